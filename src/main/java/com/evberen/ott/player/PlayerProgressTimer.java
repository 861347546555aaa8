/*
 * A countdown timer that, on each tick, copies the remaining milliseconds into the owning
 * UpNextFragment and advances its timerProgress bar by one step. onFinish does nothing.
 */
package com.evberen.ott.player;

import android.os.CountDownTimer;
import android.widget.ProgressBar;

public class PlayerProgressTimer extends CountDownTimer {
    public final UpNextFragment owner;

    public PlayerProgressTimer(UpNextFragment upNextFragment, long duration, long interval) {
        super(duration, interval);
        this.owner = upNextFragment;
    }

    @Override
    public void onTick(long remaining) {
        UpNextFragment f = owner;
        // The owner's countDownTimer field works as an on/off switch: once it is null, later ticks
        // update nothing.
        if (f.countDownTimer != null) {
            f.remainingMillis = remaining;

            ProgressBar progressBar = f.timerProgress;
            if (progressBar != null)
                progressBar.incrementProgressBy(1);
        }
    }

    @Override
    public void onFinish() {

    }
}
