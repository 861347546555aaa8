/*
 * Callback for a user-manager request: on success it blanks the host fragment's stored logged-in
 * user and preferred languages, and on failure it changes nothing.
 */
package com.evberen.ott.otpverify;

import com.evberen.ottsdk.managers.User.UserManager;

import java.util.List;

public class ClearUserPrefsCallback implements UserManager.UserCallback{
    public final SignInMobileFragment host;

    public ClearUserPrefsCallback(SignInMobileFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Object data) {
        String message = (String) data;
        // Returns early once the fragment is detached, so a late response never touches a host
        // that has left its activity.
        if (!host.isAdded()) {
            return;
        }
        if (host.preferenceManager!=null) {
            host.preferenceManager.setLoggedInUser("");
            host.preferenceManager.setPreferedLanguages("");
        }
    }

    @Override
    public void onFailureList(List errors) {
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (!host.isAdded()) {
            return;
        }
    }
}
