package com.evberen.ottsdk.model;

import h.e.d.d0.b;

import java.util.List;

public class RemoteChannelResponse {
    /**
     * Starts as null, not as an empty list. getData returns null until a list is set.
     */
    @b("data")
    public List<RemoteChannel> data = null;

    @b("template")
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
