/*
 * Holds a location lookup response as Gson maps it: place fields under ipInfo, client update
 * details with their nested display texts, and two sections that declare no fields. Gson fills the
 * public fields from the JSON keys named in each @SerializedName, so a Java field can be renamed
 * but changing an annotation string breaks the mapping. No type here implements Parcelable, so
 * none of these objects can go into an Intent or Bundle as they are.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.SerializedName;

public class LocationInfo {

    @SerializedName("ipInfo")
    public IpInfo ipInfo;

    @SerializedName("clientInfo")
    public ClientInfo clientInfo;

    /**
     * AnalyticsInfo and ProductInfo declare no fields, so Gson skips every key inside those JSON
     * objects; the only thing mapping keeps is whether the section was present, seen as a non-null
     * reference.
     */
    @SerializedName("analyticsInfo")
    public AnalyticsInfo analyticsInfo;

    @SerializedName("productInfo")
    public ProductInfo productInfo;

    public IpInfo getIpInfo() {
        return ipInfo;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public AnalyticsInfo getAnalyticsInfo() {
        return analyticsInfo;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    /**
     * Every value, latitude and longitude included, is kept as the JSON string, so a caller that
     * needs numbers must parse them and handle null or malformed text itself.
     */
    public static class IpInfo {

        @SerializedName("country")
        public String country;

        @SerializedName("countryCode")
        public String countryCode;

        @SerializedName("city")
        public String city;

        @SerializedName("region")
        public String region;

        @SerializedName("latitude")
        public String latitude;

        @SerializedName("longitude")
        public String longitude;

        @SerializedName("timezone")
        public String timezone;

        public String getCountry() {
            return country;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getCity() {
            return city;
        }

        public String getRegion() {
            return region;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getTimezone() {
            return timezone;
        }
    }

    /**
     * updateType is a boxed Integer that stays null when its key is absent, so unboxing it into an
     * int without a check throws NullPointerException.
     */
    public static class ClientInfo {

        @SerializedName("versionNumber")
        public String versionNumber;

        @SerializedName("updateType")
        public Integer updateType;

        @SerializedName("description")
        public String description;

        @SerializedName("params")
        public ClientParams params;

        public String getVersionNumber() {
            return versionNumber;
        }

        public Integer getUpdateType() {
            return updateType;
        }

        public String getDescription() {
            return description;
        }

        public ClientParams getParams() {
            return params;
        }
    }

    /**
     * Extra texts nested under ClientInfo.params; each field is null when its key is missing from
     * the JSON.
     */
    public static class ClientParams {

        @SerializedName("name1")
        public String name1;

        @SerializedName("name2")
        public String name2;

        @SerializedName("description1")
        public String description1;

        @SerializedName("description2")
        public String description2;

        @SerializedName("tvVersionNumber")
        public String tvVersionNumber;

        public String getName1() {
            return name1;
        }

        public String getName2() {
            return name2;
        }

        public String getDescription1() {
            return description1;
        }

        public String getDescription2() {
            return description2;
        }

        public String getTvVersionNumber() {
            return tvVersionNumber;
        }
    }

    /**
     * Nothing reads its values.
     */
    public static class AnalyticsInfo {
    }

    /**
     * Nothing reads its values.
     */
    public static class ProductInfo {
    }
}
