/*
 * Countdown that hides the live overlay when it runs out, by calling updateLiveOverlay(false,
 * false) on the host's PlayerActivity. Ticks are ignored.
 */
package com.evberen.ott.player.controls;

import android.os.CountDownTimer;

import com.evberen.ott.ui.activity.PlayerActivity;

public class InactivityTimer extends CountDownTimer {

    public final PlayerDescriptionFragment host;

    public InactivityTimer(PlayerDescriptionFragment host, long millisInFuture,
        long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.host = host;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // The instanceof test also rejects a null activity. If the host has no PlayerActivity, the
        // finish is simply ignored.
        if (host.activity != null && host.activity instanceof PlayerActivity) {
            ((PlayerActivity) host.activity).updateLiveOverlay(false, false);
        }
    }
}
