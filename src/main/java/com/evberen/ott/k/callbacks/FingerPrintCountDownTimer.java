/*
 * CountDownTimer that drives the fingerprint display created by FingerPrintCallback. Each tick
 * repositions the fingerprint on the activity and shows it for durationShow seconds; when the
 * timer finishes, it hides the fingerprint by calling showFingerPrint with zero duration and
 * false.
 */
package com.evberen.ott.k.callbacks;

import android.content.Context;
import android.os.CountDownTimer;

import com.evberen.ott.api.Logger2;
import com.evberen.ott.ui.activity.BaseActivity;
import com.evberen.ottsdk.model.FingerPrint;

public class FingerPrintCountDownTimer extends CountDownTimer {
    public final BaseActivity activity;
    public final Context context;
    public final FingerPrint print;

    public FingerPrintCountDownTimer(BaseActivity activity, long millisInFuture, long countDownInterval, Context context, FingerPrint print) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.context = context;
        this.print = print;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Logger2.debug("FingerPrintTest", "came to start count down timer on tick");
        activity.positionFingerPrint(context,print);
        // durationShow is in seconds, so 5 becomes 5000 ms; print must not be null, which
        // FingerPrintCallback checks before it creates this timer.
        activity.showFingerPrint(print,print.getData().getDurationShow()*1000L,true);
    }

    @Override
    public void onFinish() {
        Logger2.debug("FingerPrintTest", "came to start count down timer on finish");
        activity.showFingerPrint(print,0L,false);
    }
}
