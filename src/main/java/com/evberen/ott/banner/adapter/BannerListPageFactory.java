package com.evberen.ott.banner.adapter;

import android.content.Context;

import com.evberen.ott.card.BannerPresenter;
import com.evberen.ottsdk.model.Banner;

import java.util.List;

/**
 * Banner-list row; isViewAll and title are not used, so the list is never capped.
 */
public class BannerListPageFactory implements PageFactory {

    public List<Banner> banners;
    public Context context;
    public BannerListPageFactory(List<Banner> banners, Context context) {
        this.banners=banners;
        this.context = context;
    }

    @Override
    public f.p.u.a createPage(boolean isViewAll, String title) {
        BannerPresenter bannerPresenter = new BannerPresenter(context);
        f.p.u.a listRow = new f.p.u.a(bannerPresenter);
        // Uses d instead of f, unlike the other factories. banners is passed as is, even when
        // null.
        listRow.d(0, banners);
        return listRow;
    }
}
