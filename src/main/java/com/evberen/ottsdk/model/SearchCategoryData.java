/*
 * Gson model of one category of search results: a display name, a count, a source type and a list
 * of Card items. count is read from the JSON on its own, and no code here compares it with the
 * size of data.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchCategoryData {
    @SerializedName("displayName")
    public String displayName;

    @SerializedName("count")
    public Integer count;

    @SerializedName("sourceType")
    public String sourceType;

    /**
     * data starts as null and stays null if the response omits the "data" key, so callers must
     * check it before iterating.
     */
    @SerializedName("data")
    public List<Card> data = null;

    public Integer getCount() {
        return count;
    }

    public List<Card> getData() {
        return data;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setData(List<Card> data) {
        this.data = data;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
}
