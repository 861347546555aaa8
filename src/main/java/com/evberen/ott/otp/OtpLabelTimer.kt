/*
 * Counts down the mobile resend wait for OtpVerificationFragment: the constructor argument is the
 * total duration in milliseconds, with ticks about once a second. Ticks write the time into
 * mobileTimer, and finishing reactivates the mobile resend button.
 */
package com.evberen.ott.otp

import android.os.CountDownTimer
import android.view.View
import com.evberen.ott.analytics.VerificationType
import com.evberen.ott.api.Logger2

class OtpLabelTimer(@JvmField val context: OtpVerificationFragment, countDownInterval: Long) :
    CountDownTimer(countDownInterval, 1000) {
    override fun onTick(l: Long) {
        // Remaining milliseconds truncate to whole seconds, padded below ten, so 7400 gives
        // "00:07".
        val seconds = (l / 1000).toInt()
        var time = "00:$seconds"
        if (seconds < 10) {
            time = "00:0$seconds"
        }
        // Only the combined mobile-and-email sign-up shows this label.
        if (context.otpType == VerificationType.SIGN_UP_MOBILE_AND_EMAIL_OTP) {
            context.mobileTimer!!.text = time
            context.mobileTimer!!.visibility = View.VISIBLE
        }
    }

    override fun onFinish() {
        // Nothing is reactivated unless the resend button is visible.
        if (context.mobileResendButton!!.visibility == View.VISIBLE) {
            Logger2.debug(
                "resendLeftFinish",
                "Text set" + context.resendOtpText
            )
            context.setButtonActive(context.mobileResendButton!!, true)
            context.mobileTimer!!.visibility = View.INVISIBLE
        }
    }
}
