/*
 * Describes a page by its path, its page type and a nested Attributes block, mapped by Gson and
 * passed between Android components as a Parcelable. The outer object writes its two strings and
 * then the Attributes through writeParcelable, which calls Attributes.writeToParcel. Reading
 * mirrors that order and rebuilds Attributes through its CREATOR. In each writeToParcel and its
 * Parcel constructor, the field order must match exactly.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PageInfo implements Parcelable {

    @SerializedName("path")
    public String path;

    @SerializedName("pageType")
    public String pageType;

    @SerializedName("attributes")
    public Attributes attributes;

    /**
     * Explicit because the Parcel constructor hides Java's default no-argument constructor; all
     * fields start null.
     */
    public PageInfo() {
    }

    public String getPath() {
        return path;
    }

    public String getPageType() {
        return pageType;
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
        dest.writeString(this.path);
        dest.writeString(this.pageType);
        // A null attributes is written as a null marker and read back as null.
        dest.writeParcelable(this.attributes, flags);
    }

    public PageInfo(Parcel in) {
        this.path = in.readString();
        this.pageType = in.readString();
        this.attributes = in.readParcelable(Attributes.class.getClassLoader());
    }

    public static final Creator<PageInfo> CREATOR = new Creator<PageInfo>() {
        @Override
        public PageInfo createFromParcel(Parcel source) {
            return new PageInfo(source);
        }

        @Override
        public PageInfo[] newArray(int size) {
            return new PageInfo[size];
        }
    };

    /**
     * Flags here come in two forms: isLive is a Boolean, while isRecorded and isRecordingAllowed
     * are strings. Reading those string flags as booleans therefore needs explicit parsing, and a
     * null check for absent keys.
     */
    public static class Attributes implements Parcelable {

        @SerializedName("contentType")
        public String contentType;

        @SerializedName("clevertapContentType")
        public String clevertapContentType;

        @SerializedName("isLive")
        public Boolean isLive;

        @SerializedName("isRecorded")
        public String isRecorded;

        @SerializedName("isRecordingAllowed")
        public String isRecordingAllowed;

        @SerializedName("recordingForm")
        public String recordingForm;

        @SerializedName("startTime")
        public String startTime;

        @SerializedName("endTime")
        public String endTime;

        @SerializedName("payType")
        public String payType;

        /**
         * Here deeplinkInfo is a single string, not the structured NetworkInfo.DeeplinkInfo
         * object.
         */
        @SerializedName("deeplinkInfo")
        public String deeplinkInfo;

        public Attributes() {
        }

        public String getContentType() {
            return contentType;
        }

        public String getClevertapContentType() {
            return clevertapContentType;
        }

        public Boolean getIsLive() {
            return isLive;
        }

        public String getIsRecorded() {
            return isRecorded;
        }

        public String getIsRecordingAllowed() {
            return isRecordingAllowed;
        }

        public String getRecordingForm() {
            return recordingForm;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getPayType() {
            return payType;
        }

        public String getDeeplinkInfo() {
            return deeplinkInfo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.contentType);
            dest.writeString(this.clevertapContentType);
            // isLive uses writeValue so that a null Boolean survives; a primitive boolean write
            // would lose the null.
            dest.writeValue(this.isLive);
            dest.writeString(this.isRecorded);
            dest.writeString(this.isRecordingAllowed);
            dest.writeString(this.recordingForm);
            dest.writeString(this.startTime);
            dest.writeString(this.endTime);
            dest.writeString(this.payType);
            dest.writeString(this.deeplinkInfo);
        }

        /**
         * Reads the ten values in exactly the order writeToParcel wrote them. readValue returns
         * Object, hence the cast to Boolean for isLive.
         */
        public Attributes(Parcel in) {
            this.contentType = in.readString();
            this.clevertapContentType = in.readString();
            this.isLive = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.isRecorded = in.readString();
            this.isRecordingAllowed = in.readString();
            this.recordingForm = in.readString();
            this.startTime = in.readString();
            this.endTime = in.readString();
            this.payType = in.readString();
            this.deeplinkInfo = in.readString();
        }

        /**
         * The outer PageInfo constructor uses this, through readParcelable, to rebuild the nested
         * Attributes.
         */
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
