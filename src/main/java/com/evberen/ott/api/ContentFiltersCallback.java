/*
 * Passes the SDK's content-filter result on to the app's ApiCallback and leaves a Crashlytics
 * breadcrumb for each outcome. Success hands over the raw list without looking at its elements.
 */
package com.evberen.ott.api;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

public class ContentFiltersCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final ApiUtils.ApiCallback callback;

    public ContentFiltersCallback(ApiUtils.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        FirebaseCrashlytics.getInstance().log("APIUtils > getContentFiltersWithImage > onFailure");
        callback.onFailure(error);
    }

    @Override
    public void onSuccess(Object data) {
        // This is a raw cast, so a null payload is forwarded as null, and a non-List payload
        // throws ClassCastException.
        List filters = (List) data;
        FirebaseCrashlytics.getInstance().log("APIUtils > getContentFiltersWithImage > onSuccess");
        callback.onSuccess(filters);
    }
}
