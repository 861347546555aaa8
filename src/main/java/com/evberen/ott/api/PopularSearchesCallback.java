/*
 * Bridges the popular-searches request to an ApiUtils.ApiCallback, logging each outcome before
 * forwarding it. On success it writes to both Crashlytics and Logger2 under the APIUtils tag. On
 * failure it passes its labels to h.a.b.a.a.logWithBreadcrumb instead.
 */
package com.evberen.ott.api;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.RecentPopularSearchResponse;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class PopularSearchesCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final ApiUtils.ApiCallback callback;

    public PopularSearchesCallback(ApiUtils.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Error error) {
        h.a.b.a.a.logWithBreadcrumb("APIUtils", "getPopularSearches > onFailure", "APIUtils getPopularSearches > onFailure");
        callback.onFailure(error);
    }

    @Override
    public void onSuccess(Object response) {
        // The response must be a RecentPopularSearchResponse or null; it is forwarded as is.
        RecentPopularSearchResponse popularSearchResponse = (RecentPopularSearchResponse) response;
        FirebaseCrashlytics.getInstance().log( "APIUtils getPopularSearches > onSuccess");
        Logger2.log("APIUtils", "getPopularSearches > onSuccess");
        callback.onSuccess(popularSearchResponse);
    }
}
