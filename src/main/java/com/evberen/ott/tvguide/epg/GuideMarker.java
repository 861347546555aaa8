/*
 * Declares an empty public interface with no methods or constants.
 */
package com.evberen.ott.tvguide.epg;

public interface GuideMarker {
}
