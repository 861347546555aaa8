package com.evberen.ott.banner.adapter;

import android.content.Context;

import com.evberen.ott.api.AppConstants;
import com.evberen.ott.card.ChannelCardAdapter;

import java.util.List;

/**
 * Channel-card row. A view-all request caps the list at pageRowCount items.
 */
public class ShowPageFactory implements PageFactory {
    public Context context;
    public List list;

    public ShowPageFactory(List list, Context context) {
        this.context = context;
        this.list = list;
    }

    @Override
    public androidx.leanback.widget.ArrayObjectAdapter createPage(boolean isViewAll, String title) {
        ChannelCardAdapter channelPresenter = new ChannelCardAdapter(context);
        androidx.leanback.widget.ArrayObjectAdapter listRow = new androidx.leanback.widget.ArrayObjectAdapter(channelPresenter);
        if (isViewAll) {
            // Exactly pageRowCount items still takes the capped path and sets the view-all marker.
            // list must be non-null.
            if (list.size() >= AppConstants.pageRowCount) {
                // subList is a view over list, so later changes to list show through it.
                listRow.addAll(0, this.list.subList(0, AppConstants.pageRowCount));
                listRow.add(AppConstants.viewAllValue);
                return listRow;
            }
        }
        listRow.addAll(0, list);
        return listRow;
    }
}
