/*
 * Decides where a content click leads once its bottom-template information arrives; the
 * constructor only stores the navigation arguments that onSuccess reads. A sign-in or subscribe
 * flag shows a bottom dialog. Otherwise the first network parsed from the deeplink info picks the
 * route. A network that allows deep linking opens an external app, but only when both content code
 * and type are present, and no matching network means nothing happens. Any other network launches
 * its app by package when startOver is set, or opens the in-app player. Failures are ignored.
 */
package com.evberen.ott.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.evberen.ott.analytics.ScreenType;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Networks;
import com.evberen.scope.tvapp.R;

import java.util.HashMap;
import java.util.List;

import androidx.fragment.app.FragmentActivity;

public class DeeplinkCallback implements ApiUtils.ApiCallback {

    /**
     * Base extras map. When it is non-null it is used directly, so onSuccess writes the extraMap
     * entries into this same map.
     */
    public final HashMap extras;
    /**
     * Merged over extras, so its values win on equal keys. It is also passed on its own to
     * sendRecoEvent.
     */
    public final HashMap extraMap;
    public final Context context;
    public final String dialogKey;
    public final String targetPath;
    public final String title;
    public final String type;
    public final ScreenType filterHolder;
    public final String contentName;
    public final String contentId;
    /**
     * When set, the app is launched by packageName instead of opening the player. This applies
     * only to networks without deep linking.
     */
    public final boolean startOver;
    public final String packageName;
    public final boolean leanback;
    public final String pageId;
    public final String source;

    public DeeplinkCallback(final HashMap extras, final HashMap extraMap, final Context context, final String dialogKey, final String targetPath, final String title, final String type, final ScreenType filterHolder, final String contentName, final String contentId, final boolean startOver, final String packageName, final boolean leanback, final String pageId, String source) {
        this.extras = extras;
        this.extraMap = extraMap;
        this.context = context;
        this.dialogKey = dialogKey;
        this.targetPath = targetPath;
        this.title = title;
        this.type = type;
        this.filterHolder = filterHolder;
        this.contentName = contentName;
        this.contentId = contentId;
        this.startOver = startOver;
        this.packageName = packageName;
        this.leanback = leanback;
        this.pageId = pageId;
        this.source = source;
    }

    @Override
    public void onSuccess(Object object) {
        BottomTemplateInfo bottomTemplateInfo = (BottomTemplateInfo) object;
        // Starts as an empty map so that a null extras still yields a map for the dialog and
        // player calls.
        HashMap<String, String> extras = new HashMap<>();
        if (this.extras != null) {
            extras = this.extras;
        }
        if (this.extraMap != null) {
            extras.putAll(this.extraMap);
        }
        // Network id 0 and a null deeplinkInfo are the fallbacks when the parsed list is null,
        // empty or starts with null. For example, an empty list looks up network 0.
        int networkID = 0;
        NetworkInfo.DeeplinkInfo deeplinkInfo = null;
        List<NetworkInfo> networkInfos = NavigationUtils.parseNetworkInfoList(bottomTemplateInfo.getData().getDeeplink_info());
        if (networkInfos != null && networkInfos.size() > 0 && networkInfos.get(0) != null) {
            networkID = networkInfos.get(0).getNetworkId();
            deeplinkInfo = networkInfos.get(0).getDeeplinkInfo();
        }
        // context is cast to Activity here and to FragmentActivity below, so it must be both.
        Networks networks = NavigationUtils.getNetworkById((Activity) context, networkID);
        // Both values stay null when there is no deeplink info, which keeps the external-app
        // branch below from running.
        String deeplinkURI = deeplinkInfo != null ? deeplinkInfo.getContentCode() : null;
        String contentType = deeplinkInfo != null ? deeplinkInfo.getContentType() : null;
        // Either flag equal to true, ignoring letter case, overrides all network routing and shows
        // the dialog instead.
        if (bottomTemplateInfo.getData().getShow_signin().equalsIgnoreCase("true") || bottomTemplateInfo.getData().getShow_subscribe().equalsIgnoreCase("true")) {
            NavigationUtils.showBottomDialog((FragmentActivity) context, dialogKey, targetPath, title, type, filterHolder, contentName, contentId, extras);
        } else {
            // A missing network and a deep-linking network share this branch, but only a
            // deep-linking network can act. It acts only when code and type are both known;
            // otherwise the click does nothing.
            if (networks == null || networks.getIsDeepLinking()) {
                if (networks != null && deeplinkURI != null && contentType != null) {
                    NavigationUtils.sendRecoEvent((FragmentActivity) context, extraMap);
                    NavigationUtils.openExternalApp(context, deeplinkURI, contentType, networks.getAppPackage(), networks.getId(), source);
                }
            } else {
                // The startOver route skips the recommendation event and passes the content code,
                // possibly null, to the launch.
                if (startOver) {
                    openApp(context, packageName, deeplinkURI);
                } else {
                    // The recommendation event is sent before the player opens, using extraMap
                    // alone rather than the merged extras.
                    NavigationUtils.sendRecoEvent((FragmentActivity) context, extraMap);
                    if (leanback) {
                        NavigationUtils.openPlayerActivity((FragmentActivity) context, pageId, type, source, true, extras);
                    } else
                        NavigationUtils.openPlayerActivity((FragmentActivity) context, pageId, type, source, false, extras);
                }
            }
        }
    }

    /**
     * Errors are dropped, so a failed lookup navigates nowhere.
     */
    @Override
    public void onFailure(Error error) {
    }

    /**
     * Takes the package manager's leanback launch intent for the package. It attaches the content
     * code as the data URI and pins the package. If there is no launch entry, app_not_found is
     * shown instead of starting anything.
     */
    private void openApp(Context context, String packageName, String deeplinkURI) {
        // Open another app on the device
        try {
            Logger2.info(NavigationUtils.logTag, "#validateNewAppIntent");
            Intent i = context.getPackageManager()
                    .getLeanbackLaunchIntentForPackage(packageName);
            if (i != null) {
                if (deeplinkURI != null) {
                    i.setData(Uri.parse(deeplinkURI));
                }
                if (packageName != null && !packageName.isEmpty()) {
                    i.setPackage(packageName);
                }
                context.startActivity(i);
            } else {
                Toast.makeText(context, R.string.app_not_found, Toast.LENGTH_LONG).show();
            }
        } catch (ActivityNotFoundException e) {
            // On ActivityNotFoundException the launch is retried without a data URI; if that also
            // fails, app_not_found is shown.
            Logger2.info("TAG", "#validateNewAppIntent " + e.getMessage());
            Intent i = context.getPackageManager()
                    .getLeanbackLaunchIntentForPackage(packageName);
            i.setData(null);
            if (packageName != null && !packageName.isEmpty()) {
                i.setPackage(packageName);
            }
            try {
                context.startActivity(i);
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(context, R.string.app_not_found, Toast.LENGTH_LONG).show();
            }
        }
    }
}
