/*
 * Maps each content kind to the lowercase string used in analytics, and maps strings back through
 * a lookup table filled once when the enum class is initialized.
 */
package com.evberen.ott.analytics;

import java.util.HashMap;
import java.util.Map;

public enum ContentType {

    Content("content"),
    Details("details"),
    List("list"),
    Player("player"),
    Section("section"),
    Error("error");

    public static Map<String, ContentType> valueMap = new HashMap<>();

    static {
        for (ContentType contentType : values()) {
            valueMap.put(contentType.value, contentType);
        }
    }

    /**
     * Unknown strings and null both give null, never an exception.
     */
    public static ContentType fromValue(String value) {
        return valueMap.get(value);
    }

    public String value;

    private ContentType(String value) {
        this.value = value;
    }

}
