/*
 * Gson model of a resource profile: a code, a URL prefix and a default flag. isDefault is a boxed
 * Boolean, so it can be null as well as true or false, and unboxing a null value throws.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.SerializedName;

public class ResourceProfile {

    @SerializedName("code")
    public String code;
    @SerializedName("isDefault")
    public Boolean isDefault;
    @SerializedName("urlPrefix")
    public String urlPrefix;

    public String getCode() {
        return code;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIsDefault(Boolean aDefault) {
        isDefault = aDefault;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }
}
