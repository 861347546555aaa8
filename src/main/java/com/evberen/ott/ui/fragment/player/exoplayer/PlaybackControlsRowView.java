package com.evberen.ott.ui.fragment.player.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

/**
 * Root view of player_playback_controls_row. A key event that no child handles goes to the
 * OnUnhandledKeyListener, in the manner of leanback's own controls row view.
 */
public class PlaybackControlsRowView extends LinearLayout {

    public interface OnUnhandledKeyListener {
        /**
         * Returns true when the key was consumed.
         */
        boolean onUnhandledKey(KeyEvent event);
    }

    public OnUnhandledKeyListener onUnhandledKeyListener;

    public PlaybackControlsRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaybackControlsRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnUnhandledKeyListener(OnUnhandledKeyListener listener) {
        onUnhandledKeyListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (super.dispatchKeyEvent(event)) {
            return true;
        }
        return onUnhandledKeyListener != null && onUnhandledKeyListener.onUnhandledKey(event);
    }
}
