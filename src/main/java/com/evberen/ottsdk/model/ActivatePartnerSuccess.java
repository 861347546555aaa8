/*
 * Holds the two text fields of a success reply, which Gson fills by their JSON keys; a missing key
 * leaves its field null.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.SerializedName;

public class ActivatePartnerSuccess {

    @SerializedName("message")
    public String message;

    @SerializedName("description")
    public String description;

    public String getMessage() {
        return message;
    }

    public String getDescription() {
        return description;
    }
}
