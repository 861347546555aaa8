/*
 * Holds one network entry mapped by Gson from JSON. It does not implement Parcelable, so it cannot
 * be placed in an Intent or Bundle as it is.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * A partner network of the configuration.
 */
public class Networks {

    @SerializedName("id")
    public Integer id;

    @SerializedName("name")
    public String name;

    @SerializedName("title")
    public String title;

    @SerializedName("code")
    public String code;

    @SerializedName("iconUrl")
    public String iconUrl;

    @SerializedName("bannerImageUrl")
    public String bannerImageUrl;

    @SerializedName("appPackage")
    public String appPackage;

    /**
     * isDeepLinking and isFreeContentNetwork are boxed Booleans that are null when their key is
     * absent. Using them directly in an if statement, or unboxing them, then throws
     * NullPointerException, while Boolean.TRUE.equals(...) treats null as false.
     */
    @SerializedName("isDeepLinking")
    public Boolean isDeepLinking;

    @SerializedName("isFreeContentNetwork")
    public Boolean isFreeContentNetwork;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public Boolean getIsDeepLinking() {
        return isDeepLinking;
    }

    public Boolean getIsFreeContentNetwork() {
        return isFreeContentNetwork;
    }
}
