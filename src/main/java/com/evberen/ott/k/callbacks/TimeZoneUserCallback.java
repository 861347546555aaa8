/*
 * Finishes a time-zone update on the main screen. On success it saves the new zone id. On success
 * or failure it clears the activity's checkTimeZone and refreshOnResume flags.
 */
package com.evberen.ott.k.callbacks;

import android.annotation.SuppressLint;

import com.evberen.ott.api.AppPreferences;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

import java.util.List;

public class TimeZoneUserCallback implements UserManager.UserCallback {
    public final MainActivity activity;
    public final AppPreferences prefs;
    public final String timeZoneId;

    public TimeZoneUserCallback(MainActivity activity, AppPreferences prefs, String timeZoneId) {
        this.activity = activity;
        this.prefs = prefs;
        this.timeZoneId = timeZoneId;
    }

    @SuppressLint({"NewApi", "WrongConstant"})
    @Override
    public void onSuccess(Object output) {
        String msg = (String) output;
        activity.checkTimeZone = false;
        // The id is stored only here, so after a failure preferences still hold the previous zone.
        prefs.editor.putString("pref_key_time_zone_id", timeZoneId).commit();
        activity.refreshOnResume = false;
    }

    @Override
    public void onFailure(Error error) {
        activity.checkTimeZone = false;
        activity.refreshOnResume = false;
    }

    /**
     * This path does nothing, so both activity flags stay as they were when a list failure
     * arrives.
     */
    @Override
    public void onFailureList(List list) {

    }
}
