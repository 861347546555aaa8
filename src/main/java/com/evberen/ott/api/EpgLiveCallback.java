/*
 * Forwards the live EPG request's results to an ApiUtils.ApiCallback in the same way as the
 * generic EPG callback. The Crashlytics log lines name getGenericEPGLive instead, which lets the
 * two requests be told apart in crash logs. The error or the EPGForTV response goes straight to
 * the wrapped callback.
 */
package com.evberen.ott.api;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.user.EPGForTV;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class EpgLiveCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final ApiUtils.ApiCallback callback;

    public EpgLiveCallback(ApiUtils.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Error error) {
        FirebaseCrashlytics.getInstance().log("APIUtils > getGenericEPGLive > onFailure");
        callback.onFailure(error);
    }

    @Override
    public void onSuccess(Object response) {
        EPGForTV epg = (EPGForTV) response;
        FirebaseCrashlytics.getInstance().log("APIUtils > getGenericEPGLive > onSuccess");
        callback.onSuccess(epg);
    }
}
