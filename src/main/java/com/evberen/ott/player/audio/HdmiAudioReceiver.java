package com.evberen.ott.player.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * A broadcast receiver for capabilities changed broadcasts.
 */
public final class HdmiAudioReceiver extends BroadcastReceiver {

    public final AudioCapabilitiesTracker manager;

    /**
     * @param manager The audio capabilities manager to notify of changes.
     * @param sink Unused.
     */
    public HdmiAudioReceiver(AudioCapabilitiesTracker manager,
                             AudioSinkBase sink) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Don't track changes if this is a sticky broadcast
        if (isInitialStickyBroadcast())
        {
            return;
        }
        // Only a real change reaches the focus manager; repeated broadcasts with equal
        // capabilities are dropped.
        AudioCapabilities capabilities = AudioCapabilities.fromIntent(intent);
        // equals is called on the new value, so a null stored value on first delivery counts as a
        // change.
        if (!capabilities.equals(manager.capabilities)) {
            // Stored before the callback, so the focus manager sees the tracker already updated.
            manager.capabilities = capabilities;
            Log.i(manager.focusManager.logTag, "onAudioCapabilitiesChanged callback");
            manager.focusManager.applyCapabilities(capabilities);
        }
    }

}
