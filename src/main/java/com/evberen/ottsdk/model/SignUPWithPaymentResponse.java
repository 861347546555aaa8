/*
 * Gson model of a sign-up-with-payment reply: a message, a freeTrailMessage text, a subscription
 * message and a nested User. The setters replace fields without checks, and any field may be null
 * if the response omits it.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.SerializedName;

public class SignUPWithPaymentResponse {
    @SerializedName("freeTrailMessage")
    public String freeTrailMessage;

    @SerializedName("message")
    public String message;

    @SerializedName("subscriptionMessage")
    public String subscriptionMessage;

    /**
     * The field is named user, but its accessors are getLoginResponse and setLoginResponse,
     * matching the JSON key "loginResponse" that Gson binds through this annotation.
     */
    @SerializedName("loginResponse")
    public User user;

    public String getFreeTrailMessage() {
        return freeTrailMessage;
    }

    public User getLoginResponse() {
        return user;
    }

    public String getMessage() {
        return message;
    }

    public String getSubscriptionMessage() {
        return subscriptionMessage;
    }

    public void setFreeTrailMessage(String freeTrailMessage) {
        this.freeTrailMessage = freeTrailMessage;
    }

    public void setLoginResponse(User user) {
        this.user = user;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSubscriptionMessage(String subscriptionMessage) {
        this.subscriptionMessage = subscriptionMessage;
    }
}
