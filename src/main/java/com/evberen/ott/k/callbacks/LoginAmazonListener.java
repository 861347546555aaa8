/*
 * Receives the Login with Amazon profile result and posts the outcome to the activity's UI thread.
 * Profile fields go to a LoginProfileRunnable and errors go to a LoginErrorToastRunnable.
 */
package com.evberen.ott.k.callbacks;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.authorization.User;
import com.evberen.ott.ui.activity.LoginWithAmazonActivity;

public class LoginAmazonListener implements Listener<User, AuthError> {
    public final LoginWithAmazonActivity activity;

    public LoginAmazonListener(LoginWithAmazonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(User user) {
        // The fields are copied out here, so the runnable carries plain strings rather than the
        // User object.
        final String userName = user.getUserName();
        final String userEmail = user.getUserEmail();
        final String userId = user.getUserId();
        final String postalCode = user.getUserPostalCode();
        activity.runOnUiThread(new LoginProfileRunnable(this, userName, userEmail, userId, postalCode));
    }

    @Override
    public void onError(AuthError ae) {
        // The AuthError is not passed on; the runnable only resets the view and shows a fixed
        // message.
        activity.runOnUiThread(new LoginErrorToastRunnable(this));
    }
}
