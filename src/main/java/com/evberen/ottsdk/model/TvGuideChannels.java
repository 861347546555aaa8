/*
 * Holds a list of channel ids that Gson fills from the channelIds key. It implements both
 * Serializable, under which channelIds is a non-transient field included by default Java
 * serialization, and Parcelable, whose CREATOR rebuilds instances through the Parcel constructor.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TvGuideChannels implements Serializable, Parcelable {

    /**
     * The elements are boxed Integers, and the list stays null when the key is absent.
     */
    @SerializedName("channelIds")
    public List<Integer> channelIds;

    // Nothing is read from the parcel; writeToParcel writes nothing either.
    public TvGuideChannels(Parcel in) {
    }

    public List<Integer> getChannelIds() {
        return channelIds;
    }

    public void setChannelIds(List<Integer> channelIds) {
        this.channelIds = channelIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Parcelable.Creator<TvGuideChannels> CREATOR = new Parcelable.Creator<TvGuideChannels>() {
        @Override
        public TvGuideChannels createFromParcel(Parcel in) {
            return new TvGuideChannels(in);
        }

        @Override
        public TvGuideChannels[] newArray(int size) {
            return new TvGuideChannels[size];
        }


    };
}
