/*
 * Lets Android restore the circle page indicator's saved state after a restart. createFromParcel
 * reads one state object back from the parcel, and newArray supplies a typed array of the
 * requested length.
 */
package com.evberen.ott.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.evberen.ott.utils.CirclePageIndicator;

// Creates CirclePageIndicator.SavedState instances from a Parcel
    public class SavedStateCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            // The second constructor argument is passed as null.
            return new CirclePageIndicator.SavedState(in, null);
        }

        @Override
        public Object[] newArray(int size) {
            // Every slot in the new array starts as null.
            return new CirclePageIndicator.SavedState[size];
        }
    }
