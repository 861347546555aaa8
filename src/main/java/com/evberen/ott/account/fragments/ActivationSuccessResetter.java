/*
 * Clears activationInProgress when run; AccountDetailsFragment posts it 500 ms after a successful
 * partner activation.
 */
package com.evberen.ott.account.fragments;

public class ActivationSuccessResetter
        implements Runnable {
    public final AccountDetailsFragment fragment;
    public ActivationSuccessResetter(AccountDetailsFragment accountDetailsFragment) {
        super();
        fragment = accountDetailsFragment;
    }

    @Override
    public void run() {
        fragment.activationInProgress = false;
    }
}
