/*
 * An abstract base type that declares no fields or methods.
 */
package com.evberen.ott.player.audio;

public abstract class AudioSinkBase {
}
