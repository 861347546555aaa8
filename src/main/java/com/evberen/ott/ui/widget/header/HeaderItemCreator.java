/*
 * Parcelable creator that rebuilds HeaderItemWithControls objects from a Parcel and makes typed
 * arrays of them.
 */
package com.evberen.ott.ui.widget.header;

import android.os.Parcel;
import android.os.Parcelable;

import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;

public class HeaderItemCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return new HeaderItemWithControls(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new HeaderItemWithControls[size];
    }
}
