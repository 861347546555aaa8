/*
 * Counts down the resend-OTP wait on ResetPasswordFragment in one-second ticks, showing the
 * remaining time after the resend text, then restores the plain text and enables the button.
 */
package com.evberen.ott.otp

import android.os.CountDownTimer
import com.evberen.ott.api.Logger2

class OtpCountDownTimer(
    val fragment: ResetPasswordFragment,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000) {


    override fun onFinish() {
        fragment.resendOtpButton?.text = fragment.resendOtpText
        fragment.setButtonState(fragment.resendOtpButton!!, true)
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division drops the fraction: 7,400 ms gives 7, padded to "00:07"; 12,000 ms
        // gives "00:12".
        val seconds = (millisUntilFinished / 1000).toInt()

        var timerText = if (seconds < 10) {
            "00:0$seconds"
        } else {
            "00:$seconds"
        }
        Logger2.log("OTP Time", timerText)
        fragment.resendOtpButton?.text = "${fragment.resendOtpText} $timerText"
    }
}
