/*
 * Click listener for the sign-in button shown to logged-out users; it opens the sign-in screen and
 * tags the source as the settings page.
 */
package com.evberen.ott.account.fragments;

import android.view.View;

import com.evberen.ott.api.NavigationUtils;

public class SettingsPageClickListener implements View.OnClickListener {
    public final SettingsFragment settings;

    public SettingsPageClickListener(SettingsFragment settingsFragment) {
        this.settings = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        NavigationUtils.navigateToSignIn(settings.activity, "Settings_Page");
    }
}
