/*
 * A marker interface with no methods, used as the type of AudioFocusManager.player.
 */
package com.evberen.ott.player.audio;

public interface PlaybackTarget {
}
