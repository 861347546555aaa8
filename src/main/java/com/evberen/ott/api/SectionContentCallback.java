/*
 * Bridges a page-section content request to an ApiUtils.ApiCallback. It writes a Crashlytics log
 * line naming getPageSectionContent for each outcome before passing the error or the list on.
 */
package com.evberen.ott.api;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Error;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

public class SectionContentCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final ApiUtils.ApiCallback callback;

    public SectionContentCallback(ApiUtils.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Error error) {
        FirebaseCrashlytics.getInstance().log( "APIUtils > getPageSectionContent > onFailure");
        callback.onFailure(error);
    }

    @Override
    public void onSuccess(Object response) {
        // The list is untyped, so its elements are whatever the catalog returned; a null response
        // passes through.
        List contentList = (List) response;
        FirebaseCrashlytics.getInstance().log( "APIUtils > getPageSectionContent > onSuccess");
        callback.onSuccess(contentList);
    }
}
