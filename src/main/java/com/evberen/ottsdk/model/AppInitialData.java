/*
 * Holds a set of strings that Gson reads from JSON, several of them named as URLs, plus a nullable
 * support flag. Each field is public and also has a getter and setter, so callers can read it
 * either way. The JSON key for each field comes from its @SerializedName, not from the Java name.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.SerializedName;

public class AppInitialData {

    @SerializedName("api")
    public String api;
    @SerializedName("location")
    public String location;
    @SerializedName("product")
    public String product;
    @SerializedName("isSupported")
    public Boolean isSupported;
    /**
     * The JSON key pgURL fills paymentGateWayUrl, and heURL below fills headerEnrichmentUrl.
     * Renaming these Java fields leaves parsing unchanged, but changing the annotation strings
     * changes which keys are read.
     */
    @SerializedName("pgURL")
    public String paymentGateWayUrl;
    @SerializedName("otpURL")
    public String otpURL;
    @SerializedName("heURL")
    public String headerEnrichmentUrl;
    @SerializedName("search")
    public String search;
    @SerializedName("tvguide")
    public String tvguide;
    @SerializedName("tenantCode")
    public String tenantCode;

    public String getApi() {
        return api;
    }

    public String getHeaderEnrichmentUrl() {
        return headerEnrichmentUrl;
    }

    /**
     * Maps an absent or null isSupported to false, so callers get a usable Boolean, though the
     * public field itself can still be null.
     */
    public Boolean getIsSupported() {
        return isSupported == null ? false : isSupported;
    }

    public String getLocation() {
        return location;
    }

    public String getOtpURL() {
        return otpURL;
    }

    public String getPaymentGateWayUrl() {
        return paymentGateWayUrl;
    }

    public String getProduct() {
        return product;
    }

    public String getSearch() {
        return search;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public String getTvguide() {
        return tvguide;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setHeaderEnrichmentUrl(String headerEnrichmentUrl) {
        this.headerEnrichmentUrl = headerEnrichmentUrl;
    }

    public void setIsSupported(Boolean isSupported) {
        this.isSupported = isSupported;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setOtpURL(String otpURL) {
        this.otpURL = otpURL;
    }

    public void setPaymentGateWayUrl(String paymentGateWayUrl) {
        this.paymentGateWayUrl = paymentGateWayUrl;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public void setTvguide(String tvguide) {
        this.tvguide = tvguide;
    }
}
