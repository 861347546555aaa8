/*
 * Carries a package id and a list of network ids, with Gson names for JSON and Parcelable support.
 * The Parcel constructor reads the fields in the same order that writeToParcel writes them, and
 * UserToActivatePackageCreator rebuilds instances through that constructor.
 */
package com.evberen.ott.apicalls.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.evberen.ott.parcel.creators.UserToActivatePackageCreator;

import java.util.ArrayList;
import java.util.List;

public final class UserToActivatePackage implements Parcelable {
    public static final Creator<UserToActivatePackage> CREATOR = new UserToActivatePackageCreator();

    @com.google.gson.annotations.SerializedName("packageId")
    public Integer packageId;
    @com.google.gson.annotations.SerializedName("networks")
    public List<Integer> networks;

    /**
     * The read order must mirror writeToParcel: the int first, then the list.
     */
    public UserToActivatePackage(Parcel in){
        this.packageId = in.readInt();
        this.networks = new ArrayList<>();
        in.readList(this.networks, Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeInt unboxes packageId, so it must be non-null when the object is parceled.
        dest.writeInt(packageId);
        dest.writeList(networks);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
