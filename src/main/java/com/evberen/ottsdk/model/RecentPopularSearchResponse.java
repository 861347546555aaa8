/*
 * Wraps the two search groups of one response. Gson leaves either group null when its key is
 * absent, so callers must check both before use.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.SerializedName;

public class RecentPopularSearchResponse {

    @SerializedName("popularSearches")
    public PopularSearches popularSearches;

    @SerializedName("recentSearches")
    public RecentSearches recentSearches;

    public PopularSearches getPopularSearches() {
        return popularSearches;
    }

    public RecentSearches getRecentSearches() {
        return recentSearches;
    }
}
