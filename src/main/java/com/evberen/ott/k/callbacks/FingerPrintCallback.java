/*
 * Receives the fingerprint settings from the user API and schedules the on-screen fingerprint for
 * a BaseActivity. On success it stores the fingerprint and context on the activity, replaces any
 * running FingerPrintCountDownTimer and re-posts the activity's resetRunnable to fire after one
 * repeat period. On failure it hides the title view and the dialog header and clears
 * NavigationUtils.fingerPrint.
 */
package com.evberen.ott.k.callbacks;

import android.content.Context;
import android.view.View;

import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.ui.activity.BaseActivity;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.FingerPrint;

import java.util.List;

public class FingerPrintCallback implements UserManager.UserCallback {

    public final BaseActivity activity;
    public final Context context2;

    public FingerPrintCallback(BaseActivity activity, Context context2) {
        this.activity = activity;
        this.context2 = context2;
    }

    @Override
    public void onSuccess(Object obj) {
        FingerPrint value = (FingerPrint) obj;
        activity.fingerPrint = value;
        activity.context = context2;
        Logger2.debug("FingerPrintTest", "started new fingerprint from api");
        // Cancelling the old timer first keeps two timers from showing the fingerprint at once.
        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel();
        }
        Logger2.debug("FingerPrintTest", "came to start count down timer");
        if (value != null && NavigationUtils.titleView != null) {
            // Show the fingerprint "frequency" times within each repeat period
            long interval = value.getData().getRepeatShow() / value.getData().getFrequency() * 1000L;
            long repeatMillis = value.getData().getRepeatShow() * 1000L;
            // For example, repeatShow 60 and frequency 3 give an interval of 20000 ms and a total
            // run of 60000 + 20000 = 80000 ms, so the timer runs one interval past the repeat
            // period.
            activity.countDownTimer = new FingerPrintCountDownTimer(activity, repeatMillis + interval, interval, context2, value).start();
        }
        // Removing any pending reset before posting keeps only one reset scheduled; with a null
        // fingerprint the reset is removed and not posted again.
        activity.handler.removeCallbacks(activity.resetRunnable);
        if (value != null) {
            activity.handler.postDelayed(activity.resetRunnable, value.getData().getRepeatShow() * 1000L);
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (NavigationUtils.titleView != null) {
            NavigationUtils.titleView.setVisibility(View.GONE);
        }
        NavigationUtils.fingerPrint = null;
        CustomDialogFragment dialogFragment = CustomDialogFragment.instance;
        if (dialogFragment != null) {
            dialogFragment.headerText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailureList(List arrayList) {
    }
}
