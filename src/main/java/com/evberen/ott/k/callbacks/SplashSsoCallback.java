/*
 * Handles SDK success during splash. It treats the output as a UserAuthSSO, makes sure the
 * activity has an SDK instance, then fetches user auth with it. A failure shows the error instead.
 */
package com.evberen.ott.k.callbacks;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.user.UserAuthSSO;

public class SplashSsoCallback implements OttSDK.OttSDKCallback {
    public final SplashActivity activity;

    public SplashSsoCallback(SplashActivity activity) {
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
        UserAuthSSO authSSO = (UserAuthSSO) output;
        if (activity.ottSdk == null) {
            // Filled only when still null, so an existing SDK instance is reused.
            activity.ottSdk = ApiUtils.getSdk(activity);
        }
        String[] deeplinkParts = activity.deeplinkParts;
        // The SSO object is handed over as received, with no null check.
        activity.fetchUserAuthSso(authSSO);
    }
}
