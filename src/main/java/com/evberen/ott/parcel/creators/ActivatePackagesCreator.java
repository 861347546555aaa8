/*
 * Rebuilds ActivatePackages objects from a Parcel through their Parcel constructor and makes typed
 * arrays of them for the Parcelable framework.
 */
package com.evberen.ott.parcel.creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.evberen.ott.apicalls.viewmodels.ActivatePackages;

public class ActivatePackagesCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return new ActivatePackages(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new ActivatePackages[size];
    }
}
