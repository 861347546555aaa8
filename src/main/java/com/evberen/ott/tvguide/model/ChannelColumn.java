/*
 * Mutable record for one guide channel: display name, key, logo and target, a numeric id, its row
 * index, its programs, and the neighbouring channels that ChannelGrid.addChannel links together.
 */
package com.evberen.ott.tvguide.model;

import com.evberen.ottsdk.model.Target;

import java.util.ArrayList;
import java.util.List;

public class ChannelColumn {
    public String name;
    public String key;
    public int index;
    public int channelId;
    public String logo;
    public Target target;

    /**
     * Always starts empty, because the constructor takes no programs. Callers fill it afterwards.
     */
    public List<ProgramEntry> programs = new ArrayList<>();
    // linked list predecessor / successor
    public ChannelColumn next;
    public ChannelColumn previous;


    public ChannelColumn(String name, String key, int index, int channelId,
                         String logo, Target target) {
        this.name = name;
        this.key = key;
        this.index = index;
        this.channelId = channelId;
        this.logo = logo;
        this.target = target;
    }
}
