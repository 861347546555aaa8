/*
 * Handles the reply to a program's bottom-template request and sends the user either to a sign-in
 * or subscribe dialog, to an external app, or to the in-app player. A failed request turns the
 * guide off and shows the same dialog. The success path reads only the first network entry of the
 * deeplink info. A network found with deep linking on opens that network's app; any other result
 * plays the program in-app and records the launch in preferences. Both paths do nothing once the
 * fragment is detached.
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

public class DeeplinkCallback implements ApiUtils.ApiCallback {

    public final NewEpgFragment fragment;
    public final ProgramInfo program;

    public DeeplinkCallback(NewEpgFragment fragment, ProgramInfo program) {
        this.fragment = fragment;
        this.program = program;
    }


    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Skipped when the fragment is no longer attached, because the dialog needs its activity
        // and navigation fragment.
        if (fragment.isAdded()) {
            fragment.setGuideEnabled(false);
            // The failure dialog uses the program's image URL and passes no analytics. The success
            // dialog below uses getImage() and the fragment's analytics params.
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
            // The comparison ignores case, so "TRUE" for either the sign-in flag or the subscribe
            // flag is enough to show the dialog instead of playing.
            if (info.getData().getShow_signin().equalsIgnoreCase("true") ||
                    info.getData().getShow_subscribe().equalsIgnoreCase("true")) {
                NavigationUtils.showBottomDialog(fragment.activity,
                        fragment.templateCode, program.getImage(), "", "",
                        ScreenType.SECTION_SCREEN, fragment.navigationFragment,
                        "", fragment.analyticsParams);
            } else {
                // These keep 0 and null when the parsed list is null or empty or its first entry
                // is null. The network lookup then runs with id 0. Entries after the first are
                // never read.
                int netWorkId = 0;
                NetworkInfo.DeeplinkInfo deeplinkInfo = null;
                List<NetworkInfo>networkInfoList = NavigationUtils.parseNetworkInfoList(info.getData().getDeeplink_info());
                if (networkInfoList != null && networkInfoList.size() > 0 && networkInfoList.get(0) != null) {
                    netWorkId = networkInfoList.get(0).getNetworkId();
                    deeplinkInfo = networkInfoList.get(0).getDeeplinkInfo();

                }
                Networks networkInfo = NavigationUtils.getNetworkById(fragment.activity, netWorkId);
                // Content code and type stay null when there is no deeplink info, and they are
                // passed to the external app that way.
                String contentCode = deeplinkInfo != null ? deeplinkInfo.getContentCode() : null;
                String contentType = deeplinkInfo != null ? deeplinkInfo.getContentType() : null;
                // The external app opens only when a network was found and it has deep linking
                // enabled. A missing network or a network without deep linking falls through to
                // the in-app player.
                if (networkInfo != null && networkInfo.getIsDeepLinking()) {
                    NavigationUtils.sendRecoEvent(fragment.activity, fragment.analyticsParams);
                    NavigationUtils.openExternalApp(fragment.getContext(), contentCode, contentType,
                            networkInfo.getAppPackage(), networkInfo.getId(),
                            info.getData().getTargetWatchlive());
                } else {
                    String currentLogo = fragment.prefsHelper
                            .preferences.getString("pref_key_last_channel", "");
                    boolean isSameChannel;
                    isSameChannel = currentLogo.equalsIgnoreCase(program.getImage());
                    NavigationUtils.sendRecoEvent(fragment.activity,
                            fragment.analyticsParams);
                    NavigationUtils.openPlayer(fragment.activity, NewEpgFragment.getSelectedCategoryLabel(fragment),
                            program.getId(), program.getImage(),
                            fragment.analyticsParams);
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
