/*
 * Handles the result of fetching the user for the account fragment's partners screen. On success,
 * while the fragment is attached, it hides the empty text and retry button and stores the user as
 * JSON in preferences. It then reloads the subscribed networks and shows them as the fragment's
 * partners. On failure it still shows partners when the network is available, and otherwise shows
 * the network error.
 */
package com.evberen.ott.account.fragments;

import android.view.View;

import com.google.gson.Gson;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.api.NetworkUtils;
import com.evberen.ottsdk.model.User;

public class UserInfoCallback implements ApiUtils.ApiCallback {
    public final AccountDetailsFragment fragment;

    public UserInfoCallback(AccountDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object) {
        if (fragment.isAdded()) {
            fragment.emptyText.setVisibility(View.GONE);
            fragment.retryButton.setVisibility(View.GONE);

            User user = (User) object;
            Gson gson = new Gson();
            String userObj = gson.toJson(user);
            // The user is saved before the network list is reloaded.
            ApiUtils.getPreferenceManager(fragment.activity).setLoggedInUser(userObj);
            NavigationUtils.loadSubscribedNetworks(fragment.activity);
            // partners takes NavigationUtils.networkItems as it stands once loadSubscribedNetworks
            // has returned.
            fragment.partners = NavigationUtils.networkItems;
            fragment.showPartners();
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (fragment.isAdded()) {
            if (NetworkUtils.isNetworkAvailable(fragment.activity)) {
                // A failure with a working connection still shows whatever partner list the
                // fragment already holds.
                fragment.showPartners();
            } else {
                AccountDetailsFragment.showNetworkError(fragment);
            }
        }
    }
}
