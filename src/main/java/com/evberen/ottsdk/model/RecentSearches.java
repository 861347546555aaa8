/*
 * Gson-mapped holder for a title and a list of recent search strings. The accessors read or
 * replace the public fields as they are, with no copying.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecentSearches {
    @SerializedName("title")
    public String title;

    /**
     * Gson binds this field by the JSON key "cards", not by its Java name.
     */
    @SerializedName("cards")
    public List<String> recentSearchesList;

    public List<String> getRecentSearchesList() {
        return recentSearchesList;
    }

    public String getTitle() {
        return title;
    }

    public void setRecentSearchesList(List<String> recentSearchesList) {
        this.recentSearchesList = recentSearchesList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
