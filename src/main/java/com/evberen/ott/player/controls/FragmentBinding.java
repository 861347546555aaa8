package com.evberen.ott.player.controls;

import android.os.AsyncTask;

/**
 * The task PlayerOverlayFragment.bindContent runs to fetch its page; ContentPageCallback reaches
 * the fragment through it.
 */
public abstract class FragmentBinding extends AsyncTask<String, Void, Object> {
    public final PlayerOverlayFragment fragment;

    public FragmentBinding(PlayerOverlayFragment fragment) {
        this.fragment = fragment;
    }
}
