/*
 * Handles the bottom-template response fetched for a remote-key channel jump. When sign-in or
 * subscription is flagged, it shows the bottom dialog for the remote channel template. Otherwise
 * it opens the first listed network's content in an external app and reports a player page view.
 * When the activity is a PlayerActivity, it then resets and closes that player. The chosen content
 * code and type are written into NavigationUtils.selectedValue and savedPath, overwriting any
 * earlier values.
 */
package com.evberen.ott.api;

import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Networks;

import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.Objects;

public class RemoteKeyNavigationCallback implements ApiUtils.ApiCallback {
    public final FragmentActivity activity;
    public RemoteKeyNavigationCallback(FragmentActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(Object response) {
        BottomTemplateInfo value = (BottomTemplateInfo) response;
        if (value != null) {
            // Either flag equal to "true", in any letter case, takes the dialog branch; any other
            // value, including "false", falls through to the deep link.
            if (value.getData().getShow_signin().equalsIgnoreCase("true")
                    || value.getData().getShow_subscribe().equalsIgnoreCase("true")) {
                NavigationUtils.showBottomDialog(activity, NavigationUtils.preferenceManager.getRemoteChannelTemplate(), NavigationUtils.targetPath, "", "", ScreenType.SECTION_SCREEN, "Bottom_Rendering", "", null);
            } else {
               List<NetworkInfo> networkInfoList = NavigationUtils.parseNetworkInfoList(value.getData().getDeeplink_info());
               // Only the first NetworkInfo is used; a null or empty list, or a null first entry,
               // ends the call with no action.
               if(networkInfoList!=null && networkInfoList.size()>0 && networkInfoList.get(0)!=null){
                   NavigationUtils.selectedValue =  networkInfoList.get(0).getDeeplinkInfo().getContentCode();
                   NavigationUtils.savedPath =  networkInfoList.get(0).getDeeplinkInfo().getContentType();

                   Networks network = NavigationUtils.getNetworkById(activity,networkInfoList.get(0).getNetworkId());

                   // Only networks that support deep linking are handled here
                   if (network == null || !network.getIsDeepLinking()) {
                       return;
                   }
                   // The external app opens before the analytics call and before the player is
                   // finished, so an early return above skips all three.
                   NavigationUtils.openExternalApp(activity,NavigationUtils.selectedValue,NavigationUtils.savedPath,"",networkInfoList.get(0).getNetworkId(),value.getData().getTargetWatchnow());
                   // A missing program name, pay type or language is sent as an empty string.
                   String ProgramName="";
                   String contentType="";
                   String language ="";
                   if(value.getData()!=null) {
                       if (value.getData().getProgramName() != null) {
                           ProgramName = value.getData().getProgramName();
                       }
                       if (value.getData().getPayType() != null) {
                           contentType = value.getData().getPayType();
                       }
                       if (value.getData().getLanguage() != null) {
                           language = value.getData().getLanguage();
                       }
                   }
                   Analytics.getInstance().sendPlayerPageView(activity,"Player>RemoteKeyNavigation",NavigationUtils.savedPath,ProgramName,contentType,language,null, null);
                   if (activity!=null){
                       // Only a PlayerActivity is reset and finished; any other activity is left
                       // as it is.
                       if(activity instanceof PlayerActivity) {
                           Logger2.log("TAG", " mActivity :: " + activity);
                           ((PlayerActivity) activity).reset();
                           Objects.requireNonNull(activity).finish();

                       }
                   }
               }

            }
        }
    }

    @Override
    public void onFailure(Error error) {
        Logger2.log(NavigationUtils.logTag, error.getMessage() + "");
    }
}
