/*
 * Runs on the UI thread after sign-out and resets the profile view, reaching the activity through
 * the listener chain.
 */
package com.evberen.ott.k.callbacks;

import com.evberen.ott.ui.activity.LoginWithAmazonActivity;

public class SignOutUiRunnable implements Runnable {
    public final SignOutListener parent;

    public SignOutUiRunnable(SignOutListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        LoginWithAmazonActivity.resetProfileView(parent.parent.activity);
    }
}
