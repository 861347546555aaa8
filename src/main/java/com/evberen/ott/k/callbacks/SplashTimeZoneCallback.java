/*
 * Finishes the time-zone request on the splash screen. It saves the new zone id in preferences
 * only on success, then continues splash configuration either way.
 */
package com.evberen.ott.k.callbacks;

import com.evberen.ott.api.AppPreferences;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ottsdk.model.Error;

public class SplashTimeZoneCallback implements ApiUtils.ApiCallback {
    public final SplashActivity activity;
    public final AppPreferences prefs;
    public final String timeZoneId;

    public SplashTimeZoneCallback(SplashActivity activity, AppPreferences prefs, String timeZoneId) {
        this.activity = activity;
        this.prefs = prefs;
        this.timeZoneId = timeZoneId;
    }

    @Override
    public void onFailure(Error error) {
        SplashActivity.continueConfiguration(activity);
    }

    @Override
    public void onSuccess(Object output) {
        // commit() writes before configuration continues, so later steps can read the new id. On
        // failure the stored id stays as it was.
        prefs.editor.putString("pref_key_time_zone_id", timeZoneId).commit();
        SplashActivity.continueConfiguration(activity);
    }
}
