/*
 * Retrofit endpoint that issues a GET to the packages path relative to the base URL and returns
 * the body as a raw Gson JsonObject.
 */
package com.evberen.ott.network.api

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.GET

interface PackagesApi {

    @GET("service/api/auth/user/toactivate/packages")
    fun getActivatePackages(): Call<JsonObject>

}
