/*
 * Builds a banner row whose only item is the whole banner list, leaving BannerPresenter to lay out
 * all the banners. isViewAll and title are ignored.
 */
package com.evberen.ott.banner.adapter;

import android.content.Context;

import com.evberen.ott.card.BannerPresenter;
import com.evberen.ottsdk.model.Banner;

import java.util.List;

public class BannerListPageFactory implements PageFactory {

    public List<Banner> banners;
    public Context context;
    public BannerListPageFactory(List<Banner> banners, Context context) {
        this.banners=banners;
        this.context = context;
    }

    @Override
    public androidx.leanback.widget.ArrayObjectAdapter createPage(boolean isViewAll, String title) {
        BannerPresenter bannerPresenter = new BannerPresenter(context);
        androidx.leanback.widget.ArrayObjectAdapter listRow = new androidx.leanback.widget.ArrayObjectAdapter(bannerPresenter);
        // The list is added as one object at index 0, not element by element.
        listRow.add(0, banners);
        return listRow;
    }
}
