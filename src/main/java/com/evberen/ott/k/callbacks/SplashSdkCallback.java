/*
 * SDK start callback for the splash screen: success continues configuration, failure shows the
 * error, and progress is ignored.
 */
package com.evberen.ott.k.callbacks;

import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Error;

public class SplashSdkCallback implements OttSDK.OttSDKCallback {
    public final SplashActivity activity;

    public SplashSdkCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Error error) {
        SplashActivity.showError(activity, error);
    }

    @Override
    public void onProgressChanged(double progress) {
    }

    @Override
    public void onSuccess(Object output) {
        // The output is not read; success alone moves the splash flow on.
        SplashActivity.continueConfiguration(activity);
    }
}
