/*
 * Handles the location lookup on the splash screen. A result is passed with the configs to the
 * activity's static loader. A failure applies the geo restriction using the location cached in
 * preferences.
 */
package com.evberen.ott.k.callbacks;

import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.LocationInfo;
import com.evberen.ottsdk.model.user.Configs;

public class SplashLocationCallback implements AppManager.AppManagerCallback {
    public final SplashActivity activity;
    public final Configs configs;

    public SplashLocationCallback(SplashActivity activity, Configs configs) {
        this.activity = activity;
        this.configs = configs;
    }

    @Override
    public void onFailure(Error error) {
        // The second argument is null here, while the success path passes configs on to the
        // loader.
        activity.applyGeoRestriction(activity.preferenceManager.getLocationInfo(), null);
    }

    @Override
    public void onSuccess(Object output) {
        SplashActivity.onLocationLoaded(activity, (LocationInfo) output, configs);
    }
}
