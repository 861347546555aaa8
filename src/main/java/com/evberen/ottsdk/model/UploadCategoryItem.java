/*
 * Gson model of a selectable upload category, with a code and a name plus a local selection flag.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.SerializedName;

public class UploadCategoryItem {
    @SerializedName("code")
    public String code;
    @SerializedName("name")
    public String name;

    /**
     * Defaults to false. It has no annotation, yet Gson still maps it under its field name because
     * it is not transient.
     */
    public boolean isSelected = false;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
