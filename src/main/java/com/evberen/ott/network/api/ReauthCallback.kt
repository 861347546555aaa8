/*
 * Session-refresh callback for Retrofit calls. After a new session arrives it resets the
 * RestAdapter client and rebuilds the OkHttp client so the new session-id header is sent. It then
 * re-issues the original call's underlying HTTP request with an ApiResponseCallback.
 */
package com.evberen.ott.network.api

import com.evberen.ott.network.ResponseType2
import com.evberen.ottsdk.managers.Status.StatusManager
import com.evberen.ottsdk.model.Error
import com.evberen.ottsdk.model.SessionInfo
import com.evberen.ottsdk.rest.network.RestAdapter
import retrofit2.Call

class ReauthCallback(private val apiClient: UserManagerImpl2,
                     private val responseType: ResponseType2,
                     private val callback: ResultCallback<Any?>,
                     private val call: Call<Any?>) : StatusManager.StatusCallback<Any?> {

    override fun onSuccess(result: Any?) {
        val response = result as SessionInfo

        RestAdapter.getInstance(UserManagerImpl2.appContext).resetClient()
        val apiClient = apiClient
        UserManagerImpl2.apiClientManager!!.createHttpClient().newCall(call.request())
            .clone().enqueue(
                ApiResponseCallback(apiClient, callback, responseType)
            )

    }

    /**
     * Unlike MainThreadCallback, this passes the error on the thread that reports it.
     */
    override fun onFailure(error: Error) {
        callback.onFailure(error)
    }
}
