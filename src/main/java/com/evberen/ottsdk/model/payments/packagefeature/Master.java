/*
 * Model for the master part of a package offer, mapped from JSON by Gson through the
 * @SerializedName keys and passed between Android components as a Parcelable. A Master holds a
 * name and a nested Attributes with header text, icon path and two Boolean flags. Each class
 * writes its fields to a Parcel and rebuilds them, in the same order, in its Parcel constructor,
 * which Android reaches through CREATOR.
 */
package com.evberen.ottsdk.model.payments.packagefeature;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Master implements Parcelable {

    @SerializedName("name")
    public String name;

    @SerializedName("attributes")
    public Attributes attributes;

    public Master() {
    }

    public String getName() {
        return name;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads name first and attributes second. Adding or reordering a
        // field here needs the same change there, or every later value is read from the wrong
        // position.
        dest.writeString(this.name);
        dest.writeParcelable(this.attributes, flags);
    }

    public Master(Parcel in) {
        this.name = in.readString();
        // The class loader of Attributes is passed so its CREATOR can be found. A null attributes
        // written by writeParcelable comes back as null.
        this.attributes = in.readParcelable(Attributes.class.getClassLoader());
    }

    public static final Creator<Master> CREATOR = new Creator<Master>() {
        @Override
        public Master createFromParcel(Parcel source) {
            return new Master(source);
        }

        @Override
        public Master[] newArray(int size) {
            return new Master[size];
        }
    };

    public static class Attributes implements Parcelable {

        @SerializedName("headerText")
        public String headerText;

        @SerializedName("iconPath")
        public String iconPath;

        @SerializedName("purchased")
        public Boolean purchased;

        @SerializedName("showPaymentButton")
        public Boolean showPaymentButton;

        public Attributes() {
        }

        public String getHeaderText() {
            return headerText;
        }

        public String getIconPath() {
            return iconPath;
        }

        public Boolean getPurchased() {
            return purchased;
        }

        public Boolean getShowPaymentButton() {
            return showPaymentButton;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.headerText);
            dest.writeString(this.iconPath);
            // writeValue writes a type tag before each Boolean, so null survives the round trip
            // and readValue below returns null, not false. The casts rely on that tag being a
            // Boolean or null.
            dest.writeValue(this.purchased);
            dest.writeValue(this.showPaymentButton);
        }

        public Attributes(Parcel in) {
            this.headerText = in.readString();
            this.iconPath = in.readString();
            this.purchased = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.showPaymentButton = (Boolean) in.readValue(Boolean.class.getClassLoader());
        }

        public static final Creator<Attributes> CREATOR = new Creator<Attributes>() {
            @Override
            public Attributes createFromParcel(Parcel source) {
                return new Attributes(source);
            }

            @Override
            public Attributes[] newArray(int size) {
                return new Attributes[size];
            }
        };
    }
}
