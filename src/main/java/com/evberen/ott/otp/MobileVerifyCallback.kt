/*
 * Handles the result of a mobile OTP verification for OtpVerificationFragment, with the fragment's
 * phoneNumberWithCode as the analytics user name. Either outcome first hides the progress bar and
 * re-enables the right button. Then, only while the fragment is added, it sends a
 * "Mobile_Number_Validation" event tagged "Verify". Failures are sorted by error code into an
 * inline OTP error, a sign-in redirect with session cleared, or a plain toast.
 */
package com.evberen.ott.otp

import android.view.View
import com.evberen.ott.api.Analytics as AnalyticsTracker
import com.evberen.ott.api.Logger2
import com.evberen.ott.api.NavigationUtils
import com.evberen.ott.utils.OtpEditText
import com.evberen.ottsdk.managers.User.UserManager
import com.evberen.ottsdk.model.Error

class MobileVerifyCallback(@JvmField val fragment: OtpVerificationFragment) :
    UserManager.UserCallback<String> {
    override fun onSuccess(response: String?) {
        val successMessage = response as String?
        Logger2.debug("NewOTOVerificationFrag", "verifyMobileOTP > onSuccess")

        // Done before the isAdded check so loading state resets even after detach; rightButton
        // must not be null.
        fragment.progressBar?.visibility = View.GONE
        fragment.rightButton!!.isEnabled = true
        if (fragment.isAdded) {
            val eventData = java.util.HashMap<String, String>()
            eventData["Platform"] = AnalyticsTracker.getPlatformName()
            eventData["User_Name"] = fragment.phoneNumberWithCode.toString()
            eventData["Status"] = "Success"
            eventData["Update_Type"] = "Verify"
            AnalyticsTracker.getInstance()
                .sendEvent("Mobile_Number_Validation", eventData)
            // Only a non-empty success message is toasted and finishes the activity; without one
            // the screen stays.
            if (successMessage != null && successMessage.isNotEmpty()) {
                NavigationUtils.showToast(fragment.activity, successMessage, false)
                fragment.requireActivity().finish()
            }
        }
    }

    override fun onFailure(error: Error?) {
        Logger2.debug("NewOTOVerificationFrag", "verifyMobileOTP > onFailure")

        fragment.progressBar?.visibility = View.GONE
        fragment.rightButton!!.isEnabled = true
        if (fragment.isAdded) {
            val eventData = java.util.HashMap<String, String>()
            eventData["Platform"] = AnalyticsTracker.getPlatformName()
            eventData["User_Name"] = fragment.phoneNumberWithCode.toString()
            eventData["Status"] = "Failure"
            eventData["Update_Type"] = "Verify"
            val mess = error?.message
            // The Reason entry exists only when the message is non-empty.
            if (mess != null && mess.isNotEmpty()) {
                eventData["Reason"] = mess
            }
            AnalyticsTracker.getInstance()
                .sendEvent("Mobile_Number_Validation", eventData)
            if (error != null) {
                when (error.code) {
                    -101, -6 -> {
                        val pinView = fragment.mobileOtpField as OtpEditText?
                        pinView!!.setOtpError(true)
                        val msg = error.message
                        if (msg != null && msg.isNotEmpty()) {
                            fragment.mobileOtpErrorField?.text = msg
                        }
                        fragment.mobileOtpErrorField?.visibility = View.VISIBLE
                    }

                    -1000, 401 -> {
                        // Assigned first because navigateToSignIn is passed this value.
                        fragment.comingFrom = "Mobile_Number_Validation"
                        val msgM = error.message
                        if (msgM != null && msgM.isNotEmpty()) {
                            NavigationUtils.showToast(fragment.activity, msgM, false)
                        }
                        // Session preferences are cleared before the main and sign-in screens
                        // open; finishing the activity comes last.
                        fragment.clearSessionPreferences()
                        NavigationUtils.openMainActivatePackages(fragment.activity,null,false)
                        NavigationUtils.navigateToSignIn(fragment.activity,fragment.comingFrom)
                        fragment.requireActivity().finish()
                    }

                    else -> {
                        // Other codes just toast a non-empty message; a null error ends after the
                        // analytics event.
                        val msgN = error.message
                        if (msgN != null && msgN.isNotEmpty()) {
                            NavigationUtils.showToast(fragment.activity, msgN, false)
                        }
                    }
                }
            }
        }
    }

    override fun onFailureList(errorList: List<Error>?) {
        // Multiple errors are only logged, leaving the progress bar and button unchanged.
        Logger2.debug("NewOTOVerificationFrag", "verifyMobileOTP > onFailureList")
    }
}
