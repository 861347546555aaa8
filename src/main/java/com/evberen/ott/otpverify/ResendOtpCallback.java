package com.evberen.ott.otpverify;

import android.view.View;
import android.widget.Toast;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.scope.tvapp.R;

import java.util.List;

/**
 * Callback implementation for handling OTP resend responses.
 * <p>
 * Implements the {@link UserManager.UserCallback} interface to manage responses
 * from the OTP resend process. It handles both success and failure scenarios
 * and updates the UI accordingly.
 * </p>
 */
public class ResendOtpCallback implements UserManager.UserCallback {

    /**
     * Reference to the parent fragment initiating the callback.
     */
    public final OtpVerificationFragment fragment;

    /**
     * Constructor to initialize the callback with the parent fragment.
     *
     * @param fragment The OTP verification fragment that implements the callback.
     */
    public ResendOtpCallback(OtpVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        // The success payload is expected to be the message String shown in the toast below.
        String message = (String) response;

        if (!fragment.isAdded()) {
            return;
        }
        // Reset progress indicator and update UI
        fragment.setProgressVisible(false);
        fragment.otpErrorField.setText("");
        fragment.otpErrorField.setVisibility(View.INVISIBLE);
        fragment.otpField.setBackgroundResource(R.drawable.text_field_background_focused);

        // Display success message and restart the OTP resend timer
        Toast.makeText(fragment.activity, message, Toast.LENGTH_SHORT).show();
        // Restarts the same timer from its full interval. onFinish enables the button again, so it
        // stays disabled until then.
        fragment.resendTimer.start();
    }

    @Override
    public void onFailureList(List errors) {
        // Not used in this implementation
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {

        if (!fragment.isAdded()) {
            return;
        }
        // Reset progress indicator and re-enable the resend button
        fragment.setProgressVisible(false);
        // Enabled at once without a countdown so the user can retry immediately; resendCount
        // already includes this attempt.
        fragment.setResendButtonEnabled(true);

        // Display error message
        Toast.makeText(fragment.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
