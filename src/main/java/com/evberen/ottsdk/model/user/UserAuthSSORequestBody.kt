/*
 * Gson body with boxId, path and tag. sessionId is assigned after construction, and reading it
 * before then throws.
 */
package com.evberen.ottsdk.model.user

import com.google.gson.annotations.SerializedName

data class UserAuthSSORequestBody(

    @SerializedName("boxId")
    val boxId: String,

    @SerializedName("path")
    val path: String,

    @SerializedName("tag")
    val tag: String
) {
    @SerializedName("sessionId")
    lateinit var sessionId: String
}
