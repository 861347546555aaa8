/*
 * Mutable guide-row model holding a channel's display strings, lock and live flags, and program
 * list; construction sets an empty subtitle and an empty list.
 */
package com.evberen.ott.ui.tvguide.model;

import com.evberen.ott.tvguide.epg.GuideMarker;
import com.evberen.ott.tvguide.epg.ProgramInfo;

import java.util.ArrayList;
import java.util.List;

public class ChannelInfo implements GuideMarker {
     public boolean isLocked;

     public String title;
     public String thumbnailUrl;
     public String subtitle;
     public String logoUrl;
     public boolean isLive;
     public List<ProgramInfo> items;

     public ChannelInfo() {
          this.subtitle = "";
          this.items = new ArrayList<>();
     }
}
