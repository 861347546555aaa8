package com.evberen.ott.banner.adapter;

import android.content.Context;

import com.evberen.ott.api.AppConstants;
import com.evberen.ott.card.PosterCardPresenter2;

import java.util.List;

/**
 * Second poster-card row variant. A view-all request caps the list at pageRowCount items.
 */
public class ChannelPageFactory implements PageFactory {
    public Context context;
    public List list;

    public ChannelPageFactory(List list, Context context) {
        this.context = context;
        this.list = list;
    }

    @Override
    public androidx.leanback.widget.ArrayObjectAdapter createPage(boolean isViewAll, String title) {
        PosterCardPresenter2 posterPresenter = new PosterCardPresenter2(context);
        androidx.leanback.widget.ArrayObjectAdapter listRow = new androidx.leanback.widget.ArrayObjectAdapter(posterPresenter);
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
