/*
 * Runs on the UI thread after a failed profile fetch. It clears the profile view through the
 * activity, then shows a long centered toast asking the user to log in again.
 */
package com.evberen.ott.k.callbacks;

import android.view.Gravity;
import android.widget.Toast;

import com.evberen.ott.ui.activity.LoginWithAmazonActivity;

public class LoginErrorToastRunnable implements Runnable {
    public final LoginAmazonListener listener;

    public LoginErrorToastRunnable(LoginAmazonListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The reset comes first so no earlier profile stays on screen with the error.
        LoginWithAmazonActivity.resetProfileView(listener.activity);
        Toast errorToast = Toast.makeText(
                listener.activity.getApplicationContext(),
                "Error retrieving profile information.\nPlease log in again",
                Toast.LENGTH_LONG);
        errorToast.setGravity(Gravity.CENTER, 0, 0);
        errorToast.show();
    }
}
