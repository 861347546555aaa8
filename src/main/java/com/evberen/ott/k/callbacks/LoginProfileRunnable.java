/*
 * Carries the profile strings captured by LoginAmazonListener. When run on the UI thread, it hands
 * them to the activity's static setProfileInfo.
 */
package com.evberen.ott.k.callbacks;

import com.evberen.ott.ui.activity.LoginWithAmazonActivity;

public class LoginProfileRunnable implements Runnable {
    public final LoginAmazonListener listener;
    public final String userName;
    public final String userEmail;
    public final String userId;
    public final String postalCode;

    public LoginProfileRunnable(LoginAmazonListener listener, String userName, String userEmail,
            String userId, String postalCode) {
        this.listener = listener;
        this.userName = userName;
        this.userEmail = userEmail;
        this.userId = userId;
        this.postalCode = postalCode;
    }

    @Override
    public void run() {
        // The target activity is taken from the listener, so the profile lands on the same screen
        // that started the login; values are passed on unchecked.
        LoginWithAmazonActivity.setProfileInfo(listener.activity, userName, userEmail, userId, postalCode);
    }
}
