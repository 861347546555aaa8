/*
 * Handles the user-profile fetch on the splash screen. On success it saves the user as JSON and
 * its languages to preferences and updates the analytics profile. After both success and failure
 * it opens live TV home for a live TV deeplink, or otherwise routes by the SSO auth result.
 */
package com.evberen.ott.k.callbacks;

import com.google.gson.Gson;
import com.evberen.ott.api.Analytics;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.UserAuthSSO;

public class SplashUserCallback implements ApiUtils.ApiCallback {
    public final SplashActivity activity;
    public final UserAuthSSO sso;

    public SplashUserCallback(SplashActivity activity, UserAuthSSO sso) {
        this.activity = activity;
        this.sso = sso;
    }

    @Override
    public void onFailure(Error error) {
        // Failure skips storing the user but still leaves the splash screen by the same two routes
        // as success.
        if (activity.isLiveTvDeeplink) {
            NavigationUtils.openLiveTvHome(activity, activity.isLiveTvDeeplink);
        } else {
            SplashActivity.routeByUserAuth(activity, sso);
        }
    }

    @Override
    public void onSuccess(Object output) {
        // A null output ends the flow here: no screen is opened, unlike the failure path.
        if (output != null) {
            User user = (User) output;
            String userJson = new Gson().toJson(user);
            // Preferences and analytics use the activity's appContext rather than the activity
            // itself.
            ApiUtils.getPreferenceManager(activity.appContext).setLoggedInUser(userJson);
            ApiUtils.getPreferenceManager(activity.appContext).setPreferedMultiLanguages(user.getLanguages());
            Analytics.getInstance().updateProfileToCleverTap(activity.appContext);
            if (activity.isLiveTvDeeplink) {
                NavigationUtils.openLiveTvHome(activity, activity.isLiveTvDeeplink);
            } else {
                SplashActivity.routeByUserAuth(activity, sso);
            }
        }
    }
}
