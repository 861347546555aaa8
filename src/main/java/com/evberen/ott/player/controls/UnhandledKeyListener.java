/*
 * Forwards keys that the controls row view leaves unhandled to
 * PlaybackControlsPresenter.handleUnhandledKey.
 */
package com.evberen.ott.player.controls;

import android.view.KeyEvent;

import com.evberen.ott.ui.fragment.player.exoplayer.PlaybackControlsRowView;

public final class UnhandledKeyListener implements PlaybackControlsRowView.OnUnhandledKeyListener {
    public final PlaybackControlsViewHolder holder;

    public UnhandledKeyListener(PlaybackControlsViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onUnhandledKey(KeyEvent keyEvent) {
        PlaybackControlsPresenter.handleUnhandledKey(this.holder, keyEvent);
        // The presenter's answer is ignored, and every key is reported as not consumed.
        return false;
    }
}
