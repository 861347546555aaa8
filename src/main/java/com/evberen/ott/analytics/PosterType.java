/*
 * Names each poster layout by its string and resolves a string back to its constant. The lookup
 * goes through fromValue and a map built once at class initialization.
 */
package com.evberen.ott.analytics;

import java.util.HashMap;
import java.util.Map;

public enum PosterType {

    PINUP_POSTER("pinup_poster"),
    BAND_POSTER("band_poster"),
    CONTENT_POSTER("content_poster"),
    SHEET_POSTER("sheet_poster"),
    ROLLER_POSTER("roller_poster"),
    ACTOR_POSTER("actor_poster"),
    INFO_POSTER("info_poster"),
    BOX_POSTER("box_poster"),
    ICON_POSTER("icon_poster"),
    COMMON_POSTER("common_poster"),
    LIVE_POSTER("live_poster"),
    MENU_POSTER("menu_poster"),
    CONTENT_PAN_POSTER("content_pan_poster"),
    /**
     * Unlike the other strings, this one and the next are capitalized words. Lookup is
     * case-sensitive, so fromValue("channels") returns null, not this constant.
     */
    PACKAGE_CHANNELS_POSTER("Channels"),
    PACKAGE_MOVIES_POSTER("Movies"),
    OVERLAY_POSTER("overlay_poster"),
    CHANNEL_POSTER("channel_poster"),
    NETWORK_POSTER("network_poster"),
    MOVIE_RECOMMENDATIONS_POSTER("movie_companion_poster"),
    BANNER("banner"),
    VOICE_SEARCH("voice_search"),
    ENLARGED_SECTION_POSTER("enlarged_poster"),
    PARTNER_POSTER("partner_poster");

    public static Map<String, PosterType> valueMap = new HashMap<>();

    static {
        for (PosterType posterType : values()) {
            valueMap.put(posterType.value, posterType);
        }
    }

    public String value;

    private PosterType(String value) {
        this.value = value;
    }

    /**
     * Returns null for an unknown string or for null.
     */
    public static PosterType fromValue(String value) {
        return valueMap.get(value);
    }

}
