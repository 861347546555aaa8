/*
 * Mutable holder for stream and license URLs, format, playback position, content id and title.
 */
package com.evberen.ott.model;

public class PlaybackDetails {
    public String streamUrl;
    public String licenseUrl;
    public String format;
    public int position;
    public String contentId;
    public String title;
}
