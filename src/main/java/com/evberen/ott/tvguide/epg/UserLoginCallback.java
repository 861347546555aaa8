/*
 * After a successful user fetch, while the fragment is attached, stores the user serialized to
 * JSON with Gson as the logged-in user and saves its languages as the preferred languages. A
 * failure changes nothing.
 */
package com.evberen.ott.tvguide.epg;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ottsdk.model.User;

public class UserLoginCallback implements ApiUtils.ApiCallback {

    public final NewEpgFragment fragment;

    public UserLoginCallback(NewEpgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Returns on both branches, so a failed fetch has no effect.
        if (fragment.isAdded()) return;
    }

    @Override
    public void onSuccess(Object responseBody) {
        if (fragment.isAdded()) {
            User user = (User) responseBody;
            ApiUtils.getPreferenceManager(fragment.activity)
                    .setLoggedInUser(new com.google.gson.Gson().toJson(user));
            ApiUtils.getPreferenceManager(fragment.activity)
                    .setPreferedMultiLanguages(user.getLanguages());
        }
    }
}
