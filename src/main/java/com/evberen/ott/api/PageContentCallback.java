/*
 * Passes a page-content reply from the media catalog to an ApiCallback as a ContentPage, or as its
 * Error. A Crashlytics breadcrumb is logged first on both paths.
 */
package com.evberen.ott.api;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Error;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class PageContentCallback implements MediaCatalogManager.MediaCatalogCallback {

    /**
     * Receives the page exactly as cast; none of its fields are checked here.
     */
    public final ApiUtils.ApiCallback callback;

    public PageContentCallback(final ApiUtils.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        ContentPage contentPage = (ContentPage) object;
        FirebaseCrashlytics.getInstance().log("APIUtils > getPageContent(targetPath,withCount,filters) > onSuccess");
        callback.onSuccess(contentPage);
    }

    @Override
    public void onFailure(Error error) {
        FirebaseCrashlytics.getInstance().log("APIUtils > getPageContent(targetPath,withCount,filters) > onFailure");
        callback.onFailure(error);
    }
}
