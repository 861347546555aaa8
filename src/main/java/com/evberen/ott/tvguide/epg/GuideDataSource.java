package com.evberen.ott.tvguide.epg;

/**
 * The guide's data as EPGGridView reads it; GuideAdapter implements it.
 */
public interface GuideDataSource {
    int getChannelCount();

    ProgramInfo getProgram(int channelIndex, int programIndex);

    int getProgramCount(int channelIndex);

    void trimPastPrograms();
}
