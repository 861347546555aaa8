package com.evberen.ott.otpverify;

    /**
     * This runnable is designed to reset the OTP submission flag in the {@link OtpVerificationFragment}.
     * <p>
     * After an OTP submission, this runnable is used to reset the flag that indicates the OTP is being submitted.
     * This operation is run with a delay.
     */
    public class ResetSubmitFlagRunnable implements Runnable {

        /**
         * The fragment that implements the OTP verification logic and holds the submission flag.
         */
        public final OtpVerificationFragment listener;

        /**
         * Constructs a new {@link ResetSubmitFlagRunnable}.
         *
         * @param listener the fragment responsible for OTP verification
         */
        public ResetSubmitFlagRunnable(OtpVerificationFragment listener) {
            // The fragment whose otpSubmitting flag this clears. The submit handler posts this one
            // second after a submission starts, so further presses within that second are ignored.
            this.listener = listener;
        }

        /**
         * Resets the OTP submission flag in the {@link OtpVerificationFragment}.
         * This method is invoked when the runnable is executed.
         */
        @Override
        public void run() {
            // Reset the submission flag to indicate that no OTP submission is in progress.
            listener.otpSubmitting = false;
        }
    }
