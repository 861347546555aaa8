/*
 * Plain Gson model for one menu entry: display text, a description, a code, a clickability flag
 * and a target path, plus nested entries. It has no Parcelable support, so only JSON mapping
 * applies.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubMenu {

    @SerializedName("code")
    public String code;
    @SerializedName("description")
    public String description;
    @SerializedName("displayText")
    public String displayText;
    /**
     * Boxed, so a missing key leaves null, and callers must check for null before unboxing.
     */
    @SerializedName("isClickable")
    public Boolean isClickable;
    /**
     * Typed as Object, so Gson turns nested JSON objects into generic maps rather than SubMenu
     * instances. The null default stays when the key is missing.
     */
    @SerializedName("subMenus")
    public List<Object> subMenus = null;
    @SerializedName("targetPath")
    public String targetPath;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public Boolean getIsClickable() {
        return isClickable;
    }

    public void setIsClickable(Boolean isClickable) {
        this.isClickable = isClickable;
    }

    public List<Object> getSubMenus() {
        return subMenus;
    }

    public void setSubMenus(List<Object> subMenus) {
        this.subMenus = subMenus;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

}
