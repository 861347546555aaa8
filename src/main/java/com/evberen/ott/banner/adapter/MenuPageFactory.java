package com.evberen.ott.banner.adapter;

import android.content.Context;

import com.evberen.ott.api.AppConstants;
import com.evberen.ott.card.CardPresenter;

import java.util.List;

/**
 * Menu-card row. A view-all request caps the list at pageRowCount items.
 */
public class MenuPageFactory implements PageFactory {
    public Context context;
    public List list;

    public MenuPageFactory(List list, Context context) {
        this.context = context;
        this.list = list;
    }

    @Override
    public androidx.leanback.widget.ArrayObjectAdapter createPage(boolean isViewAll, String title) {
        CardPresenter cardPresenter = new CardPresenter(context);
        androidx.leanback.widget.ArrayObjectAdapter listRow = new androidx.leanback.widget.ArrayObjectAdapter(cardPresenter);
        if (isViewAll) {
            // Exactly pageRowCount items still takes the capped path and sets the view-all marker.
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
