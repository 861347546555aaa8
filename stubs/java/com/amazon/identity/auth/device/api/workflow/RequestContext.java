/*
 * Stand-in for Login with Amazon (com.amazon.identity.auth.device.*), which the registries here do not
 * serve. A sign-in service is not rebuilt: only the members the app calls, so that its code runs.
 * Every authorize is answered with an error the app can show, fetching the user with an error, and
 * signing out with success.
 */
package com.amazon.identity.auth.device.api.workflow;

import android.content.Context;

import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;

/** Ties authorize requests to the screen that started them and to its registered listener. */
public class RequestContext {
    private AuthorizeListener authorizeListener;

    /** One context per screen; the screen is not needed to answer here. */
    public static RequestContext create(Context context) {
        return new RequestContext();
    }

    /** The listener that receives the outcome of authorize requests made with this context. */
    public void registerListener(AuthorizeListener listener) {
        this.authorizeListener = listener;
    }

    /** Outcomes are delivered as soon as they are known, so there is nothing pending to deliver here. */
    public void onResume() {
    }

    public AuthorizeListener getAuthorizeListener() {
        return authorizeListener;
    }
}
