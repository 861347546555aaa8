/*
 * Tags a request so the response handler knows how to post-process its body.
 */
package com.evberen.ott.network

enum class ResponseType2 {
     ConfigDataResponse,
    ActivatePackages
}
