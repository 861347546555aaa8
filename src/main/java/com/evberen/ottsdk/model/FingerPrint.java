/*
 * Maps a JSON object holding a code and a nested data block onto plain fields for Gson. The data
 * block gives two colour strings and three whole-number settings, none of which is parsed,
 * defaulted or checked here. The class has no Parcel support.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.SerializedName;

public class FingerPrint {

    @SerializedName("code")
    public String code;

    @SerializedName("data")
    public Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * Colours of the mark and its timing in seconds.
     */
    public static class Data {

        @SerializedName("bgColor")
        public String bgColor;

        @SerializedName("textColor")
        public String textColor;

        /**
         * These three values are Integer objects, so a missing key yields null, and unboxing to
         * int throws NullPointerException.
         */
        @SerializedName("durationShow")
        public Integer durationShow;

        @SerializedName("frequency")
        public Integer frequency;

        @SerializedName("repeatShow")
        public Integer repeatShow;

        public String getBgColor() {
            return bgColor;
        }

        public String getTextColor() {
            return textColor;
        }

        public Integer getDurationShow() {
            return durationShow;
        }

        public Integer getFrequency() {
            return frequency;
        }

        public Integer getRepeatShow() {
            return repeatShow;
        }
    }
}
