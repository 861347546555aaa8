/*
 * Banner card view subclass built with a BannerPresenter and a context; it passes selection
 * changes to the parent unchanged.
 */
package com.evberen.ott.card;

import android.content.Context;

import com.evberen.ott.ui.widget.header.BannerCardView;

public class SearchBarView extends BannerCardView {

    public SearchBarView(BannerPresenter owner, Context context) {
        super(context);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }
}
