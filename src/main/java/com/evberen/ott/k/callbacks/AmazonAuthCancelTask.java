/*
 * Runnable that resets the Amazon login screen after authorization is cancelled: it shows a
 * cancellation message, clears the logging-in state and restores the default message text.
 */
package com.evberen.ott.k.callbacks;

import com.evberen.ott.ui.activity.LoginWithAmazonActivity;
import com.evberen.scope.tvapp.R;

public class AmazonAuthCancelTask implements Runnable {
    public final LoginWithAmazonActivity.AmazonLoginCallback callback;

    public AmazonAuthCancelTask(LoginWithAmazonActivity.AmazonLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        LoginWithAmazonActivity.showMessage(callback.activity, "Authorization cancelled");
        callback.activity.setLoggingIn(false);
        callback.activity.messageView.setText(callback.activity.getString(R.string.default_message));
    }
}
