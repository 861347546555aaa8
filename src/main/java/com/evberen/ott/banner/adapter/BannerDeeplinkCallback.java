/*
 * Decides what a banner click leads to once the bottom template info arrives. If the response asks
 * for sign-in or subscription, it opens a bottom dialog for the banner and sends a section-screen
 * analytics event. Otherwise, for a player page, it opens the partner app when the network
 * supports deep linking, or the in-app player when it does not. Other page types do nothing, and
 * so does a failure.
 */
package com.evberen.ott.banner.adapter;

import android.app.Activity;

import com.evberen.ott.analytics.ContentType;
import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.api.Analytics;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ottsdk.model.BannerDeeplink;
import com.evberen.ottsdk.model.BottomTemplateInfo;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

public class BannerDeeplinkCallback implements ApiUtils.ApiCallback {
    /**
     * Holds the click listener, not the pager adapter, so the context is reached through
     * adapter.adapter.
     */
    public final BannerClickListener adapter;
    public final BannerDeeplink deeplink;
    public final String template;

    public BannerDeeplinkCallback(BannerClickListener adapter, BannerDeeplink deeplink, String template) {
        this.adapter = adapter;
        this.deeplink = deeplink;
        this.template = template;
    }

    @Override
    public void onSuccess(Object data) {
        BottomTemplateInfo info = (BottomTemplateInfo) data;
        // Either flag matching "true" case-insensitively routes to the dialog; for example,
        // show_signin "TRUE" with show_subscribe "false" still shows it.
        boolean shouldShowDialog = info.getData().getShow_signin().equalsIgnoreCase("true")
                || info.getData().getShow_subscribe().equalsIgnoreCase("true");

        if (shouldShowDialog)
        {
            String url = deeplink.getTarget().getPath();
            String title = deeplink.getTitle()!= null ? deeplink.getTitle():null;
            String image = deeplink.getImageUrl() != null ? deeplink.getImageUrl():null;
            // adapter.adapter.context must be castable to FragmentActivity here and to Activity below, or these
            // casts throw.
            NavigationUtils.showBottomDialog((FragmentActivity)adapter.adapter.context, template, url, title, image, ScreenType.SECTION_SCREEN, "Search_Page", "", null);
            HashMap<String, String> properties = new HashMap<>();
            // The content type property is added only when both the page attributes and their
            // content type are present, so the event may carry zero, one or two properties.
            if (deeplink.getTarget().getPageAttributes()!= null){
                if (deeplink.getTarget().getPageAttributes().getContentType()!=null){
                    properties.put("param_content_type", deeplink.getTarget().getPageAttributes().getContentType());
                }
            }
            if (title != null)
                properties.put("content_name", title);
            Analytics.getInstance().sendFirebaseEvent(ScreenType.SECTION_SCREEN,properties);
        }
        else
        {
            ContentType contentType = ContentType.fromValue(deeplink.getTarget().getPageType());
            if(contentType.equals(ContentType.Player))
            {
                // The external launch needs all three: a deeplink URL, a network id, and a network
                // whose deep-linking flag is set. If any of them is missing, the code falls back
                // to openPlayer.
                if(deeplink.getDeeplinkUrl()!=null && deeplink.getNetworkId()!=null
                        && NavigationUtils.getNetworkById((Activity)adapter.adapter.context, deeplink.getNetworkId()).getIsDeepLinking())
                {
                    NavigationUtils.openExternalApp(
                            adapter.adapter.context,
                            deeplink.getDeeplinkUrl().getContentCode(),
                            deeplink.getDeeplinkUrl().getContentType(),
                            "",
                            deeplink.getNetworkId(),
                            deeplink.getTarget().getPath()
                    );
                }
                else
                    NavigationUtils.openPlayer((FragmentActivity)adapter.adapter.context, "Banner", "", deeplink.getTarget().getPath(), null);
            }
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error errorCode) {

    }

}
