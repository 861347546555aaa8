/*
 * Maps a form JSON object onto a code and a list of elements, each with five string fields that
 * Gson fills by key. Nothing here links an element's formCode to the outer code. A missing
 * "elements" key leaves the list null rather than empty.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FormData {

    @SerializedName("code")
    public String code;

    @SerializedName("elements")
    public List<FormElement> elements;

    public String getCode() {
        return code;
    }

    public List<FormElement> getElements() {
        return elements;
    }

    public static class FormElement {

        @SerializedName("fieldType")
        public String fieldType;

        @SerializedName("elementCode")
        public String elementCode;

        @SerializedName("formCode")
        public String formCode;

        @SerializedName("data")
        public String data;

        @SerializedName("value")
        public String value;

        public String getFieldType() {
            return fieldType;
        }

        public String getElementCode() {
            return elementCode;
        }

        public String getFormCode() {
            return formCode;
        }

        public String getData() {
            return data;
        }

        public String getValue() {
            return value;
        }
    }
}
