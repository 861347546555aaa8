/*
 * Countdown that, when it finishes, refreshes the host's current card with its sourceTag and then
 * clears the host's nextChannelTimer reference. Ticks do nothing.
 */
package com.evberen.ott.player.controls;

import android.os.CountDownTimer;

public class ResetTimer extends CountDownTimer {

    public final PlayerDescriptionFragment host;

    public ResetTimer(PlayerDescriptionFragment host, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.host = host;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        PlayerDescriptionFragment.refreshCard(host, host.currentCard, host.sourceTag);
        host.nextChannelTimer = null;
    }
}
