/*
 * Gson model of one remote channel: its name, its search keywords, a numeric id, two network
 * identifiers and a target path. Gson fills the public fields from the JSON keys in the
 * annotations. The getters and setters read and replace those fields without validation or
 * copying, so getKeywords returns the very list the object holds.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RemoteChannel {
    /**
     * The field is named mKeywords, but its accessors are getKeywords and setKeywords, and Gson
     * matches the JSON key "keywords".
     */
    @SerializedName("keywords")
    public List<String>  mKeywords;
    @SerializedName("channelName")
    public String channelName;
    /**
     * remoteChannelId is a primitive int, so when the JSON omits it the field keeps the default 0
     * rather than null.
     */
    @SerializedName("remoteChannelId")
    public int remoteChannelId;
    @SerializedName("networkId")
    public String networkId;
    @SerializedName("networkCode")
    public String networkCode;
    @SerializedName("targetPath")
    public String targetPath;

    public String getChannelName() {
        return channelName;
    }

    public List<String> getKeywords() {
        return mKeywords;
    }

    public String getNetworkCode() {
        return networkCode;
    }

    public String getNetworkId() {
        return networkId;
    }

    public int getRemoteChannelId() {
        return remoteChannelId;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setKeywords(List<String> mKeywords) {
        this.mKeywords = mKeywords;
    }

    public void setNetworkCode(String networkCode) {
        this.networkCode = networkCode;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public void setRemoteChannelId(int remoteChannelId) {
        this.remoteChannelId = remoteChannelId;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }
}
