/*
 * Pairs a JSON language code and name with a local isSelected flag that starts false.
 */
package com.evberen.ottsdk.model.user;

import com.google.gson.annotations.SerializedName;

public class ContentLanguage {

    @SerializedName("code")
    public String code;
    /**
     * A primitive with no annotation, so Gson matches the key "isSelected" by field name, and the
     * value can never be null.
     */
    public boolean isSelected = false;
    @SerializedName("name")
    public String name;


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
