/*
 * Turns the SDK's result for removing a favourite into calls on the app's ApiCallback. Each
 * outcome leaves a Crashlytics breadcrumb and is then passed on: the SDK error on failure, and the
 * response cast to String on success.
 */
package com.evberen.ott.api;

import com.evberen.ottsdk.managers.User.UserManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

public class RemoveFavouriteCallback implements UserManager.UserCallback {
    public final ApiUtils.ApiCallback callback;

    public RemoveFavouriteCallback(ApiUtils.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        FirebaseCrashlytics.getInstance().log("APIUtils > removeUserFavourite > onFailure");
        callback.onFailure(error);
    }

    /**
     * List failures are dropped here, so the wrapped callback is never told about them.
     */
    @Override
    public void onFailureList(List list) {
    }

    @Override
    public void onSuccess(Object data) {
        // The payload must be a String or null; any other type throws ClassCastException before
        // the breadcrumb is logged.
        String response = (String) data;
        FirebaseCrashlytics.getInstance().log("APIUtils > removeUserFavourite > onSuccess");
        callback.onSuccess(response);
    }
}
