/*
 * Handles the answer to the user-info request that LogoutCallback starts after logout. Success and
 * failure take the same path: the held language list is sent as the user's preferences, and the
 * result goes to a PreferencesSaveCallback built for the same fragment and languages.
 */
package com.evberen.ott.account.fragments;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.Logger2;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;

public class LanguageSaveCallback implements ApiUtils.ApiCallback {
    public final SettingsFragment settings;
    public final String languages;
    public LanguageSaveCallback(SettingsFragment settingsFragment, String languages) {
        this.settings = settingsFragment;
        this.languages = languages;
    }
    @Override
    public void onSuccess(Object o) {
        // The bar is hidden first so it is cleared even when the fragment is detached and the
        // update is skipped; it is shown again only just before the follow-up request.
        settings.hideProgressBar();
        if (settings.isAdded()) {
            User loggedUser = (User) o;
            Logger2.debug(settings.logTag, "onSuccess " + loggedUser.getLanguages());
            settings.showProgressBar();
            ApiUtils.createSdkInstance(settings.activity).getUserManager().updateUserPreferences(languages, new PreferencesSaveCallback(settings, languages));
        }
    }

    @Override
    public void onFailure(Error error) {
        settings.hideProgressBar();
        if (settings.isAdded()) {
            Logger2.debug(settings.logTag, "onFailure " + error.getMessage());
            settings.showProgressBar();
            ApiUtils.createSdkInstance(settings.activity).getUserManager().updateUserPreferences(languages, new PreferencesSaveCallback(settings, languages));
        }
    }
}
