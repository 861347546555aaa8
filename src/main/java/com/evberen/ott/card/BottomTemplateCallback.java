/*
 * Handles the result of a lookup made when a banner is clicked. On success it reads three show
 * flags from the returned BottomTemplateInfo. If any flag is "true" it shows a bottom dialog and
 * sends a Firebase event. Otherwise, for a Player target, it opens either a partner app or the
 * in-app player. On failure it shows the dialog for the section when the network is up, or a toast
 * when it is not. Every path reads the owner's deeplink and its adapter's context and extras, and
 * the context must be a FragmentActivity.
 */
package com.evberen.ott.card;

import android.app.Activity;
import android.widget.Toast;

import com.evberen.ott.analytics.ContentType;
import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.api.Analytics;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.api.NetworkUtils;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Networks;
import com.evberen.scope.tvapp.R;

import java.util.HashMap;
import java.util.List;

public class BottomTemplateCallback implements ApiUtils.ApiCallback {
    /**
     * Supplies the clicked deeplink and the adapter whose context and extras every navigation call
     * uses.
     */
    public final BannerClickListener owner;

    public final String sectionName;
    /**
     * Used only in onFailure, where it takes the place of the deeplink path as the dialog's page
     * id.
     */
    public final String sectionId;

    public BottomTemplateCallback(BannerClickListener owner, String sectionName, String sectionId) {
        this.owner = owner;
        this.sectionName = sectionName;
        this.sectionId = sectionId;
    }

    @Override
    public void onSuccess(Object result) {
        BottomTemplateInfo bottomTemplateInfo = (BottomTemplateInfo) result;

        // The flags are strings compared to "true" ignoring case, so "TRUE" also counts. Each
        // getter must return non-null, because equalsIgnoreCase is called on the value.
        if (bottomTemplateInfo.getData().getShow_signin().equalsIgnoreCase("true") ||
                bottomTemplateInfo.getData().getShow_subscribe().equalsIgnoreCase("true") ||
                bottomTemplateInfo.getData().getShow_watchnow_free().equalsIgnoreCase("true")) {


            String imageUrl = null;
            // The target path doubles as the page id handed to the dialog.
            String pageId = owner.deeplink.getTarget().getPath();
            String name = null;
            if (owner.deeplink.getTitle() != null) {
                name = owner.deeplink.getTitle();
            }

            if (owner.deeplink.getImageUrl() != null) {
                imageUrl = owner.deeplink.getImageUrl();
            }

            NavigationUtils.showBottomDialog((androidx.fragment.app.FragmentActivity) owner.adapter.context, sectionName, pageId, name, imageUrl, ScreenType.SECTION_SCREEN, "Home_Menu", "", owner.adapter.extras);
            HashMap<String, String> hashMap = new HashMap<>();
            // The content type goes into the event only when both the page attributes and their
            // content type are non-null. The name is likewise left out when the title is null.
            if (owner.deeplink.getTarget().getPageAttributes() != null && owner.deeplink.getTarget().getPageAttributes().getContentType() != null) {
                hashMap.put("param_content_type", owner.deeplink.getTarget().getPageAttributes().getContentType());
            }

            if (name != null) {
                hashMap.put("content_name", name);
            }
            Analytics.getInstance().sendFirebaseEvent(ScreenType.SECTION_SCREEN, hashMap);

        } else {


            // These defaults stay as they are when the deeplink info has no usable first entry, so
            // networkId 0 is then looked up.
            List<NetworkInfo> networkInfo = null;
            String contentCode = null;
            String externalRedirect = "";
            String contentType = null;
            int networkId = 0;
            // Page types other than Player do nothing on this branch.
            if (ContentType.fromValue(owner.deeplink.getTarget().getPageType()).equals(ContentType.Player)) {
                networkInfo = NavigationUtils.parseNetworkInfoList(bottomTemplateInfo.getData().getDeeplink_info());
                // Only the first network entry is read. With entries for networks 5 and 9, only
                // network 5 is looked up.
                if (networkInfo != null && networkInfo.size() > 0 && networkInfo.get(0) != null) {
                    networkId = networkInfo.get(0).getNetworkId();
                    contentCode = (networkInfo.get(0).getDeeplinkInfo().getContentCode());
                    contentType = (networkInfo.get(0).getDeeplinkInfo().getContentType());
                }

                Networks networks = NavigationUtils.getNetworkById((Activity) owner.adapter.context, networkId);
                // The partner app is opened only if the network allows deep linking and both the
                // content code and the type were found. Any other case falls back to the player.
                // Both paths send the reco event first.
                if (networks != null && networks.getIsDeepLinking() != null && networks.getIsDeepLinking() && contentCode != null && contentType != null) {
                    NavigationUtils.sendRecoEvent((androidx.fragment.app.FragmentActivity) owner.adapter.context, owner.adapter.extras);
                    NavigationUtils.openExternalApp(owner.adapter.context, contentCode, contentType, externalRedirect, networkId, owner.deeplink.getTarget().getPath());
                } else {
                    NavigationUtils.sendRecoEvent((androidx.fragment.app.FragmentActivity) owner.adapter.context, owner.adapter.extras);
                    NavigationUtils.openPlayer((androidx.fragment.app.FragmentActivity) owner.adapter.context, "Banner", "", owner.deeplink.getTarget().getPath(), owner.adapter.extras);
                }
            }
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {

        // Without a network a toast replaces the dialog. The dialog here gets empty name and image
        // and null extras, because there is no template data.
        if (NetworkUtils.isNetworkAvailable(owner.adapter.context)) {

            NavigationUtils.showBottomDialog((androidx.fragment.app.FragmentActivity) owner.adapter.context, sectionName, sectionId, "", "", ScreenType.SECTION_SCREEN, "Home_Menu", "", null);
        } else {
            Toast.makeText(owner.adapter.context, owner.adapter.context.getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show();
        }


    }
}
