/*
 * Drives the up-next countdown of an UpNextFragment: each tick stores the remaining milliseconds
 * on the owner and advances its progress bar by one step; finishing does nothing.
 */
package com.evberen.ott.player;

import android.os.CountDownTimer;
import android.widget.ProgressBar;

public class UpNextCountDownTimer extends CountDownTimer {

    public final UpNextFragment owner;

    public UpNextCountDownTimer(UpNextFragment owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Ticks that arrive after the owner has dropped its timer change nothing.
        if (owner.countDownTimer != null) {
            owner.remainingMillis = millisUntilFinished;
            ProgressBar timerProgress = owner.timerProgress;
            if (timerProgress != null) {
                timerProgress.incrementProgressBy(1);
            }
        }
    }

    @Override
    public void onFinish() {

    }
}
