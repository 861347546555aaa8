/*
 * Handles the result of saving the user's language preferences. On success it stores the same
 * languages locally and opens the main screen. On failure it shows a failure dialog with the
 * server message, but only while the network is connected.
 */
package com.evberen.ott.account.fragments;

import com.evberen.ott.analytics.DialogType;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.api.NetworkUtils;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

import java.util.HashMap;
import java.util.List;

public class PreferencesSaveCallback implements UserManager.UserCallback {
    public final SettingsFragment settings;
    public final String languages;
    public PreferencesSaveCallback(SettingsFragment settingsFragment, String languages) {
        this.settings = settingsFragment;
        this.languages = languages;
    }

    @Override
    public void onSuccess(Object o) {
        settings.hideProgressBar();
        if (settings.isAdded()) {
            // The local preference is written only after the server accepts the update, so local
            // and server values agree.
            ApiUtils.getPreferenceManager(settings.activity).setPreferedMultiLanguages(languages);
            NavigationUtils.openMainActivatePackages(settings.activity, null, false);
        }
    }

    @Override
    public void onFailure(Error error) {
        settings.hideProgressBar();
        if (settings.isAdded()) {
            HashMap<String, Object> value = new HashMap<>();
            value.put("dialog_key_message", error.getMessage());
            // Without a network connection no dialog is shown; the progress bar has already been
            // hidden above.
            if (NetworkUtils.isNetworkConnected(settings.activity)) {
                // EmptyDialogListener takes no action on the dialog's buttons or on dismiss.
                NavigationUtils.showDialog(settings.activity, DialogType.DIALOG_FAILURE_POPUP, value,
                        null, new EmptyDialogListener(this));
            }
        }
    }
    @Override
    public void onFailureList(List list) {
        settings.hideProgressBar();
    }
}
