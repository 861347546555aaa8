/*
 * Handles the result of a mobile number update OTP request for OtpVerificationFragment, using the
 * fragment's phoneNumberWithCode as the analytics user name. Both outcomes first clear the
 * progress bar and re-enable the right button. Then, only while the fragment is attached, they
 * send a "Mobile_Number_Validation" event tagged "Update". On failure the error code picks one of
 * three paths: mark the mobile OTP field, force a fresh sign-in, or show a toast.
 */
package com.evberen.ott.otp

import android.view.View
import com.evberen.ott.api.Analytics as AnalyticsTracker
import com.evberen.ott.api.Logger2
import com.evberen.ott.api.NavigationUtils
import com.evberen.ott.utils.OtpEditText
import com.evberen.ottsdk.managers.User.UserManager
import com.evberen.ottsdk.model.Error

class MobileUpdateCallback(@JvmField val fragment: OtpVerificationFragment) :
    UserManager.UserCallback<String> {
    override fun onSuccess(`object`: String?) {
        val successMessage = `object` as String?
        Logger2.debug("NewOTOVerificationFrag", "updateMobileOTP > onSuccess")
        fragment.progressBar?.visibility = View.GONE
        // Happens even if the fragment is no longer added; a null rightButton makes this throw.
        fragment.rightButton!!.isEnabled = true
        if (fragment.isAdded) {
            val eventData = java.util.HashMap<String, String>()
            eventData["Platform"] = AnalyticsTracker.getPlatformName()
            eventData["User_Name"] = fragment.phoneNumberWithCode.toString()
            eventData["Status"] = "Success"
            eventData["Update_Type"] = "Update"
            AnalyticsTracker.getInstance()
                .sendEvent("Mobile_Number_Validation", eventData)
            // The activity closes only when the server returns a non-empty message, which is also
            // toasted; null or empty keeps the user here.
            if (successMessage != null && successMessage.isNotEmpty()) {
                NavigationUtils.showToast(fragment.activity, successMessage, false)
                fragment.requireActivity().finish()
            }
        }
    }

    override fun onFailure(error: Error?) {
        Logger2.debug("NewOTOVerificationFrag", "updateMobileOTP > onFailure")
        fragment.progressBar?.visibility = View.GONE
        fragment.rightButton!!.isEnabled = true
        if (fragment.isAdded) {
            val eventData = java.util.HashMap<String, String>()
            eventData["Platform"] = AnalyticsTracker.getPlatformName()
            eventData["User_Name"] = fragment.phoneNumberWithCode.toString()
            eventData["Status"] = "Failure"
            eventData["Update_Type"] = "Update"
            val mess = error?.message
            // Reason is recorded only for a non-empty message.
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

                    -1000,401 -> {
                        // Must be assigned before navigateToSignIn reads it as the origin.
                        fragment.comingFrom = "Mobile_Number_Validation"
                        val messL = error.message
                        if (messL != null && messL.isNotEmpty()) {
                            NavigationUtils.showToast(fragment.activity, messL, false)
                        }
                        // Clears stored session data, opens the main and sign-in screens in that
                        // order, then finishes the current activity.
                        fragment.clearSessionPreferences()
                        NavigationUtils.openMainActivatePackages(fragment.activity,null,false)
                        NavigationUtils.navigateToSignIn(fragment.activity,fragment.comingFrom)
                        fragment.requireActivity().finish()
                    }

                    else -> {
                        // Unlisted codes only toast a non-empty message; a null error does nothing
                        // beyond the event.
                        val msg2 = error.message
                        if (msg2 != null && msg2.isNotEmpty()) {
                            NavigationUtils.showToast(fragment.activity, msg2, false)
                        }
                    }
                }
            }
        }
    }

    override fun onFailureList(errorList: List<Error>?) {
        // A list of errors is only logged, so the progress bar and button are not reset on this
        // path.
        Logger2.debug("NewOTOVerificationFrag", "updateMobileOTP > onFailureList")
    }
}
