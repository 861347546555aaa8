/*
 * Pairs each tenant build variant with a three-character digit code, readable through getValue or
 * the public value field.
 */
package com.evberen.ottsdk.enums;

public enum TenantBuildType {

    /**
     * Within each blank-separated group the codes share their leading digits, but the last digit's
     * meaning varies: here UAT is 012, while SEVENSTAR_UAT is 051.
     */
    VIUSASA_LIVE("010"),
    VIUSASA_BETA("011"),
    VIUSASA_UAT("012"),
    VIUSASA_MASTER("013"),

    TSAT_LIVE("020"),
    TSAT_BETA("021"),
    TSAT_BETA_76("022"),
    TSAT_BETA_73("023"),

    AASTHA_LIVE("030"),
    AASTHA_BETA("031"),
    AASTHA_UAT("032"),
    AASTHA_MASTER("033"),

    VIEWLIST_LIVE("040"),
    VIEWLIST_BETA("041"),
    VIEWLIST_UAT("042"),
    VIEWLIST_MASTER("043"),

    SEVENSTAR_LIVE("050"),
    SEVENSTAR_UAT("051"),
    SEVENSTAR_MASTER("052"),
    SEVENSTAR_BETA("053"),

    DIALOG_LIVE("060"),
    DIALOG_BETA("061"),

    TELEUP_BRAZIL_LIVE("070"),
    TELEUP_BRAZIL_UAT("071"),
    TELEUP_BRAZIL_BETA("072"),

    LYNKTELECOM_LIVE("080"),
    LYNKTELECOM_BETA("081"),
    LYNKTELECOM_UAT("082"),

    CINESOFTMEDIA_LIVE("090"),
    CINESOFTMEDIA_BETA("091"),
    CINESOFTMEDIA_UAT("092"),


    USTVNOW_LIVE("100"),
    USTVNOW_BETA("101"),
    USTVNOW_UAT("102"),

    MOBITEL_LIVE("110"),
    MOBITEL_UAT("111"),
    MOBITEL_BETA("112"),

    FRNDLYTV_LIVE("210"),
    FRNDLYTV_BETA("212"),
    FRNDLYTV_BETA2("213"),

    /**
     * Declaration order differs from code order: SCOPE_LIVE (301) follows SCOPE_UAT (302), so
     * ordinal() and compareTo do not follow the codes.
     */
    SCOPE_BETA("300"),
    SCOPE_UAT("302"),
    SCOPE_LIVE("301"),
    SCOPE_PRE_PROD("303"),
    SCOPE_TEMP("304"),
    SCOPE_ALPHA("305"),
    SCOPE_IPTV_BETA("310"),
    SCOPE_IPTV_UAT("311");


    public String value = "";

    private TenantBuildType(String value) {
        this.value = value;
    }

    /**
     * Returns the code as a string with its leading zeros kept, e.g. "010"; parsing it as a number
     * would drop them.
     */
    public String getValue() {
        return this.value;
    }


}
