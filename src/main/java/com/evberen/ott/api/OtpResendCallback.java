/*
 * Adapts the SDK user callback for OTP resend requests, logging each outcome and forwarding it to
 * the wrapped ApiCallback. The SDK can report failure as one Error or as a list; both reach the
 * caller through onFailure.
 */
package com.evberen.ott.api;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.OTP;

import java.util.List;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class OtpResendCallback implements UserManager.UserCallback {

    public final ApiUtils.ApiCallback callback;

    public OtpResendCallback(ApiUtils.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        FirebaseCrashlytics.getInstance().log("APIUtils > resendOTPNew > onFailure");
        Logger2.info("d0", "resendOTPNew > onFailure");
        callback.onFailure(error);
    }

    /**
     * A list of errors is passed on to the ApiCallback as its first error.
     */
    @Override
    public void onFailureList(List errors) {
        FirebaseCrashlytics.getInstance().log("APIUtils > resendOTPNew > onFailureList");
        Logger2.info("d0", "resendOTPNew > onFailureList");
        // For a null list, an empty list, or a first element that is not an Error, the caller's
        // onFailure receives null; e.g. [Error e1, Error e2] yields e1.
        Object first = errors != null && !errors.isEmpty() ? errors.get(0) : null;
        callback.onFailure(first instanceof com.evberen.ottsdk.model.Error ? (com.evberen.ottsdk.model.Error) first : null);
    }

    @Override
    public void onSuccess(Object response) {
        // A response that is not an OTP throws ClassCastException here, before the log and
        // forward.
        OTP otpResponse = (OTP) response;
        FirebaseCrashlytics.getInstance().log("APIUtils > resendOTPNew > onSuccess");
        Logger2.info("d0", "resendOTPNew > onSuccess");
        callback.onSuccess(otpResponse);

    }
}
