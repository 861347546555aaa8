/*
 * A countdown timer that mirrors each tick into the owning UpNextFragment by storing the remaining
 * milliseconds and stepping timerProgress forward by one, while the fragment's countDownTimer is
 * set.
 */
package com.evberen.ott.player;

import android.os.CountDownTimer;
import android.widget.ProgressBar;

public class PlayerProgressTimerAlt extends CountDownTimer {
    public final UpNextFragment owner;

    public PlayerProgressTimerAlt(UpNextFragment upNextFragment, long duration, long interval) {
        super(duration, interval);
        this.owner = upNextFragment;
    }

    @Override
    public void onTick(long remaining) {
        UpNextFragment f = owner;
        if (f.countDownTimer != null) {
            f.remainingMillis = remaining;

            // The bar grows by one unit per tick whatever the interval is, so a 10000 ms duration
            // with 1000 ms ticks moves it roughly ten units.
            ProgressBar progressBar = f.timerProgress;
            if (progressBar != null)
                progressBar.incrementProgressBy(1);
        }
    }

    @Override
    public void onFinish() {

    }
}
