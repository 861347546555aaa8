/*
 * Receives the user returned after sign-up completes. On success it clears the content filter
 * preferences, stores the user's languages, the user as JSON, the phone number and the email, then
 * sends a "Sign_Up" success event and shows the account-created dialog if the activity is still
 * running. Each outcome re-enables the submit button and hides the progress bar that
 * SignUpRequestCallback set before the call. onFailure also sends a "Sign_Up" failure event and
 * toasts the message, while onFailureList only resets the controls.
 */
package com.evberen.ott.otp

import android.view.View
import com.evberen.ott.analytics.DialogType
import com.evberen.ott.api.Analytics as AnalyticsTracker
import com.evberen.ott.api.ApiUtils
import com.evberen.ott.api.AppConstants
import com.evberen.ott.api.AppPreferences
import com.evberen.ott.api.NavigationUtils
import com.evberen.ottsdk.managers.User.UserManager
import com.evberen.ottsdk.model.Error
import com.evberen.ottsdk.model.User
import com.google.gson.Gson

class SignUpUserCallback(val fragment: SignUpFragment, val mobileNumber: String, val email: String): UserManager.UserCallback<User> {

    override fun onSuccess(`object`: User?) {
        val user = `object` as User?
        fragment.rightButton!!.isEnabled = true
        fragment.progressBar7?.visibility = View.GONE
        // A null user throws here, after the button and progress bar have already been reset.
        user!!
        // Each preference edit is committed on its own, clearing the selected content filter and
        // turning off the reload flag.
        AppPreferences.getInstance(fragment.activity)
            .editor.putString("pref_key_filter_selected_content", null).commit()
        AppPreferences.getInstance(fragment.activity)
            .editor.putBoolean("pref_key_filter_reload", false)
            .commit()
        if (user.languages != null && user.languages.length > 0) {
            ApiUtils.getSdk(fragment.activity).preferenceManager.setPreferedMultiLanguages(
                user.languages
            )
        }
        ApiUtils.getPreferenceManager(fragment.activity).setLoggedInUser(Gson().toJson(user))
        AnalyticsTracker.getInstance().updateProfileToCleverTap(fragment.activity)
        if (user.phoneNumber != null && user.phoneNumber.length > 0) {
            // The first three characters are dropped before the number is saved, so a 13-character
            // number is stored as its last 10.
            AppPreferences.getInstance(fragment.activity)
                .editor
                .putString("user_mobile_number", user.phoneNumber.substring(3)).commit()
        }
        if (user.email != null && user.email.length > 0) {
            AppPreferences.getInstance(fragment.activity)
                .editor
                .putString(AppConstants.emailKey, user.email).commit()
        }
        val userNameMap: MutableMap<String, String?> =
            HashMap<String, String?>()
        // The phone number and email are joined as "phone/email" when both are present, a single
        // one is used alone, and with neither present the User_Name key is left out.
        var userNameAll = ""
        if (user.phoneNumber != null && user.phoneNumber.length > 0) {
            userNameAll = userNameAll + user.phoneNumber
        }
        if (user.email != null && user.email.length > 0) {
            if (userNameAll.length == 0) {
                userNameAll = userNameAll + user.email
            } else {
                userNameAll = userNameAll + "/" + user.email
            }
        }
        if (userNameAll.length > 0) {
            userNameMap["User_Name"] = userNameAll
        }
        // Without a live activity the user data is already saved, but no event, flag change or
        // dialog follows.
        if (fragment.activity != null && !fragment.activity!!.isFinishing) {
            userNameMap["Source"] = AnalyticsTracker.getInstance().normalizeName(fragment.comingFrom)
            userNameMap["Platform"] = AnalyticsTracker.getPlatformName()
            userNameMap["Sign_Up_Status"] = "Success"
            userNameMap["Operator_Name"] = AnalyticsTracker.getLoggedOperatorName(fragment.activity)
            userNameMap["Verify_Email_Mobile"] = "Not Verified"
            // Subscription_Status is "Active" only for a customerType equal to "subscribed" in any
            // case, and "Inactive" otherwise. A null clevertap leaves out both this key and
            // User_Type.
            if (user.clevertap != null) {
                if (user.clevertap.customerType != null && user.clevertap.customerType.equals(
                        "subscribed",
                        ignoreCase = true
                    )
                ) {
                    userNameMap["Subscription_Status"] = "Active"
                } else {
                    userNameMap["Subscription_Status"] = "Inactive"
                }
                if (user.clevertap.customerType != null) {
                    userNameMap["User_Type"] = user.clevertap.customerType
                }
            }
            AnalyticsTracker.getInstance().sendEvent("Sign_Up", userNameMap)
            // Marks sign-up as done and disables navigation before the success dialog is shown.
            fragment.signUpCompleted = true
            fragment.setNavigationEnabled(false)
            NavigationUtils.showDialog(
                fragment.activity,
                DialogType.DIALOG_ACCOUNT_CREATION_SUCCESSFUL,
                null,
                null,
                null)
        }
    }

    /**
     * Only resets the controls, with no analytics event and no message.
     */
    override fun onFailureList(errors: List<Error?>?) {
        fragment.rightButton!!.isEnabled = true
        fragment.progressBar7?.visibility = View.GONE
    }

    override fun onFailure(error: Error?) {
        fragment.rightButton!!.isEnabled = true
        fragment.progressBar7?.visibility = View.GONE
        val eventMap: MutableMap<String, String?> =
            HashMap<String, String?>()
        // Built from the constructor values, so the result is always "mobile/email", even when one
        // of them is empty, unlike the success path.
        eventMap["User_Name"] = mobileNumber + "/" + email
        eventMap["Source"] = AnalyticsTracker.getInstance().normalizeName(fragment.comingFrom)
        eventMap["Platform"] = AnalyticsTracker.getPlatformName()
        eventMap["Sign_Up_Status"] = "Failure"
        eventMap["Operator_Name"] = AnalyticsTracker.getLoggedOperatorName(fragment.activity)
        eventMap["Verify_Email_Mobile"] = "Not Verified"
        // Reason and the toast appear only for a non-empty message, but the failure event is sent
        // either way.
        if (error != null && error.message != null && error.message.length > 0) {
            eventMap["Reason"] = error.message
            NavigationUtils.showToast(fragment.activity, error.message.toString(), true)
        }
        AnalyticsTracker.getInstance().sendEvent("Sign_Up", eventMap)
    }
}
