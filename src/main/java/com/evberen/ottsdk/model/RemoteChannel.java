package com.evberen.ottsdk.model;

import h.e.d.d0.b;

import java.util.List;

public class RemoteChannel {
    /**
     * The keyword list uses the key "keywords", while the field keeps an m prefix.
     */
    @b("keywords")
    public List<String>  mKeywords;
    @b("channelName")
    public String channelName;
    /**
     * remoteChannelId is a primitive int, so it is 0, never null, until a value is set.
     */
    @b("remoteChannelId")
    public int remoteChannelId;
    @b("networkId")
    public String networkId;
    @b("networkCode")
    public String networkCode;
    @b("targetPath")
    public String targetPath;

    public String getChannelName() {
        return channelName;
    }

    /**
     * Returns the stored list itself, possibly null. Changes made through it change this channel.
     */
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
