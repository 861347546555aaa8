/*
 * Builds a row that holds one item per banner deeplink, presented by a BannerAdapter that is given
 * the same list. isViewAll and title are ignored.
 */
package com.evberen.ott.banner.adapter;

import android.content.Context;

import com.evberen.ott.card.BannerAdapter;
import com.evberen.ottsdk.model.BannerDeeplink;

import java.util.ArrayList;
import java.util.List;

public class BannerPageFactory implements PageFactory {

    public final List<BannerDeeplink> deeplinks;
    public Context context;
    public BannerPageFactory(List<BannerDeeplink> deeplinks, Context context) {
        this.deeplinks=deeplinks;
        this.context = context;
    }

    @Override
    public androidx.leanback.widget.ArrayObjectAdapter createPage(boolean isViewAll, String title) {
        BannerAdapter bannerAdapter = new BannerAdapter(context, deeplinks);
        androidx.leanback.widget.ArrayObjectAdapter listRow   = new androidx.leanback.widget.ArrayObjectAdapter(bannerAdapter);
        // A null deeplink list yields an empty row instead of failing in addAll.
        if(deeplinks!=null)
            listRow.addAll(0, deeplinks);
        else
            listRow.addAll(0, new ArrayList<BannerDeeplink>());

        return listRow;
    }
}
