package com.evberen.ottsdk.model;

import h.e.d.d0.b;

/**
 * Holds country, session and tenant codes. Each field stays null until set, and the setters do no
 * checks.
 */
public class Session {
    @b("countryCode")
    public String countryCode;
    @b("sessionId")
    public String sessionId;
    @b("tenantCode")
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
