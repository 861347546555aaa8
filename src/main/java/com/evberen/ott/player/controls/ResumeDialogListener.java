/*
 * Handles a resume prompt before playback. It holds every argument of
 * ExoPlayerFragment.startPlayer, captured at construction, and replays them, changing only the
 * start position according to the button. Start over begins at 0 and resume starts at the position
 * PlayerHelper derives from the stream response. Any other tag, or a dismiss, starts nothing.
 */
package com.evberen.ott.player.controls;

import android.widget.Button;

import com.evberen.ott.api.PlayerHelper;
import com.evberen.ott.callbacks.ButtonClickListener;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ottsdk.model.stream.AnalyticsInfo;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.scope.tvapp.R;

public class ResumeDialogListener implements ButtonClickListener {

    /**
     * The fields are final and set once, so the dialog replays the stream state from when it was
     * built.
     */
    public final ExoPlayerFragment fragment;
    public final String path;
    public final StreamResponse response;
    public final boolean live;
    public final String contentId;
    public final String contentType;
    public final AnalyticsInfo analytics;
    public final boolean autoPlay;

    public ResumeDialogListener(ExoPlayerFragment fragment, String path, StreamResponse response,
        boolean live, String contentId, String contentType, AnalyticsInfo analytics,
        boolean autoPlay) {
        this.fragment = fragment;
        this.path = path;
        this.response = response;
        this.live = live;
        this.contentId = contentId;
        this.contentType = contentType;
        this.analytics = analytics;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onButtonClick(Button buttonPressed, Object data) {
        if (buttonPressed.getTag().equals(fragment.getString(R.string.action_startover))) {
            fragment.startPlayer(path, 0, response, live, contentId, contentType, analytics,
                autoPlay);
        } else if (buttonPressed.getTag().equals(fragment.getString(R.string.action_resume))) {
            // The seek position is read from the stored response when the button is clicked, not
            // at construction. That same response object is then passed on to startPlayer.
            fragment.startPlayer(path, PlayerHelper.getSeekPosition(response), response, live,
                contentId, contentType, analytics, autoPlay);
        }
    }

    @Override
    public void onDismiss() {

    }
}
