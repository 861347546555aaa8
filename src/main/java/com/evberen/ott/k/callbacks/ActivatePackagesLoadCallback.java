/*
 * Handles the result of the activate-packages request made during splash. A result that is not
 * null is stored on the SplashActivity and the splash flow continues; a failure is logged and
 * sends the user to the landing screen for the same package name.
 */
package com.evberen.ott.k.callbacks;

import com.evberen.ott.api.Logger2;
import com.evberen.ott.apicalls.viewmodels.ActivatePackages;
import com.evberen.ott.network.api.ResultCallback;
import com.evberen.ott.ui.activity.SplashActivity;

public class ActivatePackagesLoadCallback implements ResultCallback {
    public final SplashActivity activity;
    public final String packageName;

    public ActivatePackagesLoadCallback(SplashActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onSuccess(Object obj) {
        ActivatePackages packages = (ActivatePackages) obj;
        // A null result leaves any activatePackages value already on the activity in place, and
        // the splash flow still proceeds.
        if (packages != null) {
            activity.activatePackages = packages;
        }
        SplashActivity.proceedAfterSplash(activity, packageName);
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        Logger2.debug(activity.tag, "getActivatePackages > onFailure");
        activity.navigateToLanding(packageName);
    }
}
