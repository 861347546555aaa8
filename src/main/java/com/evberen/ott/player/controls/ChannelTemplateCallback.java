/*
 * Handles the bottom-template reply requested after a remote channel number has been resolved,
 * choosing between a sign-in or subscribe dialog, a hand-off to an external app, and in-app
 * navigation to a channel. It reads and writes state held on the RemoteKeyFragment it is given:
 * currentKey, channelNumber, remoteChannelList, extraParams, savedChannel and savedTitle. A reply
 * that arrives while the fragment is added ends by clearing and hiding the typed number.
 */
package com.evberen.ott.player.controls;

import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.api.Analytics;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.model.RemoteChannel;

import java.util.List;

public class ChannelTemplateCallback implements ApiUtils.ApiCallback {
    public final RemoteKeyFragment fragment;
    public ChannelTemplateCallback(RemoteKeyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        // Replies that arrive after the fragment is removed are ignored, including the cleanup at
        // the end.
        if(fragment.isAdded()){
            BottomTemplateInfo bottomTemplateInfo = (BottomTemplateInfo)response;
            if (bottomTemplateInfo != null) {
                // getData() and both flag strings are dereferenced before any null check, so they
                // must be present. Either flag equal to "true" in any case, such as "TRUE", shows
                // the dialog instead of navigating.
                if (bottomTemplateInfo.getData().getShow_signin().equalsIgnoreCase("true") || bottomTemplateInfo.getData().getShow_subscribe().equalsIgnoreCase("true")) {
                    //Show Dialog:
                    NavigationUtils.showBottomDialog(fragment.activity, fragment.preferenceManager.getRemoteChannelTemplate(),
                            fragment.currentKey , "", "", ScreenType.SECTION_SCREEN, "Bottom_Rendering", "", fragment.extraParams);
                } else {
                    // Only the first parsed entry is used. An empty or null list, or a null first
                    // entry, navigates nowhere, and only the number display is cleared below.
                    List<NetworkInfo> deeplinkInfoList = NavigationUtils.parseNetworkInfoList(bottomTemplateInfo.getData().getDeeplink_info());
                    if (deeplinkInfoList != null && deeplinkInfoList.size() > 0 && deeplinkInfoList.get(0) != null) {
                        // Kept on the fragment so the same code and type reach openExternalApp and
                        // the page-view event.
                        fragment.savedChannel = deeplinkInfoList.get(0).getDeeplinkInfo().getContentCode();
                        fragment.savedTitle = deeplinkInfoList.get(0).getDeeplinkInfo().getContentType();
                        Networks network = NavigationUtils.getNetworkById(fragment.activity, deeplinkInfoList.get(0).getNetworkId());
                        // A known network with deep linking on hands off to an external app. Any
                        // other case, including an unknown network id, navigates inside the app by
                        // channel number.
                        if (network != null && network.getIsDeepLinking()) {
                            NavigationUtils.sendRecoEvent(fragment.activity, fragment.extraParams);
                            NavigationUtils.openExternalApp(fragment.activity, fragment.savedChannel, fragment.savedTitle, "", deeplinkInfoList.get(0).getNetworkId(), bottomTemplateInfo.getData().getTargetWatchnow());
                            String cardName = "";
                            String cardType = "";
                            String cardId = "";
                            if (bottomTemplateInfo.getData() != null) {
                                cardName = bottomTemplateInfo.getData().getProgramName() != null ? bottomTemplateInfo.getData().getProgramName() : "";
                                cardType = bottomTemplateInfo.getData().getPayType() != null ? bottomTemplateInfo.getData().getPayType() : "";
                                // Program name, pay type and language are sent as card name, type
                                // and id, each as an empty string when absent.
                                cardId = bottomTemplateInfo.getData().getLanguage() != null ? bottomTemplateInfo.getData().getLanguage() : "";
                            }

                            Analytics tracker = Analytics.getInstance();
                            tracker.sendPlayerPageView(fragment.activity, "Player>RemoteKeyNavigation", fragment.savedTitle, cardName, cardType, cardId, null, null);
                            // After the hand-off a PlayerActivity host is reset and finished, and
                            // other hosts stay open.
                            if (fragment.activity != null && fragment.activity instanceof PlayerActivity) {
                                Logger2.info("TAG", " mActivity :: " + fragment.activity);
                                ((PlayerActivity) fragment.activity).reset();
                                fragment.activity.finish();

                            }
                        } else {
                            boolean channelFound = false;
                            // Same rule as RemoteChannelTimer: an exact key wins, otherwise the
                            // first entry in index order whose key is at least the typed number.
                            // For example, with keys 5, 10, 20 and input 12, the entry for 20 is
                            // taken.
                            if (fragment.remoteChannelList.get(fragment.channelNumber) == null) {
                                for (int i = 0; i < fragment.remoteChannelList.size(); i++) {
                                    int loopNumber = fragment.remoteChannelList.keyAt(i);
                                    if (loopNumber >= fragment.channelNumber) {
                                        //channel number select
                                        channelFound = true;
                                        fragment.navigateToChannel(((RemoteChannel) fragment.remoteChannelList.valueAt(i)).getTargetPath());
                                        break;
                                    }
                                }
                            } else {
                                channelFound = true;
                                fragment.navigateToChannel(((RemoteChannel) fragment.remoteChannelList.valueAt(fragment.remoteChannelList.indexOfKey(fragment.channelNumber))).getTargetPath());
                            }
                            Logger2.debug(fragment.tag, "channelFound= " + channelFound);
                            // With no key at or above the number, such as input 25 with keys 5,
                            // 10, 20, the entry at index 0 is used, so the list must not be empty
                            // here.
                            if (!channelFound) {
                                fragment.navigateToChannel(((RemoteChannel) fragment.remoteChannelList.valueAt(0)).getTargetPath());
                            }
                        }
                    }
                }
            }
            // Also runs for a null response, so the typed digits are cleared for every reply while
            // added.
            fragment.channelNumberText.setText("");
            fragment.setNumberVisible(false);
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if(fragment.isAdded()){
            RemoteKeyFragment.hideChannelNumber(fragment);
        }
    }
}
