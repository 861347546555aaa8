/*
 * Clears activationInProgress when run; AccountDetailsFragment posts it 500 ms after a failed
 * partner activation.
 */
package com.evberen.ott.account.fragments;

public class ActivationFailureResetter
        implements Runnable {
    public final AccountDetailsFragment fragment;
    public ActivationFailureResetter(AccountDetailsFragment accountDetailsFragment) {
        super();
        fragment = accountDetailsFragment;
    }

    @Override
    public void run() {
        fragment.activationInProgress = false;
    }
}
