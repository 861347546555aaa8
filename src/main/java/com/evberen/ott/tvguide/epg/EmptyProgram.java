/*
 * Stands in as a ProgramInfo for a guide slot that has no program. Its name is "Program not
 * Available", it is neither playable nor restricted, and its ids, images and metadata are null.
 * Its time span is taken from the day that the fragment currently has selected.
 */
package com.evberen.ott.tvguide.epg;

import com.evberen.ottsdk.model.NetworkInfo;

public class EmptyProgram implements ProgramInfo {

    public final NewEpgFragment fragment;

    public EmptyProgram(NewEpgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public long getStartTime() {
        // The start time is fragment.startTime only once seriesId is set, else 0. EpgCallback sets
        // seriesId (the day start as a string) together with startTime.
        return fragment.seriesId != null ? fragment.startTime : 0;
    }

    @Override
    public long getEndTime() {
        // This tests seriesTitle, which EpgCallback sets to the day's end time as a string at the
        // same moment as endTime. Before that the end time is 0.
        return fragment.seriesTitle != null ? fragment.endTime : 0;
    }

    @Override
    public String getName() {
        return "Program not Available";
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getLanguage() {
        return null;
    }

    @Override
    public String getGenre() {
        return null;
    }

    @Override
    public String getRating() {
        // Returns the string "false", not null, unlike the other text getters here.
        return "false";
    }

    @Override
    public boolean isPlayable() {
        return false;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public NetworkInfo getNetworkInfo() {
        return null;
    }

    @Override
    public Boolean isRestricted() {
        return false;
    }

    @Override
    public void setRecording(boolean value) {
        // Ignores the value, so recording updates made on dismissal leave this placeholder
        // unchanged.
        return;
    }
}
