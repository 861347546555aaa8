package com.evberen.ott.network.api

import com.evberen.ottsdk.managers.Status.StatusManager
import com.evberen.ottsdk.model.Error
import com.evberen.ottsdk.model.SessionInfo
import com.evberen.ottsdk.utils.OttLog
import com.evberen.scope.tvapp.R
import h.e.d.q
import n.e1
import n.j_2
import n.m_2

 /**
  * Stores a newly generated session in preferences.
  */
 class SessionCallback(private val apiClient: UserManagerImpl2,
                       private val callback: StatusManager.StatusCallback<SessionInfo>) :
    m_2<SessionInfo> {


    /**
     * Every transport error maps to code 100000 and the timeout text, whatever the real cause.
     */
    override fun onFailure(call: j_2<SessionInfo>, t: Throwable) {
        callback.onFailure(Error(100000,
            UserManagerImpl2.appContext!!.resources.getString(R.string.error_timeout)))
    }



    override fun onResponse(
        call: j_2<SessionInfo>,
        response: e1<SessionInfo>
    ) {
        // Only a 200 is stored. The callback hears only of failures here.
        if (response.a() == 200) {
            OttLog.error(apiClient.logTag, "generate session : " + response.a())
            OttLog.error(apiClient.logTag, "generate session : $response")

            // The old user, session id and info are cleared before the new values are written.
            UserManagerImpl2.preferenceManager!!.setLoggedInUser("")
            UserManagerImpl2.preferenceManager!!.sessionId = ""
            UserManagerImpl2.preferenceManager!!.sessionInfo = ""
            UserManagerImpl2.preferenceManager!!.sessionId = response.b!!.getSession().getSessionId()
            UserManagerImpl2.preferenceManager!!.sessionInfo = q().g(response.b)
            OttLog.error(apiClient.logTag,
                "generate session : " + UserManagerImpl2.preferenceManager)

        } else {
            callback.onFailure(
                Error(Integer.valueOf(response.a()), response.c())
            )
        }
    }
}
