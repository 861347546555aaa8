/*
 * Groups four static sections mapped by Gson from their JSON keys. Each section type declares no
 * fields, so Gson drops their contents, and only a non-null reference tells a caller that the
 * section was present.
 */
package com.evberen.ottsdk.model.StaticContent;

import com.google.gson.annotations.SerializedName;

public class StaticContent {

    @SerializedName("contactUs")
    public ContactUs contactUs;

    @SerializedName("faq")
    public Faq faq;

    @SerializedName("termsAndConditions")
    public TermsAndConditions termsAndConditions;

    @SerializedName("waysToWatch")
    public WaysToWatch waysToWatch;

    public ContactUs getContactUs() {
        return contactUs;
    }

    public Faq getFaq() {
        return faq;
    }

    public TermsAndConditions getTermsAndConditions() {
        return termsAndConditions;
    }

    public WaysToWatch getWaysToWatch() {
        return waysToWatch;
    }
}
