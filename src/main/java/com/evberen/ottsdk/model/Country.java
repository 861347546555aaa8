/*
 * Holds one country record that Gson fills from four JSON string keys; it has only the default
 * constructor, and a missing key stays null.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.SerializedName;

public class Country {

    @SerializedName("name")
    public String name;

    @SerializedName("code")
    public String code;

    @SerializedName("isdCode")
    public String isdCode;

    @SerializedName("iconUrl")
    public String iconUrl;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getIsdCode() {
        return isdCode;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
