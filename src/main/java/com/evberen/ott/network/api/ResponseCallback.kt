/*
 * Handles the HTTP reply of a Retrofit call and reports the outcome to a ResultCallback. A 200
 * body is run through ResponseParser, and an Error with code 401 starts a session refresh whose
 * ReauthCallback re-sends the same request. Other errors go straight to onFailure, and successful
 * bodies are post-processed according to responseType. Non-200 replies become an Error carrying
 * the HTTP code, message and error body.
 */
package com.evberen.ott.network.api

import com.evberen.ott.apicalls.viewmodels.ActivatePackages
import com.evberen.ott.network.ResponseParser
import com.evberen.ott.network.ResponseType2
import com.evberen.ottsdk.model.Error
import com.evberen.ottsdk.model.ErrorDetails
import com.evberen.ottsdk.rest.network.RestAdapter
import com.evberen.ottsdk.utils.OttLog
import com.evberen.scope.tvapp.R
import java.io.IOException
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback
import org.json.JSONException
import org.json.JSONObject

class ResponseCallback(private val apiClient: UserManagerImpl2,
                       private val callback: ResultCallback<Any?>,
                       private val responseType: ResponseType2) : Callback<Any?> {

    /**
     * Any transport failure, not only a timeout, is reported as code 100000 with the timeout text
     * from resources.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        OttLog.error(apiClient.logTag, "on failure : " + t.message)

        callback.onFailure(Error(100000,
            UserManagerImpl2.appContext!!.resources.getString(R.string.error_timeout)))
    }
    override fun onResponse(
        call: Call<Any?>,
        response: Response<Any?>
    ) {

        OttLog.error(apiClient.logTag, "getCallback code:" + response.code())

        if (response.code() == 200) {
            val res =
                ResponseParser().parseResponse(response.body().toString())!!
            if (res is Error) {
                OttLog.error(apiClient.logTag, "Error code:" + res.getCode())
                // A 401 in the envelope means the session expired: the stored login is cleared,
                // caching is turned off, the Retrofit instance is dropped and a new session is
                // requested before the retry.
                if (res.getCode() != null && res.getCode() == 401) {
                    // The session listener is told only when a user was logged in; the refresh and
                    // retry happen either way.
                    if (UserManagerImpl2.preferenceManager!!.getLoggedUser() != null) {
                        OttLog.debug(apiClient.logTag, "#getCallback#LoggedInUser")
                        UserManagerImpl2.preferenceManager!!.setLoggedInUser("")
                        apiClient.sessionListener?.onSessionExpired(res)
                    }
                    RestAdapter.enableCache(false)
                    UserManagerImpl2.apiClientManager!!.retrofit = null

                    // session expired
                    // calling generate session method
                    apiClient.fetchSession(
                        ReauthCallback(
                            apiClient,
                            responseType,
                            callback,
                            call
                        ))

                } else {
                    callback.onFailure(res)
                }
            } else {
                OttLog.error(apiClient.logTag, "Not Error Instance")
                // Only ActivatePackages is post-processed; for any other type, ConfigDataResponse
                // included, nothing is called on callback.
                when (responseType) {

                    ResponseType2.ActivatePackages ->{
                        if(res is JSONObject) {
                            try {
                                // res is the parsed response object, so its loginResponse member
                                // is stored as the logged-in user; if that member is missing the
                                // exception is only printed and processing continues.
                                UserManagerImpl2.preferenceManager!!.setLoggedInUser(res.getJSONObject("loginResponse").toString())
                            }catch (e: JSONException){
                                e.printStackTrace()
                            }
                        }
                        val parser = ResponseParser()
                        var apiResponse: JSONObject? = null
                        try {
                            // The raw body is parsed a second time because the success and error
                            // paths below need the whole envelope, not just its response part.
                            apiResponse = JSONObject(response.body().toString())
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            callback.onFailure(Error(100000, e.message))
                        }

                        try {
                            OttLog.error("status ", "+++" + apiResponse!!.getBoolean("status"))
                            // On success the response object becomes an ActivatePackages through
                            // Gson; onSuccess receives null if that conversion fails.
                            if (apiResponse.getBoolean("status")) {
                                val jsonObject = apiResponse.getJSONObject("response")
                                callback.onSuccess(
                                    (parser.fromJson(
                                        jsonObject,
                                        ActivatePackages::class.java
                                    ))
                                )
                            } else {
                                val error = apiResponse.getJSONObject("error")

                                // Errors that carry a details object are passed on with
                                // ErrorDetails converted by Gson; otherwise only code and message
                                // are sent.
                                if (error != null && error.optJSONObject("details") != null) {
                                    val code = error.getInt("code")
                                    val message = error.getString("message")
                                    val jsonDetails = error.getJSONObject("details")
                                    val errorDetails = (parser.fromJson(
                                        jsonDetails,
                                        ErrorDetails::class.java
                                    )) as ErrorDetails?
                                    callback.onFailure(
                                        Error(
                                            code,
                                            message,
                                            errorDetails
                                        )
                                    )
                                }
                                else{
                                    val code = error.getInt("code")
                                    val message = error.getString("message")
                                    callback.onFailure(
                                        Error(
                                            code,
                                            message
                                        )
                                    )
                                }

                            }
                        } catch (e: JSONException) {
                            // Malformed envelopes here report code 0, not the 100000 used
                            // elsewhere.
                            callback.onFailure(Error(0, e.message))
                            e.printStackTrace()
                        }

                    }
                    else -> {

                    }

                }
            }
        } else {
            // For non-200 replies the error body text goes into ErrorDetails; reading it can throw
            // IOException, and the Error is then sent with code and message only.
            try {
                callback.onFailure(
                    Error(
                        response.code(),
                        response.message(),
                        ErrorDetails(
                            response.errorBody()!!.string()
                        )
                    )
                )
            } catch (e: IOException) {
                callback.onFailure(Error(response.code(), response.message()))
                e.printStackTrace()
            }


        }
    }

}
