/*
 * Carries the optional text of an error as eight nullable strings that Gson fills by key. The
 * no-argument constructor serves Gson. The String constructor sets only description and leaves the
 * other seven fields null. A caller showing the title or button text must therefore fall back when
 * they are absent.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "details" object of an error. The String constructor keeps a raw error body (for example an
 * HTTP error body) as the description.
 */
public class ErrorDetails {

    @SerializedName("title")
    public String title;

    @SerializedName("subTitle1")
    public String subTitle1;

    @SerializedName("subTitle2")
    public String subTitle2;

    @SerializedName("subTitle3")
    public String subTitle3;

    @SerializedName("buttonText")
    public String buttonText;

    @SerializedName("description")
    public String description;

    @SerializedName("referenceId")
    public String referenceId;

    /**
     * Read from its own JSON key, separate from referenceId; the two values are never merged or
     * compared here.
     */
    @SerializedName("otpreferenceId")
    public String otpreferenceId;

    public ErrorDetails() {
    }

    public ErrorDetails(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle1() {
        return subTitle1;
    }

    public String getSubTitle2() {
        return subTitle2;
    }

    public String getSubTitle3() {
        return subTitle3;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getDescription() {
        return description;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getOtpreferenceId() {
        return otpreferenceId;
    }
}
