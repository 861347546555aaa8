/*
 * When run, asks the section fragment to show its partner coach.
 */
package com.evberen.ott.otp;

public class RefreshRunnable implements Runnable{
    public final  SectionFragment contentFragment;

    public RefreshRunnable(SectionFragment contentFragment) {
        this.contentFragment =contentFragment;
    }

    @Override
    public void run() {
        contentFragment.showPartnerCoach();
    }
}
