/*
 * Carries a user id, a network id and an operation string, which Gson maps to JSON keys of the
 * same names. The constructor sets all three, and each getter and setter reads or replaces one.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.SerializedName;

public class ActivatePartner {

    /**
     * Primitive int, so a JSON body without this key leaves the field at 0 rather than null.
     */
    @SerializedName("userId")
    public int userId;

    @SerializedName("networkId")
    public int networkId;

    @SerializedName("operation")
    public String operation;

    public ActivatePartner(int userId, int networkId, String operation) {
        this.userId = userId;
        this.networkId = networkId;
        this.operation = operation;
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getOperation() {
        return operation;
    }

    public int getUserId() {
        return userId;
    }

    public void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
