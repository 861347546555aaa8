/*
 * Builds one leanback row adapter from a factory's items, capped when a view-all row is requested.
 */
package com.evberen.ott.banner.adapter;

public interface PageFactory {
    public androidx.leanback.widget.ArrayObjectAdapter createPage(boolean isViewAll, String title);
}
