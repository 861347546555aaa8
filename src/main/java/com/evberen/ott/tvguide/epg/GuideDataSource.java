package com.evberen.ott.tvguide.epg;

/**
 * Empty interface with no methods; GuideAdapter implements it.
 */
public interface GuideDataSource {
}
