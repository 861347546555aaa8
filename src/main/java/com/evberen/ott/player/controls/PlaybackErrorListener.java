package com.evberen.ott.player.controls;

import com.google.android.exoplayer2.ExoPlaybackException;

import h.e.a.c.a2.j_2;

/**
 * Declares no members of its own.
 */
public class PlaybackErrorListener implements j_2<ExoPlaybackException> {
}
