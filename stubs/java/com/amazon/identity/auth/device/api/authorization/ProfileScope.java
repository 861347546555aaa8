/*
 * Stand-in for Login with Amazon (com.amazon.identity.auth.device.*), which the registries here do not
 * serve. A sign-in service is not rebuilt: only the members the app calls, so that its code runs.
 * Every authorize is answered with an error the app can show, fetching the user with an error, and
 * signing out with success.
 */
package com.amazon.identity.auth.device.api.authorization;

/** The customer-profile scopes. */
public class ProfileScope implements Scope {
    private final String name;

    private ProfileScope(String name) {
        this.name = name;
    }

    public static Scope profile() {
        return new ProfileScope("profile");
    }

    public static Scope postalCode() {
        return new ProfileScope("postal_code");
    }

    @Override
    public String getName() {
        return name;
    }
}
