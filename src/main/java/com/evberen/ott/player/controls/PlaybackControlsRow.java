/*
 * Holds the playback state shown by one controls row. Once the presenter has bound it to a
 * holder's controller, it pushes position, buffered position, duration and recording changes
 * straight into that holder's views. Before binding, the setters only store values.
 */
package com.evberen.ott.player.controls;

import androidx.leanback.widget.Row;

/**
 * The {@link PlaybackControlsRow} subclasses {@link Row} to include the state of
 * playback required for the {@link PlaybackControlsPresenter} to render the bound data.
 */
public class PlaybackControlsRow extends Row {
    public Object data;
    public long duration;
    public PlayerUiUpdater aController; //controller for ui
    public boolean isLiveStream;
    public boolean isBuffering;
    public String channelName;
    public long position;
    public long bufferedPosition;
    public boolean upNextEnabled;
    public String nextLabel;

    public PlaybackControlsRow(Object appItem){
        data = appItem;
    }

    /**
     * Narrows the long to int and throws ArithmeticException when it does not fit. For example,
     * 3000000000 exceeds Integer.MAX_VALUE, which is 2147483647.
     */
    public int getPosition() {
        long current = position;
        int intPosition = (int) current;
        if (intPosition != current) {
            throw new ArithmeticException("Input overflows int.\n");
        }
        return intPosition;
    }

    /**
     * The presenter calls this on every bind, so a duration above Integer.MAX_VALUE makes the bind
     * throw.
     */
    public int getDuration() {
        long current = duration;
        int intDuration = (int) current;
        if (intDuration != current) {
            throw new ArithmeticException("Input overflows int.\n");
        }
        return intDuration;
    }

    public void setBufferedPosition(int bufferedPosition) {
        long nBufferedPosition = (long) bufferedPosition;
        if (this.bufferedPosition != nBufferedPosition) {
            this.bufferedPosition = nBufferedPosition;
            if (aController != null) {
                PlaybackControlsViewHolder vh = aController.views;
                // The buffered share of the holder's duration, scaled to the seek bar maximum. For
                // example, 60000 of 120000 gives 1073741823. Unchanged values skip this.
                double progress = ((double) nBufferedPosition / vh.duration) * Integer.MAX_VALUE;
                vh.seekBar.setSecondaryProgress((int) progress);
            }
        }
    }

    public void setPosition(int position) {
        long nposition = (long) position;
        if (this.position != nposition) {
            this.position = nposition;

            if (aController != null) {
                PlaybackControlsViewHolder vh = aController.views;
                // Handed over as milliseconds.
                vh.updateProgress(nposition);
            }
        }
    }

    public void setRecordingState(boolean isRecorded, String status){
        if(aController != null) {
            aController.updateRecordingState(isRecorded, status);
        }
    }

    public void updateDuration(){
        if (aController != null) {
            // Assigning the duration field pushes nothing; this call copies it into the holder.
            long state = duration;
            aController.views.setDuration(state);
        }
    }

}
