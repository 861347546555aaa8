/*
 * Parcelable creator that rebuilds a PaymentOption from a Parcel and allocates PaymentOption
 * arrays of the requested size.
 */
package com.evberen.ott.packages;

import android.os.Parcel;
import android.os.Parcelable;


public class PaymentOptionCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return new PaymentOption(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new PaymentOption[size];
    }
}
