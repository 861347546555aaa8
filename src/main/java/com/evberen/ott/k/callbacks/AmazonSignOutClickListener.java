/*
 * On click, signs the user out of Login with Amazon through the application context. A
 * SignOutListener resets the profile view on success.
 */
package com.evberen.ott.k.callbacks;

import android.view.View;

import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.evberen.ott.ui.activity.LoginWithAmazonActivity;

public class AmazonSignOutClickListener implements View.OnClickListener {
    public final LoginWithAmazonActivity activity;

    public AmazonSignOutClickListener(LoginWithAmazonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The listener keeps this object so its UI runnable can reach the activity.
        AuthorizationManager.signOut(activity.getApplicationContext(), new SignOutListener(this));
    }
}
