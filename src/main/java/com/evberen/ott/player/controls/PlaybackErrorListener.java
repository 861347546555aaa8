package com.evberen.ott.player.controls;

import com.google.android.exoplayer2.ExoPlaybackException;

import com.google.android.exoplayer2.util.ErrorMessageProvider;

/**
 * The error text of a playback error, for PlayerView and ExoPlayerFragment.
 */
public class PlaybackErrorListener implements ErrorMessageProvider<ExoPlaybackException> {

    @Override
    public android.util.Pair<Integer, String> getErrorMessage(ExoPlaybackException error) {
        return android.util.Pair.create(error.type, error.getMessage());
    }
}
