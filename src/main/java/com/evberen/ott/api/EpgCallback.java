/*
 * Adapts a media catalog EPG request to an ApiUtils.ApiCallback. Each outcome is recorded as a
 * Crashlytics log line naming getGenericEPG and then forwarded unchanged to the wrapped callback.
 */
package com.evberen.ott.api;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.user.EPGForTV;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class EpgCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final ApiUtils.ApiCallback callback;

    public EpgCallback(ApiUtils.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Error error) {
        FirebaseCrashlytics.getInstance().log("APIUtils > getGenericEPG > onFailure");
        callback.onFailure(error);
    }

    @Override
    public void onSuccess(Object response) {
        // The cast accepts null, so a null response is forwarded as null; a response of any other
        // type throws before the callback runs.
        EPGForTV epg = (EPGForTV) response;
        FirebaseCrashlytics.getInstance().log( "APIUtils > getGenericEPG > onSuccess");
        callback.onSuccess(epg);
    }
}
