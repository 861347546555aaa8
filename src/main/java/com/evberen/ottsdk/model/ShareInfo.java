/*
 * Sharing details for an item: a sharing-allowed flag, a name, a description and an image URL,
 * parsed by Gson. It is Parcelable so it can be passed between Android components, and
 * writeToParcel and the Parcel constructor must handle the four fields in the same order.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShareInfo implements Parcelable {

    /**
     * Boxed Boolean, so null means the JSON gave no value, which is different from false; unboxing
     * it without a check throws.
     */
    @SerializedName("isSharingAllowed")
    public Boolean isSharingAllowed;

    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;

    @SerializedName("imageUrl")
    public String imageUrl;

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Boolean getIsSharingAllowed() {
        return isSharingAllowed;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsSharingAllowed(Boolean isSharingAllowed) {
        this.isSharingAllowed = isSharingAllowed;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag, so a null isSharingAllowed is written as null and read
        // back as null rather than false.
        dest.writeValue(this.isSharingAllowed);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.imageUrl);
    }

    /**
     * Declaring the Parcel constructor removes the implicit no-argument constructor, so this one
     * must be written out explicitly.
     */
    public ShareInfo() {
    }

    public ShareInfo(Parcel in) {
        this.isSharingAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.name = in.readString();
        this.description = in.readString();
        this.imageUrl = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild ShareInfo instances, and
     * newArray only allocates an array of the requested size.
     */
    public static final Parcelable.Creator<ShareInfo> CREATOR = new Parcelable.Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel source) {
            return new ShareInfo(source);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}
