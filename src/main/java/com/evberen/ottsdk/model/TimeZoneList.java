/*
 * Gson model for one time zone choice, holding a display name, a time zone string and a zone id,
 * with plain accessors and no parceling.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.SerializedName;

public class TimeZoneList {
    /**
     * All three values are kept as the strings received; no parsing or validation happens here.
     */
    @SerializedName("displayName")
    public String displayName;
    @SerializedName("timeZone")
    public String timeZone;
    @SerializedName("zoneId")
    public String zoneId;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

}
