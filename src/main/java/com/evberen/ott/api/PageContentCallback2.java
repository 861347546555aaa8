/*
 * Bridges a paginated page-content request to an ApiUtils.ApiCallback. It writes a Crashlytics log
 * line naming getPageContentActorSectionPagination for each outcome, then passes the error or the
 * ContentPage response to the wrapped callback.
 */
package com.evberen.ott.api;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Error;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class PageContentCallback2 implements MediaCatalogManager.MediaCatalogCallback {
    public final ApiUtils.ApiCallback callback;

    public PageContentCallback2(ApiUtils.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Error error) {
        FirebaseCrashlytics.getInstance().log(
                "APIUtils > getPageContentActorSectionPagination > onFailure");
        callback.onFailure(error);
    }

    @Override
    public void onSuccess(Object response) {
        // Casting null is allowed, so a missing page reaches the callback as null.
        ContentPage contentPage = (ContentPage) response;
        FirebaseCrashlytics.getInstance().log(
                "APIUtils > getPageContentActorSectionPagination > onSuccess");


        callback.onSuccess(contentPage);
    }
}
