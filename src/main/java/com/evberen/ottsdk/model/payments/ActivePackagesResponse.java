/*
 * Holds one active package entry mapped by Gson. expiryDate is a boxed Long and the two flags are
 * boxed Booleans, all null when their keys are absent, so unboxing any of them without a check
 * throws NullPointerException.
 */
package com.evberen.ottsdk.model.payments;

import com.google.gson.annotations.SerializedName;

public class ActivePackagesResponse {

    @SerializedName("name")
    public String name;

    @SerializedName("packageType")
    public String packageType;

    @SerializedName("gateway")
    public String gateway;

    @SerializedName("expiryDate")
    public Long expiryDate;

    /**
     * Boolean.TRUE.equals(isRecurring) treats a missing value as false without the risk of
     * unboxing.
     */
    @SerializedName("isRecurring")
    public Boolean isRecurring;

    @SerializedName("isUnSubscribed")
    public Boolean isUnSubscribed;

    public String getName() {
        return name;
    }

    public String getPackageType() {
        return packageType;
    }

    public String getGateway() {
        return gateway;
    }

    public Long getExpiryDate() {
        return expiryDate;
    }

    public Boolean getIsRecurring() {
        return isRecurring;
    }

    public Boolean getIsUnSubscribed() {
        return isUnSubscribed;
    }
}
