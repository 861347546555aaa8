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

/** The signed-in customer's profile. Nobody is ever signed in here, so fetch answers an error. */
public class User {
    private final String userName;
    private final String userEmail;
    private final String userId;
    private final String userPostalCode;

    private User(String userName, String userEmail, String userId, String userPostalCode) {
        this.userName = userName;
        this.userEmail = userEmail;
        this.userId = userId;
        this.userPostalCode = userPostalCode;
    }

    public static void fetch(Context context, Listener<User, AuthError> listener) {
        listener.onError(new AuthError(AuthorizationManager.NOT_AVAILABLE));
    }

    public String getUserName() {
        return userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserPostalCode() {
        return userPostalCode;
    }
}
