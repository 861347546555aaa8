/*
 * Handles a press on the retry button: it shows the parent progress bar when one is resolved, then
 * runs loadContentForTag again for the fragment's current tag.
 */
package com.evberen.ott.account.fragments;

import android.view.View;

public class RetryClickListener
        implements View.OnClickListener {

    public final AccountDetailsFragment fragment;

    public RetryClickListener(AccountDetailsFragment accountDetailsFragment)
    {
        this.fragment = accountDetailsFragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.browseFragment != null) {
            this.fragment.browseFragment.showProgressBar();
        }
        this.fragment.loadContentForTag();
    }
}
