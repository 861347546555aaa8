/*
 * Click handler for a banner's action button. A click is handled only while adapter.clicked is
 * false, and the handler sets the flag at once. It then fills adapter.extras with navigation and
 * position data, sends a "Banners" analytics event, and pushes last-clicked partner and content
 * properties. Finally it requests template info for the deeplink's target through
 * ApiUtils.getBottomTemplateInfo with a BottomTemplateCallback, and posts a ResetFlagRunnable one
 * second later.
 */
package com.evberen.ott.card;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.evberen.ott.api.Analytics;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.model.BannerDeeplink;
import com.evberen.ottsdk.model.Networks;

import java.util.HashMap;

public class BannerClickListener implements View.OnClickListener {
    public final BannerAdapter adapter;
    public final BannerDeeplink deeplink;

    public BannerClickListener(BannerAdapter adapter, BannerDeeplink deeplink) {
        this.adapter = adapter;
        this.deeplink = deeplink;
    }
    @Override
    public void onClick(View v) {
        // Clicks that arrive while the flag is true are dropped entirely, with no analytics and no
        // navigation.
        if (!adapter.clicked) {
            adapter.clicked = true;
            String template = deeplink.getTemplate();
            // getTarget() is dereferenced directly, so a deeplink without a target throws here,
            // after the flag has already been set.
            String path = deeplink.getTarget().getPath();
            adapter.extras.put("dialog_key_target_path",path);
            adapter.extras.put("originMedium", "Carousel");
            // The tab name stays empty unless the context is a MainActivity with a current menu
            // title.
            String navigationSource = "";
            if(adapter.context instanceof  MainActivity && (
            ((MainActivity) adapter.context).getCurrentMenuTitle() != null)){
             navigationSource = ((MainActivity) adapter.context).getCurrentMenuTitle();
            }
            adapter.extras.put("tabName",navigationSource);

            // Example: a menu titled "Movies" gives originName "Movies_Banners"; with no title it
            // is just "Banners".
            if (navigationSource.isEmpty()){
                adapter.extras.put("originName","Banners");
            }else {
                adapter.extras.put("originName",navigationSource+"_"+"Banners");
            }
            adapter.extras.put("sectionOriginPos","1");
            // The adapter position is zero-based, so position 0 is reported as "1".
            adapter.extras.put("sectionContentOriginPos",""+(adapter.position+1));
            adapter.extras.put("Content_Position",""+(adapter.position+1));
            Logger2.info("i", deeplink.getLanguage());

            // Banner click analytics event
            Analytics tracker = Analytics.getInstance();
            Activity activity = (Activity) adapter.context;
            String bannerId = "" + deeplink.getId();
            String title = deeplink.getTitle();
            String language = deeplink.getLanguage();
            Integer networkId = deeplink.getNetworkId();
            String partnerName = "";
            // Any NullPointerException while building the event drops only the analytics event;
            // the rest of the click still runs.
            try {
                HashMap<String, String> properties = new HashMap<>();
                if (bannerId != null && bannerId.trim().length() > 0) {
                    properties.put("Banner_ID", bannerId);
                }
                if (title != null && title.trim().length() > 0) {
                    properties.put("Banner_Name", title);
                }
                if (language != null && language.trim().length() > 0) {
                    properties.put("Language", language);
                }
                // "Partners" is added whenever a network id exists, with an empty name if no
                // matching network is found.
                if (networkId != null) {
                    Networks partner = NavigationUtils.getNetworkById(activity, networkId);
                    if (partner != null) {
                        partnerName = partner.getName();
                    }
                    Logger2.info("partner", partnerName);
                    properties.put("Partners", partnerName);
                }
                properties.put("Platform", Analytics.getPlatformName());
                properties.put("Operator_Name", Analytics.getLoggedOperatorName(activity));
                tracker.sendEvent("Banners", properties);
            } catch (NullPointerException e) {
            }

            Networks network = null;
            if(deeplink.getNetworkId()!=null)
                network = NavigationUtils.getNetworkById((Activity)adapter.context,deeplink.getNetworkId());
            if(network!=null) {
                Analytics.getInstance().pushSingleProperty((Activity)adapter.context, "Last_Clicked_Partner", network.getCode());
            }
            Analytics.getInstance().pushSingleProperty((Activity)adapter.context, "Last_Clicked_Content", deeplink.getTitle());

           // The template and path are passed on to the callback, which handles the response.
           ApiUtils.getBottomTemplateInfo((Activity)adapter.context,template,path,new BottomTemplateCallback(this,template,path));

            Handler handlerb = new Handler();
            // The Handler is bound to the current thread's looper, and the runnable runs after
            // 1000 ms.
            handlerb.postDelayed(new ResetFlagRunnable(this), 1000);
        }
    }
}
