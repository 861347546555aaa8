/*
 * Adapts the SDK user callback for signup, logging the outcome and forwarding a single failure or
 * the SignUp result to the wrapped ApiCallback.
 */
package com.evberen.ott.api;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.SignUp;

import java.util.List;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class SignUpCallback implements UserManager.UserCallback {

    public final ApiUtils.ApiCallback callback;

    public SignUpCallback(ApiUtils.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        FirebaseCrashlytics.getInstance().log("APIUtils > signup > onFailure");
        Logger2.info("d0", "signup > onFailure");
        callback.onFailure(error);
    }

    /**
     * Empty: a list of errors neither logs nor reaches the caller.
     */
    @Override
    public void onFailureList(List errors) {
    }

    @Override
    public void onSuccess(Object response) {
        // A response that is not a SignUp throws ClassCastException here.
        SignUp signUpResponse = (SignUp) response;
        FirebaseCrashlytics.getInstance().log("APIUtils > signup > onSuccess");
        Logger2.info("d0", "signup > onSuccess");
        callback.onSuccess(signUpResponse);

    }
}
