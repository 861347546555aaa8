/*
 * Counts down the email resend wait for OtpVerificationFragment over the milliseconds given to the
 * constructor, ticking about once a second. In the combined mobile-and-email sign-up the time goes
 * into emailTimer. Otherwise it is appended to the email resend button's label, which is reset to
 * the plain resend text when the count ends.
 */
package com.evberen.ott.otp

import android.os.CountDownTimer
import android.view.View
import com.evberen.ott.analytics.VerificationType
import com.evberen.ott.api.Logger2

class ResendButtonTimer(@JvmField val context: OtpVerificationFragment, countDownInterval: Long) :
    CountDownTimer(countDownInterval, 1000) {
    override fun onTick(l: Long) {
        // 42000 remaining milliseconds gives "00:42" and 3900 gives "00:03".
        val seconds = (l / 1000).toInt()
        var time = "00:$seconds"
        if (seconds < 10) {
            time = "00:0$seconds"
        }
        Logger2.debug("OTP Time", time)
        if (context.otpType == VerificationType.SIGN_UP_MOBILE_AND_EMAIL_OTP) {
            context.emailTimer!!.text = time
            context.emailTimer!!.visibility = View.VISIBLE
        } else {
            context.emailResendButton?.text = context.resendOtpText + " " + time
        }
    }

    override fun onFinish() {
        // Finishing does nothing unless the email resend button is visible.
        if (context.emailResendButton!!.visibility == View.VISIBLE) {
            Logger2.debug("resendLeftFinish", "Button Focusable")
            context.setButtonActive(context.emailResendButton!!, true)
            if (context.otpType != VerificationType.SIGN_UP_MOBILE_AND_EMAIL_OTP) {
                Logger2.debug(
                    "resendLeftFinish",
                    "Text set" + context.resendOtpText
                )
                context.emailResendButton?.text = context.resendOtpText
            } else {
                context.emailTimer!!.visibility = View.INVISIBLE
            }
        }
    }
}
