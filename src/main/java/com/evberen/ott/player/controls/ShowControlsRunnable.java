/*
 * Each time it runs, this makes the fragment's root view visible, switches the fragment to
 * full-screen mode and hides the play icon, in that order.
 */
package com.evberen.ott.player.controls;

import android.view.View;

import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

public class ShowControlsRunnable implements Runnable {

    public final ExoPlayerFragment fragment;

    public ShowControlsRunnable(ExoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.rootView.setVisibility(View.VISIBLE);
        fragment.setFullScreenMode(true);
        fragment.setPlayIconVisible(false);
    }
}
