/*
 * Carries the result of a stream access check: whether access is granted, a message, an error
 * code, the total duration and a seek position in milliseconds. Gson fills the public fields from
 * the JSON keys named in the annotations. The Parcelable half lets an instance travel between
 * Android components: writeToParcel writes the five fields in one fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class StreamStatus implements Parcelable {

    /**
     * Boxed types let a key that is absent from the JSON stay null, which is distinct from false
     * or zero.
     */
    @SerializedName("hasAccess")
    public Boolean hasAccess;
    @SerializedName("message")
    public String message;
    @SerializedName("totalDurationInMillis")
    public Long totalDurationInMillis;
    @SerializedName("errorCode")
    public Integer errorCode;
    @SerializedName("seekPositionInMillis")
    public Long seekPositionInMillis;

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public Boolean getHasAccess() {
        return hasAccess;
    }

    public void setHasAccess(Boolean hasAccess) {
        this.hasAccess = hasAccess;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getSeekPositionInMillis() {
        return seekPositionInMillis;
    }

    public void setSeekPositionInMillis(Long seekPositionInMillis) {
        this.seekPositionInMillis = seekPositionInMillis;
    }

    public Long getTotalDurationInMillis() {
        return totalDurationInMillis;
    }

    public void setTotalDurationInMillis(Long totalDurationInMillis) {
        this.totalDurationInMillis = totalDurationInMillis;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before each value, so null boxed fields survive the round
        // trip. The constructor below must read in exactly this order, or later fields get
        // misread.
        dest.writeValue(this.hasAccess);
        dest.writeString(this.message);
        dest.writeValue(this.totalDurationInMillis);
        dest.writeValue(this.errorCode);
        dest.writeValue(this.seekPositionInMillis);
    }

    public StreamStatus() {
    }

    public StreamStatus(Parcel in) {
        this.hasAccess = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.message = in.readString();
        this.totalDurationInMillis = (Long) in.readValue(Long.class.getClassLoader());
        this.errorCode = (Integer) in.readValue(Integer.class.getClassLoader());
        this.seekPositionInMillis = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild instances; newArray returns an array
     * filled with nulls.
     */
    public static final Parcelable.Creator<StreamStatus> CREATOR = new Parcelable.Creator<StreamStatus>() {
        @Override
        public StreamStatus createFromParcel(Parcel source) {
            return new StreamStatus(source);
        }

        @Override
        public StreamStatus[] newArray(int size) {
            return new StreamStatus[size];
        }
    };
}
