package com.evberen.ott.player.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Build;

import com.google.android.exoplayer2.util.Util;

public final class AudioCapabilitiesTracker {

    public final Context context;
    public final AudioFocusManager focusManager;
    public final BroadcastReceiver receiver;
    public AudioCapabilities capabilities;
    public boolean registered;


    public AudioCapabilitiesTracker(Context context, AudioFocusManager focusManager) {
        this.context = context;
        this.focusManager = focusManager;
        // context is assigned before this check, but a null context still fails construction here.
        if (context == null)
            throw new NullPointerException();
        // The receiver exists only when Util.SDK_INT is at least LOLLIPOP; otherwise it stays null, so
        // callers must check before registering it.
        receiver =
                Util.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                        ? new HdmiAudioReceiver(this, null)
                        : null;
    }

}
