/*
 * Maps a target's path, page type and nested PageAttributes from JSON, and carries them across
 * Android components as a Parcelable. writeToParcel writes the two strings and then hands
 * PageAttributes to writeParcelable, which records its class name. The Parcel constructor reads in
 * the same order and lets readParcelable pick PageAttributes.CREATOR with that class's loader.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Where a card, banner or programme leads: the page path, its page type and the page attributes.
 */
public class Target implements Parcelable {

    @SerializedName("path")
    public String path;

    @SerializedName("pageType")
    public String pageType;

    @SerializedName("pageAttributes")
    public PageAttributes pageAttributes;

    public Target() {
    }

    public String getPath() {
        return path;
    }

    public String getPageType() {
        return pageType;
    }

    public PageAttributes getPageAttributes() {
        return pageAttributes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeString(this.pageType);
        // A null pageAttributes is written as a null marker and comes back null, so
        // getPageAttributes may still return null after a round trip.
        dest.writeParcelable(this.pageAttributes, flags);
    }

    public Target(Parcel in) {
        this.path = in.readString();
        this.pageType = in.readString();
        this.pageAttributes = in.readParcelable(PageAttributes.class.getClassLoader());
    }

    public static final Creator<Target> CREATOR = new Creator<Target>() {
        @Override
        public Target createFromParcel(Parcel source) {
            return new Target(source);
        }

        @Override
        public Target[] newArray(int size) {
            return new Target[size];
        }
    };

    /**
     * PageInfo.Attributes keeps isLive as a Boolean, but this type holds it as a String, so the
     * two cannot stand in for each other. Here a flag test goes through string comparison, for
     * example "true".equals(getIsLive()), which also gives false for null.
     */
    public static class PageAttributes implements Parcelable {

        @SerializedName("contentType")
        public String contentType;

        @SerializedName("clevertapContentType")
        public String clevertapContentType;

        /**
         * "true" or "false" as text.
         */
        @SerializedName("isLive")
        public String isLive;

        @SerializedName("startTime")
        public String startTime;

        public PageAttributes() {
        }

        public String getContentType() {
            return contentType;
        }

        public String getClevertapContentType() {
            return clevertapContentType;
        }

        public String getIsLive() {
            return isLive;
        }

        public String getStartTime() {
            return startTime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.contentType);
            dest.writeString(this.clevertapContentType);
            // isLive is text, so writeString and readString carry it. Changing its type to Boolean
            // would need writeValue and readValue on both sides.
            dest.writeString(this.isLive);
            dest.writeString(this.startTime);
        }

        /**
         * Reads the four strings in the order writeToParcel wrote them; any mismatch shifts every
         * later field.
         */
        public PageAttributes(Parcel in) {
            this.contentType = in.readString();
            this.clevertapContentType = in.readString();
            this.isLive = in.readString();
            this.startTime = in.readString();
        }

        public static final Creator<PageAttributes> CREATOR = new Creator<PageAttributes>() {
            @Override
            public PageAttributes createFromParcel(Parcel source) {
                return new PageAttributes(source);
            }

            @Override
            public PageAttributes[] newArray(int size) {
                return new PageAttributes[size];
            }
        };
    }
}
