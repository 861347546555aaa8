/*
 * Describes one active playback session of a user as Gson reads it from JSON. It holds identifiers
 * for the app session, box and device, device display data, product and tenant codes, the poll
 * key, a last-update value and a nested UserLocation. Every field is public and bound to a JSON
 * key by @SerializedName, getters hand back the stored value, and setters replace it without
 * checks. The nested UserLocation is reached through getUserLocation and carries the location
 * fields as plain strings.
 */
package com.evberen.ottsdk.model.user;

import com.google.gson.annotations.SerializedName;

public class ActiveStreamSessions {

    @SerializedName("appSessionId")
    public String appSessionId;
    @SerializedName("boxId")
    public String boxId;
    @SerializedName("deviceIconUrl")
    public String deviceIconUrl;
    /**
     * Long rather than long, so deviceId is null when the JSON omits it, and auto-unboxing in a
     * caller would throw NullPointerException.
     */
    @SerializedName("deviceId")
    public Long deviceId;
    @SerializedName("deviceName")
    public String deviceName;
    @SerializedName("deviceSubtype")
    public String deviceSubtype;
    /**
     * Also a boxed Long; the code gives no unit for it, so it is stored exactly as the number in
     * the JSON.
     */
    @SerializedName("lastUpdatedTime")
    public Long lastUpdatedTime;
    @SerializedName("productCode")
    public String productCode;
    /**
     * Holds the value of the "streamPollKey" JSON key, the same key name that
     * StreamResponse.SessionInfo reads.
     */
    @SerializedName("streamPollKey")
    public String streamPollKey;
    @SerializedName("tenantCode")
    public String tenantCode;
    /**
     * Null when the JSON has no "userLocation" object.
     */
    @SerializedName("userLocation")
    public UserLocation userLocation;

    /**
     * @return appSessionId
     */
    public String getAppSessionId() {
        return appSessionId;
    }

    /**
     * @return boxId
     */
    public String getBoxId() {
        return boxId;
    }

    /**
     * @return deviceIconUrl
     */
    public String getDeviceIconUrl() {
        return deviceIconUrl;
    }

    /**
     * @return deviceId
     */
    public Long getDeviceId() {
        return deviceId;
    }

    /**
     * @return deviceName
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * @return deviceSubtype
     */
    public String getDeviceSubtype() {
        return deviceSubtype;
    }

    /**
     * @return lastUpdatedTime
     */
    public Long getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    /**
     * @return productCode
     */
    public String getProductCode() {
        return productCode;
    }

    /**
     * @return streamPollKey
     */
    public String getStreamPollKey() {
        return streamPollKey;
    }

    /**
     * @return tenantCode
     */
    public String getTenantCode() {
        return tenantCode;
    }

    /**
     * @return UserLocation Object
     */
    public UserLocation getUserLocation() {
        // Returns the same UserLocation instance, so setting its fields through the result changes
        // this session's location.
        return userLocation;
    }

    public void setAppSessionId(String appSessionId) {
        this.appSessionId = appSessionId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public void setDeviceIconUrl(String deviceIconUrl) {
        this.deviceIconUrl = deviceIconUrl;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceSubtype(String deviceSubtype) {
        this.deviceSubtype = deviceSubtype;
    }

    public void setLastUpdatedTime(Long lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setStreamPollKey(String streamPollKey) {
        this.streamPollKey = streamPollKey;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public void setUserLocation(UserLocation userLocation) {
        this.userLocation = userLocation;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing ActiveStreamSessions. It
     * has only String fields and no logic beyond accessors.
     */
    public class UserLocation {

        @SerializedName("city")
        public String city;
        @SerializedName("continentCode")
        public String continentCode;
        @SerializedName("country")
        public String country;
        @SerializedName("countryCode")
        public String countryCode;
        /**
         * Kept as a String, so the IP address is not parsed or checked for format here.
         */
        @SerializedName("ip")
        public String ip;
        @SerializedName("postalCode")
        public String postalCode;
        /**
         * Read from the "repCountryCode" key, separate from "countryCode", so the two may hold
         * different values.
         */
        @SerializedName("repCountryCode")
        public String repCountryCode;
        @SerializedName("state")
        public String state;
        /**
         * Stored as the raw string from JSON; nothing here converts it into a TimeZone.
         */
        @SerializedName("timezone")
        public String timezone;

        /**
         * @return city
         */
        public String getCity() {
            return city;
        }

        /**
         * @return continentCode
         */
        public String getContinentCode() {
            return continentCode;
        }

        /**
         * @return country
         */
        public String getCountry() {
            return country;
        }

        /**
         * @return countryCode
         */
        public String getCountryCode() {
            return countryCode;
        }

        /**
         * @return ip
         */
        public String getIp() {
            return ip;
        }

        /**
         * @return postalCode
         */
        public String getPostalCode() {
            return postalCode;
        }

        /**
         * @return RepCountryCode
         */
        public String getRepCountryCode() {
            return repCountryCode;
        }

        /**
         * @return state
         */
        public String getState() {
            return state;
        }

        /**
         * @return timezone
         */
        public String getTimezone() {
            return timezone;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setContinentCode(String continentCode) {
            this.continentCode = continentCode;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setPostalCode(String postalCode) {
            this.postalCode = postalCode;
        }

        public void setRepCountryCode(String repCountryCode) {
            this.repCountryCode = repCountryCode;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTimezone(String timezone) {
            // Accepts any string, including null, with no validation.
            this.timezone = timezone;
        }
    }
}
