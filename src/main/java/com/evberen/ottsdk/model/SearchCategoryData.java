package com.evberen.ottsdk.model;

import h.e.d.d0.b;

import java.util.List;

public class SearchCategoryData {
    @b("displayName")
    public String displayName;

    /**
     * count is separate from data, and nothing here keeps it equal to data.size(). Either may be
     * null.
     */
    @b("count")
    public Integer count;

    @b("sourceType")
    public String sourceType;

    /**
     * Null until set, not an empty list.
     */
    @b("data")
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
