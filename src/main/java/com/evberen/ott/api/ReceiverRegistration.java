/*
 * Groups what a HomeKeyReceiver registration needs: the context, a filter for close-system-dialogs
 * broadcasts, and the listener the receiver notifies. The receiver and listener start null.
 */
package com.evberen.ott.api;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.evberen.ott.i.SessionMarker;

public class ReceiverRegistration {

    public HomeKeyReceiver receiver;
    public IntentFilter filter;
    public SessionMarker listener;

    public Context context;

    public ReceiverRegistration(Context context) {
        this.context = context;
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }
}
