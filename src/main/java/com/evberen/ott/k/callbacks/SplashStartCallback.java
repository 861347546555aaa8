/*
 * Splash start callback that moves on to the target screen on success and on most failures.
 */
package com.evberen.ott.k.callbacks;

import android.view.View;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ottsdk.model.Error;
import com.evberen.scope.tvapp.R;

public class SplashStartCallback implements ApiUtils.ApiCallback {
    public final SplashActivity activity;
    public final String target;

    public SplashStartCallback(SplashActivity activity, String target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onFailure(Error error) {
        // Only error code 1 stops the flow: the spinner is hidden and the no-internet text is
        // shown. Any other code, such as 2, still calls onReady with the target.
        if (error.getCode().intValue() == 1) {
            activity.progressBar.setVisibility(View.GONE);
            activity.errorTextView.setText(activity.getResources().getString(R.string.error_checkinternet));
        } else {
            SplashActivity.onReady(activity, target);
        }
    }

    @Override
    public void onSuccess(Object output) {
        SplashActivity.onReady(activity, target);
    }
}
