/*
 * Retries a request after a session refresh. On success it drops the existing RestAdapter client,
 * builds a new OkHttp client that carries the new session id, and re-sends the original request.
 * On failure it passes the error to the caller on the Android main thread.
 */
package com.evberen.ott.network.api

import android.os.Handler
import android.os.Looper
import com.evberen.ott.network.ResponseType2
import com.evberen.ottsdk.managers.Status.StatusManager
import com.evberen.ottsdk.model.Error
import com.evberen.ottsdk.model.SessionInfo
import com.evberen.ottsdk.rest.network.RestAdapter
import com.evberen.ottsdk.utils.OttLog
import okhttp3.Call

class MainThreadCallback(private val call: Call,
                         private val apiClient: UserManagerImpl2,
                         private val responseType: ResponseType2?,
                         private val callback: ResultCallback<*>) :
    StatusManager.StatusCallback<Any?> {

    override fun onSuccess(result: Any?) {

        // The refresh result must be a SessionInfo, or this cast throws.
        val response = result as SessionInfo

        RestAdapter.getInstance(UserManagerImpl2.appContext).resetClient()
        // A new client is needed because header values are fixed when a client is built; the
        // original request is re-issued as a fresh call on it.
        UserManagerImpl2.apiClientManager!!.createHttpClient().newCall(call.request())
            .clone().apply {
                enqueue(
                    ApiResponseCallback(
                        apiClient, callback, responseType
                    )
                )
            }

    }


    override fun onFailure(error: Error) {
        // On the main thread the error is delivered at once; from any other thread it is posted to
        // the main Looper, so the callback always runs there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            //main thread
            OttLog.error(apiClient.logTag, "Current thread is Main thread")
            callback.onFailure(error)
        } else {
            //other thread
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post(
                Runnable {
                    callback.onFailure(error)
                }
            )
        }

    }
}
