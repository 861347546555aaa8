/*
 * Models the playback response that Gson fills from JSON: analytics details, a count, a bitrate
 * cap, polling session data, a status and the list of Stream entries. The nested SessionInfo
 * carries the poll interval and poll key. All accessors read or replace fields directly with no
 * checks, so the object can be changed after parsing.
 */
package com.evberen.ottsdk.model.stream;

import com.evberen.ottsdk.model.StreamStatus;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StreamResponse {
    @SerializedName("analyticsInfo")
    public AnalyticsInfo analyticsInfo;
    @SerializedName("count")
    public Integer count;
    @SerializedName("maxBitrateAllowed")
    public Long maxBitrateAllowed;
    @SerializedName("sessionInfo")
    public SessionInfo sessionInfo;
    /**
     * Imported from com.evberen.ottsdk.model, unlike the other nested types, which live in this
     * package or in this class.
     */
    @SerializedName("streamStatus")
    public StreamStatus streamStatus;
    /**
     * Explicitly null until set, and it stays null when the response lacks "streams", so callers
     * should check for null before iterating rather than expect an empty list.
     */
    @SerializedName("streams")
    public List<Stream> streams = null;

    /**
     * @return AnalyticsInfo Object
     */
    public AnalyticsInfo getAnalyticsInfo() {
        return analyticsInfo;
    }

    /**
     * @return Stream Count
     */
    public Integer getCount() {
        return count;
    }

    /**
     * @return the max bitrate for a stream
     */
    public Long getMaxBitrateAllowed() {
        return maxBitrateAllowed;
    }

    /**
     * @return SessionInfo Object
     */
    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    /**
     * @return Stream Status
     */
    public StreamStatus getStreamStatus() {
        return streamStatus;
    }

    /**
     * @return Stream Details
     */
    public List<Stream> getStreams() {
        // Returns the list held by this object, not a copy, so edits by the caller change this
        // response.
        return streams;
    }

    public void setAnalyticsInfo(AnalyticsInfo analyticsInfo) {
        this.analyticsInfo = analyticsInfo;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setMaxBitrateAllowed(Long maxBitrateAllowed) {
        this.maxBitrateAllowed = maxBitrateAllowed;
    }

    public void setSessionInfo(SessionInfo sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    public void setStreamStatus(StreamStatus streamStatus) {
        this.streamStatus = streamStatus;
    }

    public void setStreams(List<Stream> streams) {
        this.streams = streams;
    }

    /**
     * Stream Session Details | Poll interval and StreamPoll key
     */
    public class SessionInfo {
        /**
         * Boxed, so a missing "pollIntervalInMillis" key leaves it null. The value is in
         * milliseconds; for example, 30000 means thirty seconds.
         */
        @SerializedName("pollIntervalInMillis")
        public Integer pollIntervalInMillis;
        @SerializedName("streamPollKey")
        public String streamPollKey;

        /**
         * @return  poll time difference in millisecs
         */
        public Integer getPollIntervalInMillis() {
            return pollIntervalInMillis;
        }

        /**
         * @return stream poll key
         */
        public String getStreamPollKey() {
            return streamPollKey;
        }

        public void setPollIntervalInMillis(Integer pollIntervalInMillis) {
            this.pollIntervalInMillis = pollIntervalInMillis;
        }

        public void setStreamPollKey(String streamPollKey) {
            this.streamPollKey = streamPollKey;
        }
    }
}
