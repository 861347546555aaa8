/*
 * Serves as UserToActivatePackage.CREATOR. createFromParcel calls the Parcel constructor, which
 * reads the id and the network list, and newArray returns a typed array.
 */
package com.evberen.ott.parcel.creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.evberen.ott.apicalls.viewmodels.UserToActivatePackage;

public class UserToActivatePackageCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return new UserToActivatePackage(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new UserToActivatePackage[size];
    }
}
