/*
 * Bridges the recent-searches request to an ApiUtils.ApiCallback. Both outcomes are logged to
 * Crashlytics and to Logger2 under the APIUtils tag, then forwarded to the wrapped callback.
 */
package com.evberen.ott.api;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Error;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class RecentSearchesCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final ApiUtils.ApiCallback callback;

    public RecentSearchesCallback(ApiUtils.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Error error) {
        FirebaseCrashlytics.getInstance().log("APIUtils getRecentSearches > onFailure");
        Logger2.log("APIUtils", "getRecentSearches > onFailure");
        callback.onFailure(error);
    }

    @Override
    public void onSuccess(Object response) {
        // Recent searches arrive as a single String rather than a model object; the cast fails on
        // any other type, and null passes through.
        String recentSearch = (String) response;
        FirebaseCrashlytics.getInstance().log( "APIUtils getRecentSearches > onSuccess");
        Logger2.log("APIUtils", "getRecentSearches > onSuccess");
        callback.onSuccess(recentSearch);
    }
}
