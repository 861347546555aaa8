package com.evberen.ottsdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * The error of a response envelope: {"code":..,"message":..[,"type":..][,"details":{..}]}. Also
 * built by the SDK for transport and HTTP failures. It shares its simple name with java.lang.Error,
 * so files that use both write one of them in full.
 */
public class Error {

    @SerializedName("code")
    public Integer code;

    @SerializedName("type")
    public String type;

    @SerializedName("message")
    public String message;

    @SerializedName("details")
    public ErrorDetails details;

    public Error() {
    }

    public Error(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Error(Integer code, String message, ErrorDetails details) {
        this.code = code;
        this.message = message;
        this.details = details;
    }

    public Error(Integer code, String type, String message, ErrorDetails details) {
        this.code = code;
        this.type = type;
        this.message = message;
        this.details = details;
    }

    public Integer getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public ErrorDetails getDetails() {
        return details;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
