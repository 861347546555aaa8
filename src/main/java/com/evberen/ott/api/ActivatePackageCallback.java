/*
 * Adapts the user manager's package-activation reply to the app's generic ApiCallback. On success
 * it casts the payload to ActivatePackage, logs a Crashlytics breadcrumb and forwards the result.
 * On failure it logs and forwards the Error unchanged.
 */
package com.evberen.ott.api;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.user.ActivatePackage;

import java.util.List;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ActivatePackageCallback implements UserManager.UserCallback {

    /**
     * Receives every forwarded result. It is dereferenced on each call, so it must be non-null.
     */
    public final ApiUtils.ApiCallback callback;

    public ActivatePackageCallback(final ApiUtils.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        ActivatePackage result = (ActivatePackage) object;
        FirebaseCrashlytics.getInstance().log("APIUtils > updateUserFilterPreferences > onSuccess");
        callback.onSuccess(result);
    }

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
