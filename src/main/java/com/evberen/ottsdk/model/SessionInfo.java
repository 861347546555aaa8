package com.evberen.ottsdk.model;

import h.e.d.d0.b;

public class SessionInfo {
    @b("response")
    public Session response;

    @b("status")
    public Boolean status;

    /**
     * The getter and setter names differ. getSession and setResponse both use the response field.
     */
    public Session getSession() {
        return response;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setResponse(Session response) {
        this.response = response;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
