/*
 * Read-only view of one guide program, with start and end times as long values, text, images and
 * network info, plus a setter for its recording state. EmptyProgram implements it for empty slots.
 */
package com.evberen.ott.tvguide.epg;

import com.evberen.ottsdk.model.NetworkInfo;

public interface ProgramInfo {
    String getId();

    long getStartTime();

    long getEndTime();

    String getName();

    String getDescription();

    String getImage();

    String getContentType();

    String getLanguage();

    String getGenre();

    String getRating();

    boolean isPlayable();

    String getImageUrl();

    NetworkInfo getNetworkInfo();

    Boolean isRestricted();

    void setRecording(boolean value);

}
