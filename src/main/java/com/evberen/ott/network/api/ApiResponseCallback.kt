/*
 * Turns the OkHttp outcome of a request into a ResultCallback call on the main thread. Transport
 * failures and non-200 codes become Error objects. A 200 body is parsed by ResponseParser. An
 * Error with code 401 starts session recovery through UserManagerImpl2.fetchSession, which
 * receives a MainThreadCallback holding the call, the request type and the user callback. Other
 * Errors are forwarded as failures, and an ActivatePackages JSON result is stored and delivered as
 * success. It reads UserManagerImpl2's companion fields, so UserManagerImpl2.create must have run
 * first.
 */
package com.evberen.ott.network.api

import android.os.Handler
import android.os.Looper
import com.evberen.ott.apicalls.viewmodels.ActivatePackages
import com.evberen.ott.network.ResponseParser
import com.evberen.ott.network.ResponseType2
import com.evberen.ottsdk.model.Error
import com.evberen.ottsdk.rest.network.RestAdapter
import com.evberen.ottsdk.utils.OttLog
import com.evberen.scope.tvapp.R
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * requestType selects how a successful body is handled; if it is null or not ActivatePackages, a
 * non-Error 200 body produces no callback here.
 */
class ApiResponseCallback internal constructor(
    val userManager: UserManagerImpl2,
    val userCallback: ResultCallback<*>,
    val requestType: ResponseType2?
) : Callback {
    /**
     * Every IOException is reported through onTimeout with the same fixed code and timeout
     * message, whether it is a timeout, a refused connection or a cancellation.
     */
    override fun onFailure(call: Call, t: IOException) {
        OttLog.error(userManager.logTag, "on failure : " + t.message)
        Handler(Looper.getMainLooper()).post { onTimeout(userCallback) }
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {

        OttLog.error(userManager.logTag, "getOkHttpCallback code:" + response.code)
        if (response.code == 200) {
            // Both !! operators throw if the body or the parsed result is null; only 200 responses
            // are parsed, so bodies of other status codes are never read.
            val responseObject = ResponseParser().parseResponse(response.body!!.string())!!
            if (responseObject is Error) {
                val error = responseObject
                OttLog.error(userManager.logTag, "Error code:" + error.code)
                if (error.code != null && error.code == 401) {
                    // Session expired: clear the logged user, drop the cached client and fetch a new session
                    if (UserManagerImpl2.preferenceManager!!.loggedUser != null) {
                        OttLog.debug(userManager.logTag, "#getCallback#LoggedInUser")
                        UserManagerImpl2.preferenceManager!!.setLoggedInUser("")
                        userManager.sessionListener?.onSessionExpired(
                            error
                        )
                    }
                    // create set apiClientManager to ApiClient.instance, so this clears the same
                    // shared Retrofit, and any later user of that ApiClient has to rebuild it.
                    RestAdapter.enableCache(false)
                    UserManagerImpl2.apiClientManager!!.retrofit = null

                    userManager.fetchSession(
                        MainThreadCallback(
                            call,
                            userManager,
                            requestType,
                            userCallback
                        )
                    )
                } else {
                    // The user callback runs on the main thread. When onResponse already runs
                    // there it is called directly; otherwise it is posted, which is the usual case
                    // because OkHttp delivers enqueued responses on its dispatcher threads.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        //foreground thread
                        OttLog.error(userManager.logTag, "Current thread is Main thread")
                        userCallback.onFailure(error)
                    } else {
                        Handler(Looper.getMainLooper()).post {
                            notifyError(
                                userCallback,
                                responseObject
                            )
                        }
                    }
                }
            } else {
                OttLog.error(userManager.logTag, "Not Error Instance")
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    //foreground thread
                    OttLog.error(userManager.logTag, "Current thread is Main thread")
                }
                // As in ResponseCallback, a replayed ActivatePackages call stores the logged-in
                // user and hands its result on, here on the main thread.
                if (requestType == ResponseType2.ActivatePackages && responseObject is JSONObject) {
                    try {
                        // A body without a loginResponse object throws JSONException, which is
                        // only printed, so parsing and success delivery still follow.
                        UserManagerImpl2.preferenceManager!!.setLoggedInUser(responseObject.getJSONObject("loginResponse").toString())
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    val result = ResponseParser().fromJson(responseObject, ActivatePackages::class.java)
                    Handler(Looper.getMainLooper()).post { (userCallback as ResultCallback<Any?>).onSuccess(result) }
                }
            }
        } else {
            // Closing releases the unread body; the code and message that notifyHttpError reads
            // later are kept on the Response object, so they are still available after close.
            response.close()
            Handler(Looper.getMainLooper()).post {
                notifyHttpError(
                    userCallback,
                    response
                )
            }
        }
    }

    companion object {
        private fun onTimeout(userCallback: ResultCallback<*>) {
            // This fixed code is used for every transport failure, while server errors carry the
            // HTTP or API code instead.
            val code = 100000
            val message =
                UserManagerImpl2.appContext!!.resources.getString(R.string.error_timeout)
            userCallback.onFailure(Error(code, message))
        }

        private fun notifyError(userCallback: ResultCallback<*>, responseObject: Any) {
            val error = responseObject as Error
            userCallback.onFailure(error)
        }

        private fun notifyHttpError(userCallback: ResultCallback<*>, response: Response) {
            userCallback.onFailure(Error(response.code, response.message))
        }
    }
}
