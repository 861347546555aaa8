/*
 * Parcelable callback whose single method receives one boolean flag.
 */
package com.evberen.ott.interfaces;

import android.os.Parcelable;

public interface GetForwardEnableListener extends Parcelable {
    void onForwardEnableChanged(boolean forwardEnable);
}
