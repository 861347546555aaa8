/*
 * Names each plan action by its analytics string and fills a public map from that string back to
 * the constant when the class loads.
 */
package com.evberen.ott.analytics;

import java.util.HashMap;
import java.util.Map;

public enum PlanAction {

    REGISTER_WITH_PLAN("register_with_plan"),
    UPGRADE_PLAN("upgrade_plan"),
    CHANGE_PLAN("change_plan"),
    SUBSCRIBE_PLAN("subscribe_plan");
    /**
     * With no fromValue here, callers read this map directly, and an unmatched key gives null.
     */
    public static Map<String, PlanAction> valueMap = new HashMap<>();

    static {
        for (PlanAction contentType : values()) {
            valueMap.put(contentType.value, contentType);
        }
    }

    public String value;

    private PlanAction(String value) {
        this.value = value;
    }
}
