/*
 * API callback for the splash screen that ignores success and, on failure, passes the error to
 * SplashActivity.showError for the given activity.
 */
package com.evberen.ott.k.callbacks;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.ui.activity.SplashActivity;

public class SplashErrorCallback implements ApiUtils.ApiCallback {
    public final SplashActivity activity;

    public SplashErrorCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        SplashActivity.showError(activity, error);
    }
}
