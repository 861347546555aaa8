/*
 * Handles a click on one banner page's watch button. It looks up that page's deeplink, asks
 * ApiUtils for the bottom template info and lets BannerDeeplinkCallback act on the answer. The
 * adapter's clicked flag is shared by every page, so one click blocks all banner buttons until
 * ClickResetTask clears it.
 */
package com.evberen.ott.banner.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.Logger2;
import com.evberen.ottsdk.model.BannerDeeplink;

public class BannerClickListener implements android.view.View.OnClickListener {
    public final BannerPagerAdapter adapter;
    public final int position;

    public BannerClickListener(BannerPagerAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The flag is set before the request goes out, so a second press inside the window does
        // nothing.
        if (!adapter.clicked) {
            adapter.clicked = true;
            BannerDeeplink deeplink = adapter.deeplinks.get(position);
            String template = deeplink.getTemplate();
            String url = deeplink.getTarget().getPath();
            ApiUtils.getBottomTemplateInfo((Activity) adapter.context, template, url, new BannerDeeplinkCallback(this, deeplink, template));
            Logger2.log("e","ButtonClicked"+position);
            // Ignore further clicks for a second
            new Handler().postDelayed(new ClickResetTask(this), 1000L);
        }
    }
}
