/*
 * Receives the Login with Amazon sign-out result. Success posts a SignOutUiRunnable to the
 * activity's UI thread.
 */
package com.evberen.ott.k.callbacks;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

public class SignOutListener implements Listener<Void, AuthError> {
    public final AmazonSignOutClickListener parent;

    public SignOutListener(AmazonSignOutClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Void response) {
        parent.activity.runOnUiThread(new SignOutUiRunnable(this));
    }

    /**
     * On error nothing runs, so the profile view keeps showing the signed-in user.
     */
    @Override
    public void onError(AuthError ae) {
    }
}
