/*
 * Handles the server's answer to the logout request that LogoutDialogListener starts. On success
 * it clears the stored login and language choices, resets some saved filter settings and rebuilds
 * the SDK instance. It then asks for user info, and LanguageSaveCallback saves the old user's
 * languages as preferences. On failure with code -1000 it treats the user as logged out and
 * returns to the splash screen; other failures show a toast. Most of this work is skipped once the
 * fragment is detached or its activity is finishing.
 */
package com.evberen.ott.account.fragments;

import android.widget.Toast;

import com.evberen.ott.api.Analytics;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.AppPreferences;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.scope.tvapp.R;

import java.util.List;

public class LogoutCallback implements UserManager.UserCallback {
    public final LogoutDialogListener listener;
    public LogoutCallback(LogoutDialogListener logoutDialogListener) {
        this.listener = logoutDialogListener;
    }
    @Override
    public void onSuccess(Object o) {
        String languages;
        if (listener.settings.activity != null && !listener.settings.activity.isFinishing() && listener.settings.isAdded()) {
            // The old user's languages are read before the stored login is cleared below, because
            // the follow-up user-info call passes them on to be saved as preferences.
            languages = ApiUtils.getPreferenceManager(listener.settings.activity).getLoggedUser().getLanguages();
            Toast.makeText(listener.settings.activity,
                    listener.settings.getResources().getString(R.string.logged_out_successfully), Toast.LENGTH_SHORT).show();
            AppPreferences.getInstance(listener.settings.activity).editor.putBoolean("pref_key_last_user_id_log_out", true).commit();
            try {
                Analytics.getInstance().sendSubscriptionProfile(listener.settings.activity);
            } catch (Exception ignore) {
            }
            // Clears the stored user, then replaces the multi-language preference with the codes
            // the application manager lists now, comma-joined by getSavedLanguages.
            ApiUtils.getPreferenceManager(listener.settings.activity).setLoggedInUser("");
            ApiUtils.getPreferenceManager(listener.settings.activity).setPreferedMultiLanguages("");
            ApiUtils.getPreferenceManager(listener.settings.activity).setPreferedMultiLanguages(listener.settings.getSavedLanguages());
            AppPreferences.getInstance(listener.activity).editor.putString("pref_key_default_selected_networks", "").commit();

            NavigationUtils.refreshUserLogin(listener.settings.activity);

            // The saved content filter and its reload flag are reset only on the two device brands
            // checked here.
            if (AppConstants.deviceBrand.equalsIgnoreCase("Xiaomi") || AppConstants.deviceBrand.equalsIgnoreCase("Redmi")) {
                AppPreferences.getInstance(listener.activity).editor.putString("pref_key_filter_selected_content", null).commit();
                AppPreferences.getInstance(listener.activity).editor.putBoolean("pref_key_filter_reload", false).commit();
            }
            ApiUtils.createSdkInstance(listener.settings.activity);
            listener.settings.hideProgressBar();
            // Hiding and then showing the bar leaves it visible while the user-info request below
            // runs.
            listener.settings.showProgressBar();
            ApiUtils.getUserInfo(listener.settings.activity, new LanguageSaveCallback(listener.settings, languages));
        }
    }

    @Override
    public void onFailure(Error e) {
        if (listener.settings.activity != null && !listener.settings.activity.isFinishing() && listener.settings.isAdded()) {
            // Code -1000 is handled as a finished logout. State is cleared and the app goes to the
            // splash screen, and the return skips both the generic failure toast and the final
            // hideProgressBar.
            if (e != null && e.getCode() == -1000) {
                if (listener.settings.activity != null && !listener.settings.activity.isFinishing()) {
                    Toast.makeText(listener.settings.activity,
                            listener.settings.getResources().getString(R.string.logged_out_successfully), Toast.LENGTH_SHORT).show();
                    ApiUtils.getPreferenceManager(listener.settings.activity).setLoggedInUser("");
                    AppPreferences.getInstance(listener.settings.activity).editor.putBoolean("pref_key_last_user_id_log_out", true).commit();
                    ApiUtils.createSdkInstance(listener.settings.activity);
                    NavigationUtils.navigateToSplash(listener.settings.activity);
                    return;
                }
            }
            Toast.makeText(listener.settings.activity, "Logout failed, try again later", Toast.LENGTH_SHORT)
                    .show();
        }
        // This runs even when the fragment is detached, since hideProgressBar only checks that the
        // bar view exists.
        listener.settings.hideProgressBar();
    }

    @Override
    public void onFailureList(List list) {
    }
}
