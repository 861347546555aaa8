/*
 * Holds a list of content groups plus a message, decoded by Gson from the annotated JSON keys and
 * passed between Android components as a Parcelable. Each PackageContent group pairs a type string
 * and a message with a list of Card items. Parceling is nested: writeToParcel writes the message
 * and then the list, whose elements each parcel themselves through PackageContent.writeToParcel
 * and are rebuilt through its CREATOR.
 */
package com.evberen.ottsdk.model.payments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evberen.ottsdk.model.Card;

import java.util.ArrayList;
import java.util.List;

public class AvailableContent implements Parcelable
{
    /**
     * Filled from the JSON key content, and stays null when that key is absent and the object came
     * from Gson or the no-argument constructor.
     */
    @SerializedName("content")
    public List<PackageContent> packageContent = null;

    public List<PackageContent> getPackageContent() {
        return packageContent;
    }

    @SerializedName("message")
    public String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPackageContent(List<PackageContent> packageContent) {
        this.packageContent = packageContent;
    }

    public AvailableContent() {
    }

    /**
     * Reads the message before the list, the same order writeToParcel uses. The list is created
     * here before readList fills it, so a list that was null when written comes back empty, not
     * null.
     */
    public AvailableContent(Parcel in) {
        message = in.readString();
        packageContent = new ArrayList<>();
        in.readList(packageContent,PackageContent.class.getClassLoader());
    }

    public static final Creator<AvailableContent> CREATOR = new Creator<AvailableContent>() {
        @Override
        public AvailableContent createFromParcel(Parcel in) {
            return new AvailableContent(in);
        }

        @Override
        public AvailableContent[] newArray(int size) {
            return new AvailableContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeList(packageContent);
    }

    public static class PackageContent implements Parcelable {

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public List<Card> getData() {
            return data;
        }

        public void setData(List<Card> data) {
            this.data = data;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @SerializedName("dataType") public String dataType;
        @SerializedName("data") public List<Card> data = null;
        @SerializedName("message") public String message;

        /**
         * Reads dataType, data and message in the same order writeToParcel writes them.
         * createTypedArrayList rebuilds each Card through Card.CREATOR and returns null when a
         * null list was written.
         */
        public PackageContent(Parcel in) {
            dataType = in.readString();
            data = in.createTypedArrayList(Card.CREATOR);
            message = in.readString();
        }

        public PackageContent() {

        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(dataType);
            dest.writeTypedList(data);
            dest.writeString(message);
        }

        public static final Creator<PackageContent> CREATOR = new Creator<PackageContent>() {
            @Override
            public PackageContent createFromParcel(Parcel in) {
                return new PackageContent(in);
            }

            @Override
            public PackageContent[] newArray(int size) {
                return new PackageContent[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
