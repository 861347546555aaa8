/*
 * Handles the reply to a watch-live request the same way as DeeplinkCallback. Failure turns the
 * guide off and shows a bottom dialog, and a sign-in or subscribe flag shows the dialog. The first
 * network entry decides between an external app and the in-app player. The in-app path differs in
 * its thumbnail: it uses the reply's targetWatchlive instead of the program image when
 * showWatchlive is "true". Nothing runs once the fragment is detached.
 */
package com.evberen.ott.tvguide.epg;

import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.api.AppPreferences;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Networks;

import java.util.List;

public class WatchliveCallback implements ApiUtils.ApiCallback {

    public final NewEpgFragment fragment;
    public final ProgramInfo program;

    public WatchliveCallback(NewEpgFragment fragment, ProgramInfo program) {
        this.fragment = fragment;
        this.program = program;
    }


    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {

        // Skipped when the fragment is no longer attached, because the dialog needs its activity
        // and navigation fragment.
        if (fragment.isAdded()) {
            fragment.setGuideEnabled(false);
            // The failure dialog uses the program's image URL and no analytics. The success dialog
            // below uses getImage() and the fragment's analytics params.
            NavigationUtils.showBottomDialog(fragment.activity,
                    fragment.templateCode, program.getImageUrl(), "", "",
                    ScreenType.SECTION_SCREEN, fragment.navigationFragment,
                    "", null);
        }
    }

    @Override
    public void onSuccess(Object responseBody) {
        if (fragment.isAdded()) {
            BottomTemplateInfo info = (BottomTemplateInfo) responseBody;

            // Either flag equal to "true", ignoring case, shows the dialog instead of playing.
            if (info.getData().getShow_signin().equalsIgnoreCase("true") ||
                    info.getData().getShow_subscribe().equalsIgnoreCase("true")) {
                NavigationUtils.showBottomDialog(fragment.activity,
                        fragment.templateCode, program.getImage(), "", "",
                        ScreenType.SECTION_SCREEN, fragment.navigationFragment,
                        "", fragment.analyticsParams);
            } else {
                // The id stays 0 and the deeplink info null when the parsed list is null or empty
                // or its first entry is null. Only the first entry is ever read.
                int netWorkId = 0;

                NetworkInfo.DeeplinkInfo deeplinkInfo = null;
                List<NetworkInfo>networkInfoList = NavigationUtils.parseNetworkInfoList(info.getData().getDeeplink_info());
                if (networkInfoList != null && networkInfoList.size() > 0 && networkInfoList.get(0) != null) {
                    netWorkId = networkInfoList.get(0).getNetworkId();
                    deeplinkInfo = networkInfoList.get(0).getDeeplinkInfo();

                }
                Networks networkInfo = NavigationUtils.getNetworkById(fragment.activity, netWorkId);
                String contentCode = deeplinkInfo != null ? deeplinkInfo.getContentCode() : null;
                String contentType = deeplinkInfo != null ? deeplinkInfo.getContentType() : null;
                // The external app opens only when the network exists and has deep linking on. It
                // also receives targetWatchlive.
                if (networkInfo != null && networkInfo.getIsDeepLinking()) {
                    NavigationUtils.sendRecoEvent(fragment.activity, fragment.analyticsParams);
                    NavigationUtils.openExternalApp(fragment.getContext(), contentCode, contentType,
                            networkInfo.getAppPackage(), networkInfo.getId(),
                            info.getData().getTargetWatchlive());
                } else {

                    String currentChannelLogo = fragment.prefsHelper
                            .preferences.getString("pref_key_last_channel", "");
                    // A null showWatchlive or any value other than "true" keeps the program image.
                    // For example, showWatchlive "TRUE" with targetWatchlive "x" gives "x".
                    String finalThumbnail = program.getImage();
                    if (info.getData() != null && info.getData().getShowWatchlive() != null) {
                        if (info.getData().getShowWatchlive().equalsIgnoreCase("true")) {
                            finalThumbnail = info.getData().getTargetWatchlive();
                        }
                    }
                    NavigationUtils.sendRecoEvent(fragment.activity,
                            fragment.analyticsParams);
                    NavigationUtils.openPlayer(fragment.activity, NewEpgFragment.getSelectedCategoryLabel(fragment),
                            program.getId(), finalThumbnail, fragment.analyticsParams);

                    AppPreferences prefs = AppPreferences.getInstance(fragment.activity);
                    // Each write is committed as soon as it is made. The refresh flag goes first,
                    // then the launch time as the decimal string of System.currentTimeMillis().
                    prefs.editor.putBoolean("pref_key_tv_guide_last_play_refresh", true).commit();
                    String visitTimeStamp = "" + System.currentTimeMillis();
                    prefs.editor.putString("pref_key_tv_guide_last_time_stamp", visitTimeStamp).commit();

                }
            }

        }
    }
}
