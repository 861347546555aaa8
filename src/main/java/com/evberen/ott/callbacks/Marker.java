/*
 * Empty interface; ChannelIdsCallback casts the screen's callback to it before treating it as
 * MainActivity.
 */
package com.evberen.ott.callbacks;

public interface Marker {

}
