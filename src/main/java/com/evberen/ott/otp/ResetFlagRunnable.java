/*
 * Runnable that clears navigationInProgress on the fragment reached through its ActionHandler.
 */
package com.evberen.ott.otp;

public class ResetFlagRunnable implements Runnable {
    public final SectionFragment.ActionHandler owner;
    public ResetFlagRunnable(SectionFragment.ActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.navigationInProgress = false;
    }
}
