/*
 * Button listener for the logout confirmation dialog. On click it shows the progress bar, records
 * the current user's email as the last login key, and asks the SDK's user manager to log out with
 * a LogoutCallback that wraps this listener.
 */
package com.evberen.ott.account.fragments;

import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppPreferences;
import com.evberen.ott.callbacks.ButtonClickListener;

public class LogoutDialogListener implements ButtonClickListener {
    public final SettingsFragment settings;
    public final FragmentActivity activity;
    public LogoutDialogListener(final SettingsFragment settingsFragment, FragmentActivity fragmentActivity) {
        this.settings = settingsFragment;
        this.activity = fragmentActivity;
    }
    @Override
    public void onButtonClick(Button button, Object obj) {
        settings.showProgressBar();
        // A failure while reading or saving the email is ignored, so the logout request below is
        // still sent.
        try {
            String loginKey = String.valueOf(ApiUtils.getPreferenceManager(settings.activity).getLoggedUser().getEmail());
            AppPreferences.getInstance(settings.activity).editor.putString("pref_key_last_user_id_login", loginKey).commit();
        } catch (Exception ignore) {
        }
        ApiUtils.getSdk(settings.activity).getUserManager().logout(new LogoutCallback(this));
    }

    @Override
    public void onDismiss() {

    }
}
