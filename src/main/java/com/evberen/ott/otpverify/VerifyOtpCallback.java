package com.evberen.ott.otpverify;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.evberen.ott.analytics.DialogType;
import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.api.Analytics;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppPreferences;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.User;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

/**
 * Callback implementation for handling OTP verification responses.
 * <p>
 * Implements the {@link UserManager.UserCallback} interface to manage the response
 * from the OTP verification process. It handles success and failure scenarios and
 * updates the UI accordingly.
 * </p>
 */
public class VerifyOtpCallback implements UserManager.UserCallback {

    /**
     * Reference to the parent fragment that initiates the callback.
     */
    public final OtpVerificationFragment fragment;

    /**
     * Constructor to initialize the callback with the parent fragment.
     *
     * @param fragment The OTP verification fragment that implements the callback.
     */
    public VerifyOtpCallback(OtpVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        User user = (User) response;
        // The response is cast before the attached check. Once the fragment is detached, nothing
        // is written and no navigation happens.
        if (!fragment.isAdded()) {
            return;
        }
        // Clear shared preferences related to user filters
        AppPreferences.getInstance(fragment.activity)
                .editor
                .putString("pref_key_filter_selected_content", null)
                .commit();
        AppPreferences.getInstance(fragment.activity)
                .editor
                .putBoolean("pref_key_filter_reload", false)
                .commit();

        // Set user languages
        if (user.getLanguages() != null && !user.getLanguages().isEmpty()) {
            // Languages are stored only when the user has some.
            ApiUtils.getSdk(fragment.activity).getPreferenceManager().setPreferedMultiLanguages(user.getLanguages());
        }

        // Save user details in shared preferences
        ApiUtils.getPreferenceManager(fragment.activity).setLoggedInUser(new Gson().toJson(user));

        // Save the mobile number without its first three characters
        if (fragment.mobileNumber.length() > 10) {
            // Only numbers longer than 10 characters are stored; a 13-character number keeps its
            // last 10 characters.
            AppPreferences.getInstance(fragment.activity)
                    .editor
                    .putString("user_mobile_number", fragment.mobileNumber.substring(3))
                    .commit();
        }

        // Send sign-in event to analytics
        Analytics.getInstance().sendSignInEvent(fragment.activity, null, fragment.comingFrom, user.getMessage(), fragment.mobileNumber);

        // Log success message
        Logger2.debug(fragment.TAG, user.getMessage() + "");
        // Undoes the unfocusable state set by the submit handler.
        fragment.submitButton.setFocusable(true);
        fragment.submitButton.requestFocus();

        // Show success message if available
        if (user.getMessage() != null) {
            Toast.makeText(fragment.activity, user.getMessage(), Toast.LENGTH_LONG).show();
        }

        // Navigate to the appropriate screen based on language preferences
        if (user.getLanguages() == null || user.getLanguages().trim().isEmpty()) {
            // The comparison ignores case. That caller gets RESULT_OK; every other caller goes to
            // language selection.
            if (fragment.comingFrom.equalsIgnoreCase("details_page")) {
                fragment.activity.setResult(Activity.RESULT_OK);
                fragment.activity.finish();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("screen_type_target", ScreenType.LANGUAGES.value);
                bundle.putString("screen_type_source", ScreenType.OTP_VERIFY.value);
                ((FragmentHelperActivity) fragment.activity).addFragment(ScreenType.LANGUAGES, ScreenType.OTP_VERIFY, bundle);
            }
        } else {
            // Users who already have languages skip the language screen.
            fragment.activity.setResult(Activity.RESULT_OK);
            fragment.activity.finish();
        }
    }

    @Override
    public void onFailureList(List errors) {
        // Not used in this implementation
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (!fragment.isAdded()) {
            return;
        }
        // Hide progress and display error
        fragment.setProgressVisible(false);
        // Undoes the unfocusable state set by the submit handler so the user can retry.
        fragment.submitButton.setFocusable(true);
        fragment.submitButton.requestFocus();
        HashMap<String, String> dialogData = new HashMap<>();
        dialogData.put("dialog_key_message", error.getMessage());

        // The host activity must be a FragmentActivity, otherwise this cast throws.
        NavigationUtils.showDialog(
                (FragmentActivity) fragment.activity,DialogType.DIALOG_FAILURE_POPUP, dialogData, null, null);

        // Log the error message
        Logger2.debug(fragment.TAG, error.getMessage() + "");

        // Send login failure event to analytics
        Analytics.getInstance().sendSignInEvent(fragment.activity, error, fragment.comingFrom, error.getMessage(),fragment.mobileNumber);
    }
}
