/*
 * Holds a feature's code, name, description and dataType as strings, mapped by Gson from JSON and
 * Parcelable for transport between Android components.
 */
package com.evberen.ottsdk.model.payments.packagefeature;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Feature implements Parcelable {

    @SerializedName("code")
    public String code;

    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;

    @SerializedName("dataType")
    public String dataType;

    /**
     * Needed to create an empty instance now that the Parcel constructor exists; every field
     * starts null.
     */
    public Feature() {
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDataType() {
        return dataType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads code, name, description and dataType in this sequence.
        // Because all four are strings, a mismatch silently swaps values rather than failing.
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.dataType);
    }

    public Feature(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.dataType = in.readString();
    }

    /**
     * createFromParcel delegates to the Parcel constructor; newArray lets Parcel build typed
     * Feature arrays.
     */
    public static final Creator<Feature> CREATOR = new Creator<Feature>() {
        @Override
        public Feature createFromParcel(Parcel source) {
            return new Feature(source);
        }

        @Override
        public Feature[] newArray(int size) {
            return new Feature[size];
        }
    };
}
