/*
 * Clears the shared clicked flag so that banner buttons accept clicks again after
 * BannerClickListener's delay.
 */
package com.evberen.ott.banner.adapter;

public class ClickResetTask implements Runnable {
    public final BannerClickListener clickListener;

    public ClickResetTask(BannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.adapter.clicked = false;
    }
}
