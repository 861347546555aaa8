/*
 * Adapts the SDK user callback for sign-in, forwarding a single failure or the signed-in User to
 * the wrapped ApiCallback.
 */
package com.evberen.ott.api;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.User;

import java.util.List;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class SignInCallback implements UserManager.UserCallback {

    public final ApiUtils.ApiCallback callback;

    public SignInCallback(ApiUtils.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        h.a.b.a.a.logWithBreadcrumb("d0", "signIn > onFailure", "APIUtils > signIn > onFailure");
        callback.onFailure(error);
    }

    /**
     * A list of errors is only logged; the caller's callback is not invoked, so it gets no answer
     * in this case.
     */
    @Override
    public void onFailureList(List errors) {
        h.a.b.a.a.logWithBreadcrumb("d0", "signIn > onFailureList", "APIUtils > signIn > onFailureList");
    }

    @Override
    public void onSuccess(Object response) {
        // A response that is not a User throws ClassCastException before the log and forward.
        User user = (User) response;
        FirebaseCrashlytics.getInstance().log("APIUtils > signIn > onSuccess");
        Logger2.info("d0", "signIn > onSuccess");
        callback.onSuccess(user);

    }
}
