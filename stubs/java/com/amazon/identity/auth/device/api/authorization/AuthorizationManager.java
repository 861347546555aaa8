/*
 * Stand-in for Login with Amazon (com.amazon.identity.auth.device.*), which the registries here do not
 * serve. A sign-in service is not rebuilt: only the members the app calls, so that its code runs.
 * Every authorize is answered with an error the app can show, fetching the user with an error, and
 * signing out with success.
 */
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.workflow.RequestContext;

/** Starts authorize and sign-out. */
public final class AuthorizationManager {
    static final String NOT_AVAILABLE = "Login with Amazon is not available on this device";

    private AuthorizationManager() {
    }

    /** No sign-in service is reachable here: the request context's listener gets an error. */
    public static void authorize(AuthorizeRequest request) {
        RequestContext requestContext = request.getRequestContext();
        AuthorizeListener listener = requestContext != null ? requestContext.getAuthorizeListener() : null;
        if (listener != null) {
            listener.onError(new AuthError(NOT_AVAILABLE));
        }
    }

    /** Nobody is ever signed in here, so signing out always succeeds. */
    public static void signOut(Context context, Listener<Void, AuthError> listener) {
        listener.onSuccess(null);
    }
}
