package com.evberen.ott.player.controls;

import com.google.android.exoplayer2.ExoPlaybackException;

import com.google.android.exoplayer2.util.ErrorMessageProvider;

/**
 * Declares no members of its own.
 */
public class PlaybackErrorListener implements ErrorMessageProvider<ExoPlaybackException> {
}
