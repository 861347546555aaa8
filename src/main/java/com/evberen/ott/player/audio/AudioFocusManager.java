/*
 * Resumes the player only when three flags hold together: hasFocus, set by system focus callbacks;
 * sinkConnected, set by capability updates; and focusRequested, set by tryRequestFocus and cleared
 * by pausePlayback. onAudioFocusChange and applyCapabilities update their flag and then call the
 * request, pause or resume helpers. Resuming calls setPlayWhenReady(true) on the ExoPlayer behind
 * player. Several paths throw NullPointerException if focusRequested is true while player is still
 * null, so player must be attached first.
 */
package com.evberen.ott.player.audio;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;
import android.widget.Toast;

import com.evberen.ott.player.controls.ExoPlayerFragmentHolder;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Tracks audio focus and HDMI sink changes and resumes playback when both are available.
 */
public class AudioFocusManager  implements AudioManager.OnAudioFocusChangeListener {
    public final String logTag = AudioFocusManager.class.getSimpleName();
    public final Context context;

    /**
     * resumePlayback casts this to ExoPlayerFragmentHolder, so any other PlaybackTarget makes
     * resuming throw ClassCastException.
     */
    public PlaybackTarget player;
    public AudioCapabilities capabilities;
    public AudioCapabilitiesTracker tracker;
    public AudioManager audioManager;
    /**
     * Set on the first duckable loss while a request is active, and cleared by the next
     * AUDIOFOCUS_GAIN.
     */
    public boolean resumeAfterDuck = false;
    public boolean focusRequested = false;
    /**
     * Starts true, so a focus gain can create a request before any capability update has arrived.
     */
    public boolean sinkConnected = true;
    public boolean hasFocus = false;


    public AudioFocusManager(Context context)
    {
        this.context=context;
    }

    /**
     * Apply capabilities changes
     * @param newCapabilities change
     */
    public final void applyCapabilities(AudioCapabilities newCapabilities) {
            // newCapabilities is dereferenced, so it must not be null. A disconnect only clears
            // sinkConnected and keeps focusRequested, which blocks resumePlayback until the sink
            // returns.
            if (!newCapabilities.connected) {
                Log.i(logTag, "SINK (HDMI) DISCONNECTED");
                this.sinkConnected = false;
                // a player must be attached while playback is requested
                if (focusRequested && player == null) {
                    throw new NullPointerException();
                }
        } else {
            this.sinkConnected = true;
            // If the sink reconnects with the same capabilities, playback only resumes. The pause
            // and re-request below run only on the first connection or on a changed profile.
            if (newCapabilities.equals(capabilities)) { // unchanged capabilities
                resumePlayback();
                return;
            }
            this.capabilities = newCapabilities;
            // initial connection or changed profile
            String msg = "Audio Capabilities changed! " + capabilities;
            showStatus(msg);
            // pausePlayback clears focusRequested so that tryRequestFocus can set it again.
            // Without this, tryRequestFocus would do nothing because a request is already active.
            // No resume happens on this path.
            pausePlayback(false);
            tryRequestFocus();
        }
    }


    /**
     * Mark playback as requested when focus is held and the sink is connected
     */
    public final void tryRequestFocus(){
        // Does nothing while a request is already active, or while focus or the sink is missing.
        if (!focusRequested
                && hasFocus && sinkConnected) {
            focusRequested = true;
            if (player == null) {
                throw new NullPointerException();
            }
        }
    }

    /**
     * Resume playback if there is focus
     */
    public final void resumePlayback(){
        if (focusRequested
                && hasFocus && sinkConnected) {
            // fragment must be non-null here. A null exoPlayer silently skips the resume.
            SimpleExoPlayer exoPlayer = ((ExoPlayerFragmentHolder)player). fragment.exoPlayer;
            if (exoPlayer!=null){
                exoPlayer.setPlayWhenReady(true);
            }

        }
    }

    /**
     * Pause (or Stop) Playback
     */
    public final void pausePlayback(boolean pauseOnly){
        // Returns early with no active request, so repeated pauses have no extra effect.
        if (!focusRequested) return;
        focusRequested=false;
        if (player == null) {
            throw new NullPointerException();
        }

    }



    /**
     * When true, showStatus also shows each message as a long Toast, in addition to the log line.
     */
    public boolean showToasts = false;

    public boolean verbose = false;

    public final void showStatus(String msg){
        Log.i(logTag, msg);
        if (showToasts)
            Toast.makeText(context,msg,  Toast.LENGTH_LONG).show();
    }



    /***
     * Called by the system on some event, specifying the kind of event
     */
    @Override
    public void onAudioFocusChange(int focusChange)
    {

        // Codes other than these four, such as transient gains, change no state.
        switch (focusChange) {

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                showStatus("AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                hasFocus = false;
                // Only the first duckable loss of an active request sets resumeAfterDuck. Later
                // ones see the flag and skip.
                if ( focusRequested
                && !resumeAfterDuck)
                {
                    if (player == null) {
                        throw new NullPointerException();
                    }
                    resumeAfterDuck = true;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                showStatus("AUDIOFOCUS_LOSS_TRANSIENT");
                // Clears focus but keeps the request, so the next AUDIOFOCUS_GAIN resumes playback
                // directly.
                hasFocus = false;
                if (focusRequested && player == null) {
                    throw new NullPointerException();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                showStatus("AUDIOFOCUS_LOSS");
                hasFocus = false;
                // A permanent loss also drops the request, so playback resumes only after a later
                // gain re-requests it.
                pausePlayback(true);
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                showStatus("AUDIOFOCUS_GAIN");
                hasFocus = true;
                // This must run before resumePlayback so that a gain following AUDIOFOCUS_LOSS
                // sets focusRequested again. Otherwise resumePlayback would see no request and do
                // nothing.
                tryRequestFocus();
                if (focusRequested && resumeAfterDuck) {
                    if (player == null) {
                        throw new NullPointerException();
                    }
                    resumeAfterDuck = false;
                }
                resumePlayback();
                break;
        }
    }


}
