/*
 * Gson wrapper that pairs a list of RemoteChannel entries with a template string. data starts as
 * null and stays null when the JSON has no "data" key.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RemoteChannelResponse {
    @SerializedName("data")
    public List<RemoteChannel> data = null;

    @SerializedName("template")
    public String template;

    public List<RemoteChannel> getData() {
        return data;
    }

    public String getTemplate() {
        return template;
    }


    public void setData(List<RemoteChannel> data) {
        this.data = data;
    }

    public void setTemplate(String template) {
        this.template = template;
    }
}
