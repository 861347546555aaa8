package com.evberen.ott.ui.tvguide.model;

import com.evberen.ott.tvguide.epg.ProgramInfo;
import com.evberen.ottsdk.model.NetworkInfo;

/**
 * Plain holder for one guide program. Fields are public and set directly, and each interface
 * getter returns a single stored field without conversion. NewEpgFragment fills several fields
 * with what another getter's callers read: description holds the target path (getImage), imageUrl
 * the template code (getGenre), rating the pay type (getDescription), genre the isLive flag
 * (getRating), available marks a placeholder (isRestricted), and live the recording label
 * (isPlayable, setRecording).
 */
public class ProgramItem implements ProgramInfo {
    public String name;
    public long startTime;
    public long endTime;
    public String rating;
    public String description;
    public String language;
    public String genre;
    public String contentType;
    public String imageUrl;
    public String posterUrl;
    public boolean available;
    public String channelId;
    public boolean live;
    /**
     * May stay null; getNetworkInfo returns it unchanged.
     */
    public NetworkInfo networkInfo;

    @Override
    public boolean isPlayable() {
        return live;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public String getImage() {
        return description;
    }

    @Override
    public String getGenre() {
        return imageUrl;
    }

    @Override
    public String getId() {
        return channelId;
    }

    @Override
    public String getDescription() {
        return rating;
    }

    @Override
    public String getLanguage() {
        return language;
    }

    @Override
    public NetworkInfo getNetworkInfo() {
        return networkInfo;
    }

    @Override
    public String getRating() {
        return genre;
    }

    @Override
    public String getImageUrl() {
        return posterUrl;
    }

    @Override
    public Boolean isRestricted() {
        return available;
    }

    @Override
    public void setRecording(boolean recording) {
        live = recording;
    }

}
