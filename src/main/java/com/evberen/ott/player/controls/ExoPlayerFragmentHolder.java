/*
 * Wraps an ExoPlayerFragment so it can be passed where a PlaybackTarget is expected; it adds no
 * behavior of its own.
 */
package com.evberen.ott.player.controls;

import com.evberen.ott.player.audio.PlaybackTarget;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

public class ExoPlayerFragmentHolder implements PlaybackTarget {

    public final ExoPlayerFragment fragment;

    public ExoPlayerFragmentHolder(ExoPlayerFragment fragment) {
        this.fragment = fragment;
    }

}
