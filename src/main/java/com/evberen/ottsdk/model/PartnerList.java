/*
 * Carries a partner id and name, mapped by Gson and Parcelable so it can travel in an Intent or
 * Bundle.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PartnerList implements Parcelable {

    @SerializedName("id")
    public Integer id;

    @SerializedName("name")
    public String name;

    /**
     * Needed alongside the Parcel constructor so an empty instance can still be created; both
     * fields start null.
     */
    public PartnerList() {
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id goes first, through writeValue, so a null Integer survives. The Parcel
        // constructor reads id and then name, so changing the order on one side alone corrupts the
        // read.
        dest.writeValue(this.id);
        dest.writeString(this.name);
    }

    public PartnerList(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
    }

    public static final Creator<PartnerList> CREATOR = new Creator<PartnerList>() {
        @Override
        public PartnerList createFromParcel(Parcel source) {
            return new PartnerList(source);
        }

        @Override
        public PartnerList[] newArray(int size) {
            return new PartnerList[size];
        }
    };
}
