/*
 * Turns the application manager's country-list reply into an ApiCallback result. The payload is
 * cast to a raw List and forwarded, and errors pass through unchanged. Both paths leave a
 * Crashlytics breadcrumb first.
 */
package com.evberen.ott.api;

import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.model.Error;

import java.util.List;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CountriesCallback implements AppManager.AppManagerCallback {

    /**
     * Set once in the constructor and used by both handlers.
     */
    public final ApiUtils.ApiCallback callback;

    public CountriesCallback(final ApiUtils.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        List locations = (List) object;
        FirebaseCrashlytics.getInstance().log("APIUtils > getCountriesList > onSuccess");
        callback.onSuccess(locations);
    }

    @Override
    public void onFailure(Error error) {
        FirebaseCrashlytics.getInstance().log("APIUtils > getCountriesList > onFailure");
        callback.onFailure(error);
    }
}
