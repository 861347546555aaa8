/*
 * Adapts the SDK media-catalog callback for bottom-template info requests made by
 * ApiUtils.getBottomTemplateInfo: each outcome is logged to Crashlytics and forwarded to the
 * wrapped ApiCallback. The callback must be non-null.
 */
package com.evberen.ott.api;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.BottomTemplateInfo;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class BottomTemplateCallback implements MediaCatalogManager.MediaCatalogCallback {

    public final ApiUtils.ApiCallback callback;

    public BottomTemplateCallback(ApiUtils.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        FirebaseCrashlytics.getInstance().log("APIUtils > getBottomTemplateInfo > onFailure");
        callback.onFailure(error);
    }

    @Override
    public void onSuccess(Object response) {
        // The cast comes before logging, so a response of another type throws ClassCastException
        // and the caller is never notified.
        BottomTemplateInfo responses = (BottomTemplateInfo) response;
        FirebaseCrashlytics.getInstance().log("APIUtils > getBottomTemplateInfo > onSuccess");
        callback.onSuccess(responses);
    }
}
