/*
 * Relays the result of a filter-preferences update from the user manager to an ApiCallback. It
 * passes the String payload on success and the Error on failure, each preceded by a Crashlytics
 * breadcrumb.
 */
package com.evberen.ott.api;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

import java.util.List;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class FilterPreferencesCallback implements UserManager.UserCallback {

    public final ApiUtils.ApiCallback callback;

    public FilterPreferencesCallback(final ApiUtils.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        String result = (String) object;
        FirebaseCrashlytics.getInstance().log("APIUtils > updateUserFilterPreferences > onSuccess");
        callback.onSuccess(result);
    }

    /**
     * This method is empty, so a failure reported as a list never reaches the wrapped callback.
     */
    @Override
    public void onFailureList(List objectList) {
        // Not Applicable
    }

    @Override
    public void onFailure(Error error) {
        FirebaseCrashlytics.getInstance().log("APIUtils > updateUserFilterPreferences > onFailure");
        callback.onFailure(error);
    }
}
