/*
 * Makes the retry button focusable and focuses it; showNetworkError posts this 200 ms after it
 * shows the offline state.
 */
package com.evberen.ott.account.fragments;

public class FocusRequester
        implements Runnable {
    public final AccountDetailsFragment fragment;
    public FocusRequester(AccountDetailsFragment accountDetailsFragment) {
        super();
        fragment = accountDetailsFragment;
    }

    @Override
    public void run() {
        fragment.retryButton.setFocusable(true);
        fragment.retryButton.requestFocus();
    }
}
