/*
 * API callback for the splash screen. On success it loads the app configurations from the
 * activity's application context, then opens the main screen with the activity's activatePackages;
 * on failure it shows the error.
 */
package com.evberen.ott.k.callbacks;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.ui.activity.SplashActivity;

public class SplashLoadCallback implements ApiUtils.ApiCallback {
    public final SplashActivity activity;

    public SplashLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        NavigationUtils.loadAppConfigurations(activity.appContext);
        NavigationUtils.openMainActivatePackages(activity, activity.activatePackages, false);
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        SplashActivity.showError(activity, error);
    }
}
