/*
 * Handles the result of a content-page request for the main screen. A failure goes to the
 * activity's SSO failure handler with the error message. On success, a deeplink opens the
 * requested page directly. Otherwise the activity clears its details-page state, reruns launch
 * actions, selects the home menu, clears the slider highlight and rebuilds menus and fragments.
 */
package com.evberen.ott.k.callbacks;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Error;

public class MainContentPageCallback implements ApiUtils.ApiCallback {
    public final MainActivity activity;
    public final boolean fromDeeplink;
    public final ContentPage page;
    public final boolean clearBackStack;

    public MainContentPageCallback(MainActivity activity, boolean fromDeeplink, ContentPage page, boolean clearBackStack) {
        this.activity = activity;
        this.fromDeeplink = fromDeeplink;
        this.page = page;
        this.clearBackStack = clearBackStack;
    }

    @Override
    public void onFailure(Error error) {
        // Only the message string is forwarded, not the error code.
        MainActivity.onSsoFailure(activity, error.getMessage());
    }

    @Override
    public void onSuccess(Object output) {
        if (fromDeeplink) {
            Logger2.debug(activity.tag, "fetchTemplateData > Deeplink-Src " + AppConstants.deeplinkSource);
            // page and clearBackStack are used only on this branch, and the third argument is
            // always null.
            activity.openNetworkContent(page, clearBackStack, null);
        } else if (activity.detailsDialogPending) {
            activity.fromDetailsPage = false;
            activity.detailsDialogPending = false;
            activity.doLaunchActions(null);
            // selectedMenuIndex and currentPath are set to home before the rebuild below is
            // started.
            activity.selectedMenuIndex = activity.homeMenuIndex;
            activity.currentPath = "home";
            activity.sliderFragment.clearHighlight();
            activity.setupMenuAndFragments(null);
        } else {
            activity.fromDetailsPage = false;
            activity.doLaunchActions(null);
            activity.selectedMenuIndex = activity.homeMenuIndex;
            activity.currentPath = "home";
            activity.sliderFragment.clearHighlight();
            activity.setupMenuAndFragments(null);
        }
    }
}
