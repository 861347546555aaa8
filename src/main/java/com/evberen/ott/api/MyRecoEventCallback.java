/*
 * Adapts the media catalog's reply to a recommendation event into an ApiCallback result. A success
 * is cast to RecoEventResponse and an error is forwarded unchanged, each after a Crashlytics
 * breadcrumb.
 */
package com.evberen.ott.api;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.RecoEventResponse;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class MyRecoEventCallback implements MediaCatalogManager.MediaCatalogCallback {

    public final ApiUtils.ApiCallback callback;

    public MyRecoEventCallback(final ApiUtils.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        // A payload of another type throws here, before logging, so the callback never learns of
        // the result.
        RecoEventResponse testResponse = (RecoEventResponse) object;
        FirebaseCrashlytics.getInstance().log("APIUtils sendMyRecoEvent > onSuccess");
        callback.onSuccess(testResponse);
    }

    @Override
    public void onFailure(Error error) {
        FirebaseCrashlytics.getInstance().log("APIUtils sendMyRecoEvent > onFailure");
        callback.onFailure(error);
    }
}
