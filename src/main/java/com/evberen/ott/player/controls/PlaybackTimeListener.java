/*
 * Listens to ExoPlayer player, renderer and media source events, and only downstream format
 * changes do work. The bitrate of the latest default or video format and of the latest audio
 * format are kept in two fields. Their sum goes to an optional TimeListener divided by 1000, and
 * to the host fragment's overlay as text. timeListener is a public field the constructor leaves
 * null, so nothing is reported to it until it is set.
 */
package com.evberen.ott.player.controls;

import android.view.Surface;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.evberen.ott.i.PaymentMarker;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.PlaybackParameters;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Implements several player callback interfaces. Only onDownstreamFormatChanged does work here; the other overrides are
 * empty.
 */
public class PlaybackTimeListener implements Player.EventListener, com.google.android.exoplayer2.audio.AudioRendererEventListener, com.google.android.exoplayer2.video.VideoRendererEventListener, com.google.android.exoplayer2.source.MediaSourceEventListener {

    /**
     * Shared formatter that the static block fixes to US locale, exactly two decimals and no
     * grouping, so 1234.5 formats as "1234.50" whatever the device locale.
     */
    public static final NumberFormat DECIMAL_FORMAT = NumberFormat.getInstance(Locale.US);
    /**
     * Optional receiver of the summed value; while it is null, the value is not reported.
     */
    public TimeListener timeListener;
    public PaymentMarker host;
    /**
     * Last bitrate seen for track type 1, which ExoPlayer uses for audio. It is reset to 0 when a
     * type 0 format arrives.
     */
    public int windowOffset;
    /**
     * Last bitrate seen for track types 0 and 2, ExoPlayer's default and video types.
     */
    public int periodOffset;

    static {
        DECIMAL_FORMAT.setMinimumFractionDigits(2);
        DECIMAL_FORMAT.setMaximumFractionDigits(2);
        DECIMAL_FORMAT.setGroupingUsed(false);
    }

    /**
     * host may be null; the overlay update is then skipped.
     */
    public PlaybackTimeListener(PaymentMarker host) {
        this.host = host;
    }

    @Override
    public void onPlayerStateChanged(boolean b, int i) {

    }

    @Override
    public void onIsPlayingChanged(boolean b) {

    }

    @Override
    public void onRepeatModeChanged(int i) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroupArray, com.google.android.exoplayer2.trackselection.TrackSelectionArray q) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onPositionDiscontinuity(int i) {

    }

    public void onAudioSessionId(int i) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {

    }

    @Override
    public void onAudioInputFormatChanged(Format format) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean b) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int i) {

    }

    public void onRenderedFirstFrame(Surface surface) {

    }

    @Override
    public void onAudioEnabled(DecoderCounters counters) {

    }

    @Override
    public void onAudioDisabled(DecoderCounters counters) {

    }

    @Override
    public void onVideoEnabled(DecoderCounters counters) {

    }

    @Override
    public void onDroppedFrames(int i, long l) {

    }

    public void onVideoSizeChanged(int i, int i1, int i2, float v) {

    }

    /**
     * The value of loadData.trackType picks which offset is updated. 0 sets periodOffset and resets
     * windowOffset to 0, 1 sets windowOffset, and 2 sets periodOffset. Other values change neither
     * offset.
     */
    @Override
    public void onDownstreamFormatChanged(int i, com.google.android.exoplayer2.source.MediaSource.MediaPeriodId periodId, com.google.android.exoplayer2.source.MediaLoadData loadData) {
        // The raw integers match ExoPlayer's C.TRACK_TYPE_* constants. A text track or any other
        // type changes neither field and only re-reports the current sum.
        if (loadData.trackType == 0) {
            periodOffset = loadData.trackFormat.bitrate;
            windowOffset = 0;
        } else if (loadData.trackType == 1) {
            windowOffset = loadData.trackFormat.bitrate;
        } else if (loadData.trackType == 2) {
            periodOffset = loadData.trackFormat.bitrate;
        }
        // The two offsets are added. For example, after trackType=0 with bitrate=1500 and then trackType=1 with bitrate=3000,
        // time is 4500.
        int time = this.windowOffset + this.periodOffset;
        if (timeListener != null) {
            // Integer division truncates, so 4500 becomes 4 and 999 becomes 0. Format.bitrate is
            // in bits per second, so this gives whole kilobits per second. An unknown bitrate
            // (Format.NO_VALUE, -1) enters the sum unchanged.
            timeListener.onTimeChanged(time / 1000);
        }
        if (host != null) {
            String value = "" + time;
            // The cast assumes the PaymentMarker host is an ExoPlayerFragment; any other
            // implementation throws ClassCastException here.
            ExoPlayerFragment fragment = (ExoPlayerFragment) host;
            PlayerOverlayFragment overlay = fragment.playerOverlayFragment;
            // If the overlay does not exist yet, the values are dropped rather than kept for
            // later.
            if (overlay != null) {
                String streamInfo = fragment.streamInfo;
                // The overlay receives the raw sum as a decimal string, such as "4500", plus the
                // fragment's current streamInfo. These are plain field writes, so no overlay
                // method runs here.
                overlay.bitrateValues = value;
                overlay.bitrateVisible = streamInfo;
            }
        }
    }

    public void onMediaPeriodCreated(int i, com.google.android.exoplayer2.source.MediaSource.MediaPeriodId periodId) {

    }

    public void onMediaPeriodReleased(int i, com.google.android.exoplayer2.source.MediaSource.MediaPeriodId periodId) {

    }

    public void onReadingStarted(int i, com.google.android.exoplayer2.source.MediaSource.MediaPeriodId periodId) {

    }

    @Override
    public void onLoadStarted(int i, com.google.android.exoplayer2.source.MediaSource.MediaPeriodId periodId, com.google.android.exoplayer2.source.LoadEventInfo loadInfo, com.google.android.exoplayer2.source.MediaLoadData loadData) {

    }

    @Override
    public void onLoadCompleted(int i, com.google.android.exoplayer2.source.MediaSource.MediaPeriodId periodId, com.google.android.exoplayer2.source.LoadEventInfo loadInfo, com.google.android.exoplayer2.source.MediaLoadData loadData) {

    }

    @Override
    public void onLoadError(int i, com.google.android.exoplayer2.source.MediaSource.MediaPeriodId periodId, com.google.android.exoplayer2.source.LoadEventInfo loadInfo, com.google.android.exoplayer2.source.MediaLoadData loadData, IOException iOException, boolean b) {

    }

    @Override
    public void onUpstreamDiscarded(int i, com.google.android.exoplayer2.source.MediaSource.MediaPeriodId periodId, com.google.android.exoplayer2.source.MediaLoadData loadData) {

    }

    @Override
    public void onLoadCanceled(int i, com.google.android.exoplayer2.source.MediaSource.MediaPeriodId periodId, com.google.android.exoplayer2.source.LoadEventInfo loadInfo, com.google.android.exoplayer2.source.MediaLoadData loadData) {

    }

    @Override
    public void onAudioUnderrun(int i, long i1, long i2) {

    }

    @Override
    public void onVideoInputFormatChanged(Format format) {

    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {

    }

    @Override
    public void onAudioDecoderInitialized(String s, long l, long l1) {

    }

    @Override
    public void onVideoDecoderInitialized(String s, long l, long l1) {

    }

    /**
     * Receives the playback time in whole seconds.
     */
    public interface TimeListener {
        /**
         * The value passed by onDownstreamFormatChanged is the summed stored bitrates divided by
         * 1000.
         */
        void onTimeChanged(int seconds);
    }
}
