/*
 * Stand-in for Login with Amazon (com.amazon.identity.auth.device.*), which the registries here do not
 * serve. A sign-in service is not rebuilt: only the members the app calls, so that its code runs.
 * Every authorize is answered with an error the app can show, fetching the user with an error, and
 * signing out with success.
 */
package com.amazon.identity.auth.device.api.authorization;

/** The result of a successful authorize. No authorize succeeds here, so none is ever made. */
public class AuthorizeResult {
    private AuthorizeResult() {
    }
}
