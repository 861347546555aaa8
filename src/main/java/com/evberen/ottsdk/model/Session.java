/*
 * Gson model of session details: a country code, a session id and a tenant code, all strings taken
 * from the JSON keys. The fields are public and mutable, and the setters replace values without
 * checks, so any field may be null if the response omits it.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.SerializedName;

public class Session {
    @SerializedName("countryCode")
    public String countryCode;
    @SerializedName("sessionId")
    public String sessionId;
    @SerializedName("tenantCode")
    public String tenantCode;

    public String getCountryCode() {
        return countryCode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }
}
