/*
 * Pushes player state into the views of a PlaybackControlsViewHolder. It clears the progress
 * display, chooses which live-control buttons are visible from three flags and two settings, and
 * chooses the record button's background and focusability from a state string.
 */
package com.evberen.ott.player.controls;

import android.view.View;

import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.AppPreferences;

public class PlayerUiUpdater {

    public final PlaybackControlsViewHolder views;

    public PlayerUiUpdater(PlaybackControlsViewHolder views) {
        this.views = views;
    }

    public void resetProgressViews() {
        // The total time goes blank while the current time shows "00:00". Both seek bar layers and
        // the duration drop to zero.
        views.totalTimeView.setText("");
        views.currentTimeView.setText("00:00");
        views.updateProgress(0);
        views.seekBar.setSecondaryProgress(0);
        views.seekBar.setProgress(0);
        views.setDuration(0);
    }

    /* when there is a change in content, decide what the buttons for live should be available */
    public void updateLiveControls(boolean showControls, boolean hasEpisodeData, boolean stripEnded, String nextEpisodeButtonText) {
        // isLiveContent is reset first, so it ends true only in the hasEpisodeData branch and
        // false on every other path.
        views.presenter.isLiveContent = false;
        if (showControls) {
            // hasEpisodeData is checked before stripEnded, so when both are true the episode
            // branch wins.
            if (hasEpisodeData) {
                views.presenter.isLiveContent = true;
                // startOverActive swaps the two: set shows go-live, otherwise start-over.
                views.startOverButton.setVisibility(AppConstants.startOverActive ? View.GONE : View.VISIBLE);
                views.goLiveButton.setVisibility(AppConstants.startOverActive ? View.VISIBLE : View.GONE);
                // The last-channel button appears only when a non-empty last channel is stored in
                // preferences.
                if (!AppPreferences.getInstance(views.lastChannelButton.getContext()).preferences.getString("pref_key_last_channel","").isEmpty()){
                    views.lastChannelButton.setVisibility(View.VISIBLE);
                }
                else {
                    views.lastChannelButton.setVisibility(View.GONE);
                }
                views.nextEpisodeButton.setVisibility(View.GONE);

            } else if (stripEnded) {
                views.startOverButton.setVisibility(View.VISIBLE);
                views.goLiveButton.setVisibility(View.GONE);
                views.lastChannelButton.setVisibility(View.GONE);
                // The caller's text is set before the button becomes visible, so it never shows
                // stale text.
                views.nextEpisodeButton.setText(nextEpisodeButtonText);
                views.nextEpisodeButton.setVisibility(View.VISIBLE);
            } else {
                views.startOverButton.setVisibility(View.VISIBLE);
                views.goLiveButton.setVisibility(View.GONE);
                views.lastChannelButton.setVisibility(View.GONE);
                views.nextEpisodeButton.setVisibility(View.GONE);
            }
        } else {
            // to hide
            views.startOverButton.setVisibility(View.GONE);
            views.goLiveButton.setVisibility(View.GONE);
views.lastChannelButton.setVisibility(View.GONE);
            views.nextEpisodeButton.setVisibility(View.GONE);
        }
    }

    public void updateRecordingState(boolean visible, String playerRecState) {
        // A null or empty state leaves the button untouched, and so does any string other than the
        // four handled below. Matching ignores case.
        if (playerRecState!=null && !playerRecState.equalsIgnoreCase("")) {
            if (playerRecState.equalsIgnoreCase("REC_ALREADY")) {
                views.recButton.setBackground(views.recordedBg);
                // visible only controls whether the button can take focus; its visibility is not
                // changed here.
                views.recButton.setFocusable(visible);
            } else if (playerRecState.equalsIgnoreCase("REC_PROGRESS")) {
                views.recButton.setBackground(views.scheduledBg);
                views.recButton.setFocusable(visible);
            } else if (playerRecState.equalsIgnoreCase("REC_NOT_SUPPORT")) {
                // This state keeps whatever background the button already had.
                views.recButton.setFocusable(visible);
            } else if (playerRecState.equalsIgnoreCase("REC_EMPTY")) {
                views.recButton.setBackground(views.recordBg);
                views.recButton.setFocusable(visible);
            }
        }
    }

}
