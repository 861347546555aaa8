/*
 * Starts a Login with Amazon authorization when a view is clicked. The request is built from the
 * activity's request context and asks for the profile and postal-code scopes.
 */
package com.evberen.ott.k.callbacks;

import android.view.View;

import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;
import com.amazon.identity.auth.device.api.authorization.ProfileScope;
import com.evberen.ott.ui.activity.LoginWithAmazonActivity;

public class AmazonLoginClickListener implements View.OnClickListener {
    public final LoginWithAmazonActivity activity;

    public AmazonLoginClickListener(LoginWithAmazonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity's requestContext must already be set before any click. The scopes chosen
        // here decide which user fields LoginAmazonListener can later read, including the postal
        // code.
        final AuthorizeRequest req = new AuthorizeRequest.Builder(activity.requestContext)
                .addScopes(ProfileScope.profile(), ProfileScope.postalCode()).build();
        AuthorizationManager.authorize(req);
    }
}
