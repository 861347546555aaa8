/*
 * Runnable that resets the Amazon login screen after an authorization error: it shows a retry
 * message, clears the logging-in state and puts the default message text back in the message view.
 */
package com.evberen.ott.k.callbacks;

import com.evberen.ott.ui.activity.LoginWithAmazonActivity;
import com.evberen.scope.tvapp.R;

public class AmazonAuthErrorTask implements Runnable {
    public final LoginWithAmazonActivity.AmazonLoginCallback callback;

    public AmazonAuthErrorTask(LoginWithAmazonActivity.AmazonLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        LoginWithAmazonActivity.showMessage(callback.activity, "Error during authorization.  Please try again.");
        callback.activity.setLoggingIn(false);
        callback.activity.messageView.setText(callback.activity.getString(R.string.default_message));
        callback.activity.setLoggingIn(false);
    }
}
