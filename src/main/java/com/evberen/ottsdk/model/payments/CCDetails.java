/*
 * Carries stored payment-card details decoded by Gson from the annotated JSON keys, with plain
 * getters and setters over public fields.
 */
package com.evberen.ottsdk.model.payments;

import com.google.gson.annotations.SerializedName;

public class CCDetails {

    public String getCardType() {
        return cardType;
    }

    public String getGateway() {
        return gateway;
    }

    public Boolean getIsUpdateable() {
        return isUpdateable;
    }

    public String getPartialCreditCard() {
        return partialCreditCard;
    }

    public Integer getPaymentProfileInfoId() {
        return paymentProfileInfoId;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setIsUpdateable(Boolean isUpdateable) {
        this.isUpdateable = isUpdateable;
    }

    public void setPartialCreditCard(String partialCreditCard) {
        this.partialCreditCard = partialCreditCard;
    }

    public void setPaymentProfileInfoId(Integer paymentProfileInfoId) {
        this.paymentProfileInfoId = paymentProfileInfoId;
    }

    /**
     * The fields are public, so code can set them directly without the setters, and Gson also
     * writes them by reflection.
     */
    @SerializedName("partialCreditCard")
    public String partialCreditCard;
    @SerializedName("cardType")
    public String cardType;
    /**
     * Boxed types let an absent key stay null: paymentProfileInfoId and isUpdateable are null, not
     * 0 or false, when the JSON omits them, so unboxing them unchecked throws
     * NullPointerException.
     */
    @SerializedName("paymentProfileInfoId")
    public Integer paymentProfileInfoId;
    @SerializedName("gateway")
    public String gateway;
    @SerializedName("isUpdateable")
    public Boolean isUpdateable;
}
