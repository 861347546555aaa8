/*
 * Handles the result of a change-password request made from ResetPasswordFragment, working
 * directly on that fragment's views and fields. Both onSuccess and onFailure hide the progress
 * indicator and re-enable the right button, and each builds a map of analytics attributes from the
 * fragment's context and the logged-in user. A success, or a failure with code -1000 or 401, sends
 * the user through the package screen to sign-in and finishes the hosting activity. Codes -1 and
 * -2 mark the current or new password field as in error, and any other failure shows its message
 * as a toast.
 */
package com.evberen.ott.otp

import android.view.View
import com.evberen.ott.api.Analytics as AnalyticsTracker
import com.evberen.ott.api.ApiUtils
import com.evberen.ott.api.Logger2
import com.evberen.ott.api.NavigationUtils
import com.evberen.ottsdk.managers.User.UserManager
import com.evberen.ottsdk.model.Error
import com.evberen.ottsdk.model.PartnerList
import com.evberen.ottsdk.model.User
import com.evberen.scope.tvapp.R
import h.a.b.a.a

class ChangePasswordCallback(val fragment:ResetPasswordFragment) : UserManager.UserCallback<String> {

    override fun onFailureList(partners: MutableList<Error?>?) {
        TODO("Not yet implemented")
    }

    override fun onSuccess(t: String?) {
        val message: String? = t as String?
        Logger2.debug("ResetPassword", "changePassword > onSuccess")
        val attributes: MutableMap<String?, String?> = HashMap()
        // Source is "Settings_Page-" followed by the localized my_account string; when the
        // fragment has no context it is just "Settings_Page-".
        attributes["Source"] = "Settings_Page-" + (fragment.context?.getString(
            R.string.my_account
        ) ?: "")
        attributes["Platform"] = AnalyticsTracker.getPlatformName()
        attributes["Status"] = "Success"

        // User_Name comes from the stored logged-in user: the phone number alone, the email alone,
        // or both joined as "phone/email". When the user has neither, or no user is stored, the
        // key is left out of the map.
        var username = ""
        val user: User? = ApiUtils.getPreferenceManager(fragment.activity).loggedUser
        if (user != null) {
            if (user.phoneNumber != null && user.phoneNumber!!.isNotEmpty()) {
                username = username + user.phoneNumber
            }
            if (user.email != null && user.email!!.isNotEmpty()) {
                username = if (username.isEmpty()) {
                    user.email!!
                } else {
                    username + "/" + user.email
                }
            }
        }
        if (username.isNotEmpty()) {
            attributes["User_Name"] = username
        }
        // Set before navigateToSignIn below, which receives it as the navigation source.
        fragment.navigationSource = "Change_Password"
        if (fragment.progressBar2 != null) {
            fragment.progressBar2!!.visibility = View.GONE
        }
        if (fragment.rightButton != null) {
            fragment.rightButton!!.isEnabled = true
        }
        // Navigation runs only while the fragment is attached, because requireActivity throws
        // otherwise; the progress and button resets above run either way.
        if (fragment.isAdded) {
            fragment.updateLanguagePreferences()
            NavigationUtils.openMainActivatePackages(fragment.activity, null, false)
            NavigationUtils.navigateToSignIn(fragment.activity, fragment.navigationSource)
            fragment.requireActivity().finish()
        }
    }

    override fun onFailure(error: Error?) {
        Logger2.debug("ResetPassword", "changePassword > onFailure")
        if (fragment.progressBar2 != null) {
            fragment.progressBar2!!.visibility = View.GONE
        }
        if (fragment.rightButton != null) {
            fragment.rightButton!!.isEnabled = true
        }
        val attributes: MutableMap<String?, String?> = HashMap()
        attributes["Source"] = "Settings_Page-" + (fragment.context?.getString(
            R.string.my_account
        ) ?: "")
        attributes["Platform"] = AnalyticsTracker.getPlatformName()
        attributes["Status"] = "Failure"
        // Reason is added only for a non-empty message, so a failure with a null error still
        // records Status "Failure" without it.
        if (error != null && error.message != null && error.message!!.isNotEmpty()) {
            attributes["Reason"] = error.message!!
        }
        var username = ""
        val user: User? = ApiUtils.getPreferenceManager(fragment.activity).loggedUser
        if (user != null) {
            if (user.phoneNumber != null && user.phoneNumber!!.isNotEmpty()) {
                username = username + user.phoneNumber
            }
            if (user.email != null && user.email!!.isNotEmpty()) {
                username = if (username.isEmpty()) {
                    user.email!!
                } else {
                    username + "/" + user.email
                }
            }
        }
        if (username.isNotEmpty()) {
            attributes["User_Name"] = username
        }
        // If the error is null or the fragment is detached, the user gets only the re-enabled
        // button and no message.
        if (fragment.isAdded && error != null) {
            if (error.code != null) {
                // Code -1 returns the user to the current-password step and puts the server
                // message under that field. The error label is made visible even when the message
                // is empty, and it then keeps whatever text it already had.
                if (error.code != null && error.code ==  -1) {
                    fragment.showStep(fragment.stepCurrentPassword)
                    if (fragment.currentPasswordField != null) {
                        a.setBackgroundRes(
                            fragment.errorBackgroundRes,
                            fragment.currentPasswordField!!
                        )
                    }
                    if (error.message != null && error.message!!.isNotEmpty()) {
                        if (fragment.currentPasswordErrorField != null) {
                            fragment.currentPasswordErrorField!!.text = error.message
                        }
                    }
                    if (fragment.currentPasswordErrorField != null) {
                        fragment.currentPasswordErrorField!!.visibility = View.VISIBLE
                    }
                } else if (error.code != null && error.code ==  -2) {
                    if (fragment.newPasswordField != null) {
                        a.setBackgroundRes(
                            fragment.errorBackgroundRes,
                            fragment.newPasswordField!!
                        )
                    }
                    if (error.message != null && error.message!!.isNotEmpty()) {
                        if (fragment.newPasswordErrorField != null) {
                            fragment.newPasswordErrorField!!.text = error.message
                        }
                    }
                    if (fragment.newPasswordErrorField != null) {
                        fragment.newPasswordErrorField!!.visibility = View.VISIBLE
                    }
                } else if (error.code != null && (error.code ==  -1000 || error.code ==  401)) {
                    fragment.navigationSource = "Change_Password"
                    if (error.message != null && error.message!!.isNotEmpty()) {
                        NavigationUtils.showToast(fragment.activity, error.message, false)
                    }
                    fragment.updateLanguagePreferences()
                    NavigationUtils.openMainActivatePackages(fragment.activity, null, false)
                    NavigationUtils.navigateToSignIn(fragment.activity, fragment.navigationSource)
                    fragment.requireActivity().finish()
                } else {
                    if (error.message != null && error.message!!.isNotEmpty()) {
                        NavigationUtils.showToast(fragment.activity, error.message, false)
                    }
                }
            } else {
                if (error.message != null && error.message!!.isNotEmpty()) {
                    NavigationUtils.showToast(fragment.activity, error.message, false)
                }
            }
        }
    }
}
