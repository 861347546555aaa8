package com.evberen.ott.otpverify;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

import com.evberen.scope.tvapp.R;

/**
 * A class that manages the countdown timer for OTP resend.
 * <p>
 * This timer is responsible for updating the UI with the remaining time until the user can request another OTP.
 * It enables the resend button when the countdown is over.
 * </p>
 */
public class OtpCountDownTimer extends CountDownTimer {

    /**
     * Held strongly: every tick writes to this fragment's resend button, so the fragment cancels
     * the timer in onDestroy.
     */
    public final OtpVerificationFragment fragment;

    /**
     * Constructs an {@link OtpCountDownTimer} with the given parameters.
     *
     * @param fragment              The fragment containing the resend button.
     * @param millisInFuture        The total time in milliseconds until the countdown finishes.
     * @param countDownInterval     The interval in milliseconds in which the countdown updates.
     */
    public OtpCountDownTimer(OtpVerificationFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    /**
     * Called when the countdown finishes.
     * <p>
     * This method enables the resend button and resets its text to the default resend prompt.
     * </p>
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onFinish() {
        // Enable the resend button when the countdown finishes
        fragment.setResendButtonEnabled(true);
        // Restores the plain label; each tick had appended the remaining time to it.
        fragment.resendButton.setText(fragment.getString(R.string.resendOTP));
    }

    /**
     * Called on each tick (interval) during the countdown.
     * <p>
     * This method updates the resend button text with the remaining time in the format "00:seconds".
     * </p>
     *
     * @param millisUntilFinished The time remaining until the countdown finishes, in milliseconds.
     */
    @Override
    public void onTick(long millisUntilFinished) {

        // The cast applies before the division. Only seconds are shown, and the minutes part is
        // always the literal "00".
        int secondsRemaining = (int) millisUntilFinished / 1000;
        // Pads single digits: 9400 ms gives 9 and "00:09", while 42000 ms gives "00:42".
        String timeString = (secondsRemaining < 10)
                ? "00:0" + secondsRemaining
                : "00:" + secondsRemaining;

        // Update the resend button text with the remaining time
        fragment.resendButton.setText(String.format("%s %s", fragment.getString(R.string.resendOTP), timeString));
    }
}
