package com.evberen.ott.card;

import android.content.Context;

import com.evberen.ott.card.view.search.SearchCardView;

public class SearchBarView extends SearchCardView {

    public SearchBarView(BannerPresenter owner, Context context) {
        super(context);
    }

    /**
     * Only defers to the base class; selection adds no styling here.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }
}
