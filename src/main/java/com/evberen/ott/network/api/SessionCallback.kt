/*
 * Receives the reply to a session request, saves the new session in preferences and reports
 * success or failure to a StatusCallback. The saved session id is what ApiClient later sends as
 * the session-id header.
 */
package com.evberen.ott.network.api

import com.evberen.ottsdk.managers.Status.StatusManager
import com.evberen.ottsdk.model.Error
import com.evberen.ottsdk.model.SessionInfo
import com.evberen.ottsdk.utils.OttLog
import com.evberen.scope.tvapp.R
import com.google.gson.Gson
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback

 class SessionCallback(private val apiClient: UserManagerImpl2,
                       private val callback: StatusManager.StatusCallback<in SessionInfo>) :
    Callback<SessionInfo> {


    /**
     * Network failures map to code 100000 with the timeout text, the same as in ResponseCallback.
     */
    override fun onFailure(call: Call<SessionInfo>, t: Throwable) {
        callback.onFailure(Error(100000,
            UserManagerImpl2.appContext!!.resources.getString(R.string.error_timeout)))
    }



    override fun onResponse(
        call: Call<SessionInfo>,
        response: Response<SessionInfo>
    ) {
        // Only a 200 is stored, and the callback then hears of success.
        if (response.code() == 200) {
            OttLog.error(apiClient.logTag, "generate session : " + response.code())
            OttLog.error(apiClient.logTag, "generate session : $response")

            // The old login, session id and session info are cleared first, so the new session
            // starts with no logged-in user.
            UserManagerImpl2.preferenceManager!!.setLoggedInUser("")
            UserManagerImpl2.preferenceManager!!.sessionId = ""
            UserManagerImpl2.preferenceManager!!.setSessionInfo("")
            // The body must be non-null on a 200. The session id is stored on its own, apart from
            // the full SessionInfo, which is saved as a Gson JSON string.
            UserManagerImpl2.preferenceManager!!.sessionId = response.body()!!.getSession().getSessionId()
            UserManagerImpl2.preferenceManager!!.setSessionInfo(Gson().toJson(response.body()))
            OttLog.error(apiClient.logTag,
                "generate session : " + UserManagerImpl2.preferenceManager)
            callback.onSuccess(response.body()!!)

        } else {
            callback.onFailure(
                Error(Integer.valueOf(response.code()), response.message())
            )
        }
    }
}
