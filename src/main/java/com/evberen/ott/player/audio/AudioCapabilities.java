package com.evberen.ott.player.audio;

import android.content.Intent;
import android.media.AudioManager;

import java.util.Arrays;

/**
 * The audio sink as the HDMI plug broadcast describes it: connected or not, with the encodings and
 * channel count it takes. Two values are equal when all three match.
 */
public final class AudioCapabilities {

    public final boolean connected;
    public final int[] encodings;
    public final int maxChannelCount;

    public AudioCapabilities(boolean connected, int[] encodings, int maxChannelCount) {
        this.connected = connected;
        this.encodings = encodings;
        this.maxChannelCount = maxChannelCount;
    }

    /**
     * A null intent or an unplugged state gives a disconnected value with no encodings.
     */
    public static AudioCapabilities fromIntent(Intent intent) {
        if (intent == null || intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 0) {
            return new AudioCapabilities(false, new int[0], 0);
        }
        int[] encodings = intent.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS);
        return new AudioCapabilities(true, encodings == null ? new int[0] : encodings,
                intent.getIntExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, 2));
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AudioCapabilities)) {
            return false;
        }
        AudioCapabilities that = (AudioCapabilities) other;
        return connected == that.connected && maxChannelCount == that.maxChannelCount
                && Arrays.equals(encodings, that.encodings);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * Boolean.hashCode(connected) + maxChannelCount) + Arrays.hashCode(encodings);
    }

    @Override
    public String toString() {
        return "AudioCapabilities[connected=" + connected + ", maxChannelCount=" + maxChannelCount
                + ", encodings=" + Arrays.toString(encodings) + "]";
    }
}
