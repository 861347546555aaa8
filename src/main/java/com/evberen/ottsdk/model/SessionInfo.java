/*
 * Gson wrapper whose "response" key holds a Session and whose "status" key holds a Boolean.
 * getSession returns the response field, and either field may be null.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.SerializedName;

public class SessionInfo {
    @SerializedName("response")
    public Session response;

    @SerializedName("status")
    public Boolean status;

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
