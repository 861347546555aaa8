/*
 * Declares an empty public interface with no methods or constants.
 */
package com.evberen.ott.tvguide.cache;

public interface GuideImageListener {
}
