/*
 * Runnable run after Amazon authorization succeeds; it only marks the login activity held by the
 * callback as logged in through updateLoginState.
 */
package com.evberen.ott.k.callbacks;

import com.evberen.ott.ui.activity.LoginWithAmazonActivity;

public class AmazonAuthSuccessTask implements Runnable {
    public final LoginWithAmazonActivity.AmazonLoginCallback callback;

    public AmazonAuthSuccessTask(LoginWithAmazonActivity.AmazonLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        LoginWithAmazonActivity.updateLoginState(callback.activity, true);
    }
}
