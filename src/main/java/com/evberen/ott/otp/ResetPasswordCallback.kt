/*
 * Handles the result of a password update from ResetPasswordFragment for the given username. The
 * progress bar and right button are restored first, whether or not the fragment is still added. On
 * success, while added, it shows any server message, sets comingFrom to "Reset_Password", opens
 * sign-in with it and finishes the activity. On failure it either returns the user to the OTP step
 * with an inline error or shows a toast.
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

class ResetPasswordCallback(
    val fragment: ResetPasswordFragment,
    val username: String
) :
    UserManager.UserCallback<String> {
    override fun onSuccess(value: String?) {

        Logger2.log("ResetPassword", "updatePassword > onSuccess")
        fragment.progressBar2?.visibility = View.GONE
        fragment.rightButton?.isEnabled = true

        if (fragment.isAdded) {
            val hashMap: HashMap<String, String> = HashMap<String, String>()
            hashMap["Source"] = "Sign_In"
            hashMap["Platform"] =
                AnalyticsTracker.getPlatformName()
            hashMap["User_Name"] = username.toString()
            hashMap["Status"] = "Success"

            var resetPasswordData = value as String?

            if (resetPasswordData != null && resetPasswordData.isNotEmpty()) {
                NavigationUtils.showToast(fragment.activity, resetPasswordData, false)
            }
            // comingFrom must be assigned before navigateToSignIn, which receives it as the
            // source.
            fragment.comingFrom = "Reset_Password"
            Logger2.log("ResetPassword > updatePassword", "Comingfrom - "+ fragment.comingFrom)
            NavigationUtils.navigateToSignIn(fragment.activity, fragment.comingFrom)
            fragment.requireActivity().finish()
        }
    }

    override fun onFailure(e: Error?) {
        Logger2.log("ResetPassword", "changePassword > onFailure")
        fragment.progressBar2?.visibility = View.GONE
        fragment.rightButton?.isEnabled = true

        if (fragment.isAdded) {
            val hashMap: HashMap<String, String> = HashMap<String, String>()
            hashMap["Source"] = "Sign_In"
            hashMap["Platform"] =
                AnalyticsTracker.getPlatformName()
            hashMap["User_Name"] = username.toString()
            hashMap["Status"] = "Failure"

            // Codes -101 or -6 switch back to stepOtp via showStep before marking otpField as
            // wrong, so the error shows on the visible step; the label text changes only for a
            // non-empty message.
            if (e != null && e.code != null && (e.code == -101 || e.code == -6)) {
                fragment.showStep(fragment.stepOtp)
                (fragment.otpField as OtpEditText).setOtpError(true)
                if (e.message != null && e.message.isNotEmpty()) {
                    fragment.otpErrorField?.text = e.message
                    hashMap["Reason"] = e.message
                }
                fragment.otpErrorField?.visibility = View.VISIBLE
            } else if (e != null && e.message != null && e.message.isNotEmpty()) {
                NavigationUtils.showToast(fragment.activity, e.message, false)
                hashMap["Reason"] = e.message
            }
        }
    }

    override fun onFailureList(list: MutableList<Error>?) {
        TODO("Not yet implemented")
    }
}
