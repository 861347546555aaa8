/*
 * Handles the result of an email update request made from an OtpVerificationFragment, first
 * restoring the fragment's progress bar and right button and then reacting only while the fragment
 * is still added. Success sends an "Email_Id_Validation" analytics event with Status "Success",
 * and when the server returned a non-empty message it shows that message and finishes the
 * activity. Failure sends the same event with Status "Failure" and an optional Reason, then
 * chooses one of three branches by error code: an inline OTP error, clearing the session and
 * returning to sign-in, or a plain toast. A list of errors is only logged.
 */
package com.evberen.ott.otp

import android.view.View
import com.evberen.ott.api.Analytics as AnalyticsTracker
import com.evberen.ott.api.Logger2
import com.evberen.ott.api.NavigationUtils
import com.evberen.ott.utils.OtpEditText
import com.evberen.ottsdk.managers.User.UserManager
import com.evberen.ottsdk.model.Error
import java.util.HashMap

class EmailUpdateCallback (
    val fragment: OtpVerificationFragment
) : UserManager.UserCallback<String> {

    /**
     * The UI reset runs before the isAdded check, so the spinner and button are restored even on a
     * detached fragment; rightButton must already be set because of the !!.
     */
    override fun onSuccess(value: String?) {
        Logger2.log("NewOTOVerificationFrag", "updateEmail > onSuccess")

        fragment.progressBar?.visibility = View.GONE
        fragment.rightButton!!.isEnabled = true
        if (fragment.isAdded) {
            var hashMap = HashMap<String, String>()
            hashMap["Platform"] = AnalyticsTracker.getPlatformName()
            hashMap["User_Name"] = "${fragment.email}"
            hashMap["Status"] = "Success"
            hashMap["Update_Type"] = "Update"
            AnalyticsTracker.getInstance()
                .sendEvent("Email_Id_Validation", hashMap)

            // A null or empty message leaves the user on this screen; only a non-empty message
            // both shows the toast and finishes the activity.
            var commonResponse = value as String?
            if (commonResponse != null && commonResponse.isNotEmpty()){
                NavigationUtils.showToast(fragment.activity, commonResponse, false)
                fragment.requireActivity().finish()
            }
        }
    }

    override fun onFailure(error: Error?) {
        Logger2.log("NewOTOVerificationFrag", "updateEmail > onFailure")
        fragment.progressBar?.visibility = View.GONE
        fragment.rightButton!!.isEnabled = true
        if (fragment.isAdded) {
            var hashMap = HashMap<String, String>()
            hashMap["Platform"] = AnalyticsTracker.getPlatformName()
            hashMap["User_Name"] = "${fragment.email}"
            hashMap["Status"] = "Failure"
            hashMap["Update_Type"] = "Update"
            // Reason is added only for a non-empty message, so the event carries either four or
            // five keys.
            if (error != null && error.message != null && error.message.isNotEmpty()){
                hashMap["Reason"] = error.message
            }
            AnalyticsTracker.getInstance()
                .sendEvent("Email_Id_Validation", hashMap)


            // Codes -101 or -6 put the email OTP field into its error state and show the error
            // label; an empty message keeps whatever text the label already had.
            if (error != null && (error.code == -101 || error.code == -6)) {
                (fragment.emailOtpField as OtpEditText).setOtpError(true)
                if (error?.message != null && error.message.isNotEmpty()) {
                    fragment.emailOtpErrorField?.text = error.message
                }
                fragment.emailOtpErrorField?.visibility = View.VISIBLE
            } else if (error != null && (error.code == -1000 || error.code == 401)) {
                // comingFrom is set first because navigateToSignIn reads it; then preferences are
                // cleared, the package screen and sign-in are opened in that order, and this
                // activity is finished.
                fragment.comingFrom ="Email_Id_Validation"
                if (error.message != null && error.message.isNotEmpty()) {
                    NavigationUtils.showToast(fragment.activity, error.message, false)
                }
                fragment.clearSessionPreferences()
                NavigationUtils.openMainActivatePackages(fragment.activity, null, false)
                NavigationUtils.navigateToSignIn(fragment.activity, fragment.comingFrom)
                fragment.requireActivity().finish()
            } else if (error != null && error.message != null && error.message.isNotEmpty()) {
                NavigationUtils.showToast(fragment.activity, error.message, false)
            }

        }
    }

    override fun onFailureList(list: MutableList<Error>?) {
        Logger2.log("NewOTOVerificationFrag", "updateEmail > onFailureList")
    }
}
