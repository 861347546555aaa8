package com.evberen.ott.banner.adapter;

import android.content.Context;

import com.evberen.ott.api.AppConstants;
import com.evberen.ott.card.TvShowCardAdapter;

import java.util.List;

/**
 * Show-card row; the title is passed to the presenter. A view-all request caps the list at
 * pageRowCount items.
 */
public class PackagePageFactory implements PageFactory {
    public List list;
    public Context context;

    public PackagePageFactory(List list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public androidx.leanback.widget.ArrayObjectAdapter createPage(boolean isViewAll, String title) {
        TvShowCardAdapter tvShowPresenter = new TvShowCardAdapter(context, title);
        androidx.leanback.widget.ArrayObjectAdapter listRow = new androidx.leanback.widget.ArrayObjectAdapter(tvShowPresenter);
        if (isViewAll) {
            // Exactly pageRowCount items still takes the capped path. list must be non-null.
            if (list.size() >= AppConstants.pageRowCount) {
                // subList is a view over list, not a copy.
                listRow.addAll(0, this.list.subList(0, AppConstants.pageRowCount));
                listRow.add(AppConstants.viewAllValue);
                return listRow;
            }
        }
        listRow.addAll(0, list);
        return listRow;
    }
}
