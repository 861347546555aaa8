/*
 * Handles the result of an email OTP verification for OtpVerificationFragment, reading and writing
 * that fragment's views and fields directly. On both success and failure it first hides the
 * progress bar and re-enables the right button. Then, only while the fragment is still added, it
 * sends an "Email_Id_Validation" analytics event and updates the screen. Failures are routed by
 * error code to an inline field error, a redirect to sign-in, or a toast.
 */
package com.evberen.ott.otp

import android.view.View
import com.evberen.ott.api.Analytics as AnalyticsTracker
import com.evberen.ott.api.Logger2
import com.evberen.ott.api.NavigationUtils
import com.evberen.ott.utils.OtpEditText
import com.evberen.ottsdk.managers.User.UserManager
import com.evberen.ottsdk.model.Error

class EmailVerifyCallback(@JvmField val fragment: OtpVerificationFragment) :
    UserManager.UserCallback<String> {
    override fun onSuccess(response: String?) {
        val successMessageE = response as String?
        Logger2.debug("NewOTOVerificationFrag", "verifyEmailOTP > onSuccess")
        // Runs before the isAdded check, so the loading state is cleared even for a detached
        // fragment; rightButton must be non-null or this throws.
        fragment.progressBar?.visibility = View.GONE
        fragment.rightButton!!.isEnabled = true
        if (fragment.isAdded) {
            val eventData = java.util.HashMap<String, String>()
            eventData["Platform"] = AnalyticsTracker.getPlatformName()
            eventData["User_Name"] = fragment.email.toString()
            eventData["Status"] = "Success"
            eventData["Update_Type"] = "Verify"
            AnalyticsTracker.getInstance()
                .sendEvent("Email_Id_Validation", eventData)
            // A null or empty message leaves the screen open; only a non-empty message is shown as
            // a toast and closes the activity.
            if (successMessageE != null && successMessageE.isNotEmpty()) {
                NavigationUtils.showToast(fragment.activity, successMessageE, false)
                fragment.requireActivity().finish()
            }
        }
    }

    override fun onFailure(errorE: Error?) {
        Logger2.debug("NewOTOVerificationFrag", "verifyEmailOTP > onFailure")
        fragment.progressBar?.visibility = View.GONE
        fragment.rightButton!!.isEnabled = true
        if (fragment.isAdded) {
            val eventData = java.util.HashMap<String, String>()
            eventData["Platform"] = AnalyticsTracker.getPlatformName()
            eventData["User_Name"] = fragment.email.toString()
            eventData["Status"] = "Failure"
            eventData["Update_Type"] = "Verify"
            val mess = errorE?.message
            // The Reason key is added only for a non-empty message, so otherwise the event goes
            // out without it.
            if (mess != null && mess.isNotEmpty()) {
                eventData["Reason"] = mess
            }
            AnalyticsTracker.getInstance()
                .sendEvent("Email_Id_Validation", eventData)

            if (errorE != null) {
                when (errorE.code) {
                    -101, -6 -> {
                        val pinView = fragment.emailOtpField as OtpEditText?
                        pinView!!.setOtpError(true)
                        val msg = errorE.message
                        if (msg != null && msg.isNotEmpty()) {
                            fragment.emailOtpErrorField?.text = msg
                        }
                        fragment.emailOtpErrorField?.visibility = View.VISIBLE
                    }

                    -1000, 401 -> {
                        // Set before navigateToSignIn, which receives this value as the origin.
                        fragment.comingFrom = "Email_Id_Validation"
                        val mess2 = errorE.message
                        if (mess2 != null && mess2.isNotEmpty()) {
                            NavigationUtils.showToast(fragment.activity, mess2, false)
                        }
                        // Session preferences are cleared before the main and sign-in screens are
                        // opened, and this activity is finished last.
                        fragment.clearSessionPreferences()
                        NavigationUtils.openMainActivatePackages(fragment.activity,null,false)
                        NavigationUtils.navigateToSignIn(fragment.activity,fragment.comingFrom)
                        fragment.requireActivity().finish()
                    }

                    else -> {
                        // Any other code only shows a toast, and a null error skips the whole when
                        // after the event is sent.
                        val msgN = errorE.message
                        if (msgN != null && msgN.isNotEmpty()) {
                            NavigationUtils.showToast(fragment.activity, msgN, false)
                        }
                    }
                }
            }
        }
    }

    override fun onFailureList(errorList: List<Error>?) {
        // A list of errors is only logged; the progress bar and button are left as they are.
        Logger2.debug("NewOTOVerificationFrag", "verifyEmailOTP > onFailureList")
    }
}
