/*
 * Hands the application manager's configuration reply to an ApiCallback as a JSONObject, or as its
 * Error on failure. A Crashlytics breadcrumb is logged before each forward.
 */
package com.evberen.ott.api;

import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.model.Error;

import org.json.JSONObject;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ConfigurationCallback implements AppManager.AppManagerCallback {

    public final ApiUtils.ApiCallback callback;

    public ConfigurationCallback(final ApiUtils.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        // This cast is the only check on the payload type. A payload of another type throws here,
        // and the wrapped callback is never told.
        JSONObject jsonObject = (JSONObject) object;
        FirebaseCrashlytics.getInstance().log("APIUtils > getConfigurationData > onSuccess");
        callback.onSuccess(jsonObject);
    }

    @Override
    public void onFailure(Error error) {
        FirebaseCrashlytics.getInstance().log("APIUtils > getConfigurationData > onFailure");
        callback.onFailure(error);
    }
}
