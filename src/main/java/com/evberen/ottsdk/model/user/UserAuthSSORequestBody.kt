package com.evberen.ottsdk.model.user

import h.e.d.d0.b

data class UserAuthSSORequestBody(

    @b("boxId")
    val boxId: String,

    @b("path")
    val path: String,

    @b("tag")
    val tag: String
) {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it, and
     * reading it before assignment throws.
     */
    @b("sessionId")
    lateinit var sessionId: String
}
