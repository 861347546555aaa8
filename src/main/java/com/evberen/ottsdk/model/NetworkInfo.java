/*
 * Links a network id to a nested DeeplinkInfo, and makes both types Parcelable so the pair can be
 * passed whole between Android components. The outer writeToParcel hands the nested object to
 * writeParcelable, which records its class name before its fields. The matching readParcelable
 * uses that name with DeeplinkInfo's class loader to pick DeeplinkInfo.CREATOR.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A partner network of a card with the deep link into the partner app.
 */
public class NetworkInfo implements Parcelable {

    @SerializedName("networkId")
    public Integer networkId;

    @SerializedName("deeplinkInfo")
    public DeeplinkInfo deeplinkInfo;

    public NetworkInfo() {
    }

    public Integer getNetworkId() {
        return networkId;
    }

    public DeeplinkInfo getDeeplinkInfo() {
        return deeplinkInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.networkId);
        // A null deeplinkInfo is written as a null marker and read back as null, so callers of
        // getDeeplinkInfo must still check for it after a round trip.
        dest.writeParcelable(this.deeplinkInfo, flags);
    }

    /**
     * Reads in the same order as the write: the boxed networkId first, then the nested object.
     * Swapping the two would misread the stream.
     */
    public NetworkInfo(Parcel in) {
        this.networkId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.deeplinkInfo = in.readParcelable(DeeplinkInfo.class.getClassLoader());
    }

    public static final Creator<NetworkInfo> CREATOR = new Creator<NetworkInfo>() {
        @Override
        public NetworkInfo createFromParcel(Parcel source) {
            return new NetworkInfo(source);
        }

        @Override
        public NetworkInfo[] newArray(int size) {
            return new NetworkInfo[size];
        }
    };

    public static class DeeplinkInfo implements Parcelable {

        @SerializedName("contentCode")
        public String contentCode;

        @SerializedName("contentType")
        public String contentType;

        public DeeplinkInfo() {
        }

        public String getContentCode() {
            return contentCode;
        }

        public String getContentType() {
            return contentType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The DeeplinkInfo(Parcel) constructor must read these two strings back in this order;
            // writeString carries null values through unchanged.
            dest.writeString(this.contentCode);
            dest.writeString(this.contentType);
        }

        public DeeplinkInfo(Parcel in) {
            this.contentCode = in.readString();
            this.contentType = in.readString();
        }

        public static final Creator<DeeplinkInfo> CREATOR = new Creator<DeeplinkInfo>() {
            @Override
            public DeeplinkInfo createFromParcel(Parcel source) {
                return new DeeplinkInfo(source);
            }

            @Override
            public DeeplinkInfo[] newArray(int size) {
                return new DeeplinkInfo[size];
            }
        };
    }
}
