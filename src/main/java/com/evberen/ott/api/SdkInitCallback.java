/*
 * Adapts OttSDK initialisation callbacks to ApiUtils.SdkInitListener, which may be null, so every
 * forward is null-checked. On success, it applies the same log-enabled and Play Store build
 * settings as ApiUtils.configureSdk before reporting the SDK ready.
 */
package com.evberen.ott.api;

import android.content.Context;

import com.evberen.ottsdk.OttSDK;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class SdkInitCallback implements OttSDK.OttSDKCallback {
    public final ApiUtils.SdkInitListener listener;
    public final Context context;

    public SdkInitCallback(Context context, ApiUtils.SdkInitListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        FirebaseCrashlytics.getInstance().log("APIUtils > initSDK > onFailure");
        if (listener != null) listener.onFailure(error);
    }

    @Override
    public void onProgressChanged(double progress) {
        if (listener != null) listener.onProgressChanged(progress);
    }

    @Override
    public void onSuccess(Object response) {
        // The init response must be a String; any other type throws ClassCastException before the
        // listener is told.
        String responseString = (String) response;
        FirebaseCrashlytics.getInstance().log("APIUtils > initSDK > onSuccess");
        OttSDK.setLogEnabled(AppConstants.sdkLogEnabled, context);
        OttSDK.setIsPlayStoreBuild(true, context);
        if (listener != null) listener.onSdkReady(responseString);
    }
}
