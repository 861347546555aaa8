/*
 * Maps each device type constant to a fixed numeric string code, readable through getValue or the
 * public value field.
 */
package com.evberen.ottsdk.enums;

public enum Device {

    MOBILE("11"),
    ANDROIDTV("43"),
    SCOPE("57"),
    FIRETV("40"),
    ANDROIDTAB("83"),
    PATCHWALLTV("84"),
    YMP("37"),
    LEBARA("69");

    public String value = "";

    private Device(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
