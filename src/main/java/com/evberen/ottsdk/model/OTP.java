/*
 * Holds a response with a message text and a boxed referenceId, which Gson leaves null when its
 * key is absent.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.SerializedName;

public class OTP {

    @SerializedName("message")
    public String message;

    @SerializedName("referenceId")
    public Integer referenceId;

    public String getMessage() {
        return message;
    }

    public Integer getReferenceId() {
        return referenceId;
    }
}
