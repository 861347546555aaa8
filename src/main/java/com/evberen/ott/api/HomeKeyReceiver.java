/*
 * Turns system close-dialog broadcasts whose reason is the home key or recent apps into a
 * notifyHomeKeyEvent call. The call goes to the listener held by a ReceiverRegistration.
 */
package com.evberen.ott.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HomeKeyReceiver extends BroadcastReceiver {

    public final ReceiverRegistration holder;

    public HomeKeyReceiver(final ReceiverRegistration holder) {
        this.holder = holder;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The listener is read on each broadcast, so it can be set or cleared after registration.
        // While it is null, broadcasts are ignored.
        if (action == null || holder.listener == null) {
            return;
        }
        if (!action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            return;
        }
        String action1 = intent.getStringExtra("reason");
        if (action1 == null) {
            return;
        }
        if (action1.equals("homekey")) {
            holder.listener.notifyHomeKeyEvent();
        } else if (action1.equals("recentapps")) {
            holder.listener.notifyHomeKeyEvent();
        }
    }
}
