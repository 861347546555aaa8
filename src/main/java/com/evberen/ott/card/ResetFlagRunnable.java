package com.evberen.ott.card;

public class ResetFlagRunnable implements Runnable {
    public final BannerClickListener owner;
    public ResetFlagRunnable(BannerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adapter.clicked = false;

    }
}
