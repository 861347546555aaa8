/*
 * Handles the user-profile fetch during SSO on the main screen. On success it stores the user as
 * JSON and its languages in preferences and updates the analytics profile. It then reruns launch
 * actions for a live TV deeplink, or otherwise continues SSO content handling. On failure it goes
 * straight to SSO content handling.
 */
package com.evberen.ott.k.callbacks;

import com.google.gson.Gson;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.Analytics;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.UserAuthSSO;

public class MainSsoCallback implements ApiUtils.ApiCallback {
    public final MainActivity activity;
    public final UserAuthSSO sso;

    public MainSsoCallback(MainActivity activity, UserAuthSSO sso) {
        this.activity = activity;
        this.sso = sso;
    }

    @Override
    public void onFailure(Error error) {
        MainActivity.handleSsoContent(activity, sso);
    }

    @Override
    public void onSuccess(Object output) {
        // A null output does nothing: neither launch actions nor SSO handling run, unlike the
        // failure path.
        if (output != null) {
            User user = (User) output;
            // The whole user is serialized with Gson, so every field of the model ends up in the
            // stored string.
            String userJson = new Gson().toJson(user);
            ApiUtils.getPreferenceManager(activity.hostActivity).setLoggedInUser(userJson);
            ApiUtils.getPreferenceManager(activity.hostActivity).setPreferedMultiLanguages(user.getLanguages());
            Analytics.getInstance().updateProfileToCleverTap(activity);
            if (activity.liveTvDeeplink) {
                activity.doLaunchActions(null);
            } else {
                MainActivity.handleSsoContent(activity, sso);
            }
        }
    }
}
