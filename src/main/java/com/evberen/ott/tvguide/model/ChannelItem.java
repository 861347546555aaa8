/*
 * Declares an empty interface. ChannelGrid implements it without gaining any members from it.
 */
package com.evberen.ott.tvguide.model;

public interface ChannelItem {
}
