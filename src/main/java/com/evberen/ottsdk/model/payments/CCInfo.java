/*
 * Pairs a partial card number with a resParams object, both decoded by Gson.
 */
package com.evberen.ottsdk.model.payments;

import com.google.gson.annotations.SerializedName;

public class CCInfo
{

    public String getPartialCardNumber() {
        return partialCardNumber;
    }

    public ResParams getResParams() {
        return resParams;
    }

    public void setPartialCardNumber(String partialCardNumber) {
        this.partialCardNumber = partialCardNumber;
    }

    public void setResParams(ResParams resParams) {
        this.resParams = resParams;
    }

    @SerializedName("partialCardNumber") public String partialCardNumber;
    @SerializedName("resParams")
    public ResParams resParams;

    /**
     * Declares no fields, so Gson reads the resParams object but keeps none of its keys. It is
     * non-static, so each instance is bound to a CCInfo.
     */
    public class ResParams
    {
    }
}
