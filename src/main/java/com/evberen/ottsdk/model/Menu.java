/*
 * Carries one menu entry mapped by Gson from JSON and lets it move between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the nine fields in the same
 * order with matching calls, because a Parcel stores values by position and not by name; a new
 * field has to be added at the same place on both sides.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A main menu entry of the configuration.
 */
public class Menu implements Parcelable {

    @SerializedName("code")
    public String code;

    @SerializedName("displayText")
    public String displayText;

    @SerializedName("description")
    public String description;

    @SerializedName("targetPath")
    public String targetPath;

    @SerializedName("targetType")
    public String targetType;

    @SerializedName("menuType")
    public String menuType;

    @SerializedName("iconImagePath")
    public String iconImagePath;

    @SerializedName("clevertapContentType")
    public String clevertapContentType;

    @SerializedName("networkId")
    public Integer networkId;

    /**
     * Declared because adding the Parcel constructor removes Java's implicit no-argument one; it
     * leaves every field null for Gson or a caller to fill.
     */
    public Menu() {
    }

    public String getCode() {
        return code;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getDescription() {
        return description;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getMenuType() {
        return menuType;
    }

    public String getIconImagePath() {
        return iconImagePath;
    }

    public String getClevertapContentType() {
        return clevertapContentType;
    }

    public Integer getNetworkId() {
        return networkId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.displayText);
        dest.writeString(this.description);
        dest.writeString(this.targetPath);
        dest.writeString(this.targetType);
        dest.writeString(this.menuType);
        dest.writeString(this.iconImagePath);
        dest.writeString(this.clevertapContentType);
        // networkId goes through writeValue rather than a primitive write so that a null Integer
        // survives the round trip; readValue returns it as Object, hence the cast in the
        // constructor.
        dest.writeValue(this.networkId);
    }

    public Menu(Parcel in) {
        this.code = in.readString();
        this.displayText = in.readString();
        this.description = in.readString();
        this.targetPath = in.readString();
        this.targetType = in.readString();
        this.menuType = in.readString();
        this.iconImagePath = in.readString();
        this.clevertapContentType = in.readString();
        this.networkId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild a Menu from a Parcel;
     * createFromParcel simply delegates to the Parcel constructor.
     */
    public static final Creator<Menu> CREATOR = new Creator<Menu>() {
        @Override
        public Menu createFromParcel(Parcel source) {
            return new Menu(source);
        }

        @Override
        public Menu[] newArray(int size) {
            return new Menu[size];
        }
    };
}
