package com.evberen.ott.banner.adapter;

import android.content.Context;

import com.evberen.ott.api.AppConstants;
import com.evberen.ott.card.EpgCardPresenter;

import java.util.List;

/**
 * EPG-card row. A view-all request caps the list at pageRowCount items.
 */
public class ItemPageFactory implements PageFactory {
    public Context context;
    public List list;

    public ItemPageFactory(List list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public androidx.leanback.widget.ArrayObjectAdapter createPage(boolean isViewAll, String title) {
        EpgCardPresenter posterPresenter = new EpgCardPresenter(context);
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
