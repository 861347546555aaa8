/*
 * Countdown that refreshes the host's current card with its sourceTag when it finishes. Unlike
 * ResetTimer, it leaves host.nextChannelTimer untouched, and ticks are ignored.
 */
package com.evberen.ott.player.controls;

import android.os.CountDownTimer;

public class RetryTimer extends CountDownTimer {

    public final PlayerDescriptionFragment host;

    public RetryTimer(PlayerDescriptionFragment host, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.host = host;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        PlayerDescriptionFragment.refreshCard(host, host.currentCard, host.sourceTag);
    }
}
