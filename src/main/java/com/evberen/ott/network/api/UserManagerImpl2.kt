/*
 * Sends the session and package-activation requests using shared static configuration. create
 * stores the context and preference manager in companion fields and makes sure an ApiClient
 * singleton exists. fetchSession asks the status API for a session and reports through
 * SessionCallback. activatePackages rebuilds the ApiClient's Retrofit from the configured base URL
 * and sends the packages request through ResponseCallback. ApiResponseCallback uses the same
 * companion fields when it clears state on a 401 and calls fetchSession again, so create has to
 * run before any request.
 */
package com.evberen.ott.network.api

import android.app.Activity
import android.content.Context
import android.os.Build
import com.evberen.ott.api.ApiUtils
import com.evberen.ott.api.NetworkUtils
import com.evberen.ott.apicalls.viewmodels.ActivatePackages
import com.evberen.ott.network.ApiClient
import com.evberen.ott.network.ResponseType2
import com.evberen.ottsdk.OttSDK
import com.evberen.ottsdk.managers.Preferences.PreferenceManager
import com.evberen.ottsdk.managers.Status.StatusManager
import com.evberen.ottsdk.model.Error
import com.evberen.ottsdk.model.SessionInfo
import com.evberen.ottsdk.rest.api.StatusClientAPI
import com.evberen.ottsdk.rest.network.RestAdapter
import com.evberen.ottsdk.utils.OttLog
import com.evberen.ottsdk.utils.SessionListener
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale

class UserManagerImpl2 {
    /**
     * ApiResponseCallback notifies this listener on a 401 only when a user was logged in; if it is
     * null, nobody is told.
     */
    var sessionListener: SessionListener? = null


    var logTag = "UserManagerImpl"

    fun fetchSession(statusCallback: StatusManager.StatusCallback<in SessionInfo>) {
        OttLog.error(logTag, "box id : " + preferenceManager!!.deviceUniqueId)
        OttLog.error(logTag, "deviceType : " + preferenceManager!!.yuppDeviceId.toString())
        // The cache is disabled and the client reset before createAPI, so the status API is
        // created after the reset.
        RestAdapter.enableCache(false)
        RestAdapter.getInstance(appContext).resetClient()
        val timeZoneID = if (OttSDK.getInstance() != null) OttSDK.getInstance().timeZone else null
        val statusClientAPI =
            RestAdapter.createAPI(appContext, StatusClientAPI::class.java) as StatusClientAPI
        // OttSDK.brandName is used when set; otherwise the device brand is lowercased with
        // Locale.ROOT so the sent value does not depend on the device's locale rules.
        var manufacturer = OttSDK.brandName
        if (manufacturer == null) manufacturer = Build.BRAND.lowercase(Locale.ROOT)
        statusClientAPI.getSession(
                preferenceManager!!.deviceUniqueId,
                preferenceManager!!.yuppDeviceId.toString(),
                preferenceManager!!.tenantCode,
                preferenceManager!!.deviceSubType,
                preferenceManager!!.productCode,
                preferenceManager!!.displayLanguage,
                timeZoneID,
                manufacturer
            )
            .enqueue(SessionCallback(this, statusCallback))
    }

    fun activatePackages(userCallback: ResultCallback<ActivatePackages>) {
        // Disables the ApiClient cache and points its statics at this manager's context;
        // appContext must be an Activity or the cast throws ClassCastException.
        ApiClient.cacheEnabled = false
        ApiClient.appContext = appContext
        ApiClient.preferenceManager = ApiUtils.getPreferenceManager(appContext as Activity)
        if (ApiClient.instance == null) {
            synchronized(ApiClient::class.java) {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient()
                }
            }
        }
        // Nulling retrofit means each call rebuilds Retrofit with a new HTTP client from
        // createHttpClient, using the current base URL and preferences.
        ApiClient.instance!!.retrofit = null
        ApiClient.appContext = appContext
        ApiClient.preferenceManager = ApiUtils.getPreferenceManager(appContext as Activity)
        if (ApiClient.instance == null) {
            synchronized(ApiClient::class.java) {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient()
                }
            }
        }
        val apiClient = ApiClient.instance!!
        val retrofit: Retrofit?
        if (apiClient.retrofit == null) {
            // baseUrl falls back to an empty string when the initial data or its api field is
            // missing, and the empty check below then ends the call.
            val baseUrl: String =
                if (ApiClient.preferenceManager != null &&
                    ApiClient.preferenceManager!!.appInitialData != null &&
                    ApiClient.preferenceManager!!.appInitialData.api != null
                ) {
                    ApiClient.preferenceManager!!.appInitialData.api
                } else {
                    ""
                }
            if (ApiClient.preferenceManager == null) {
                OttLog.error(apiClient.logTag, "getAPIClient - preferencemanager null")
            }
            if (ApiClient.preferenceManager!!.appInitialData == null) {
                OttLog.error(apiClient.logTag, "getAPIClient - preferencemanager Appinitial data is null")
            }
            OttLog.error(apiClient.logTag, "getAPIClient - baseurl :  " + baseUrl)
            // An empty base URL fails through the user callback and returns, which avoids
            // Retrofit.Builder.baseUrl throwing on an invalid URL.
            if (baseUrl.isEmpty()) {
                val error = Error()
                error.setMessage("App configuration is not available")
                userCallback.onFailure(error)
                return
            }
            apiClient.retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(apiClient.createHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            if (ApiClient.preferenceManager!!.sessionId != null) {
                OttLog.error(apiClient.logTag, "Request header session id : present")
            }
            retrofit = apiClient.retrofit
        } else {
            if (ApiClient.preferenceManager!!.sessionId != null) {
                OttLog.error(apiClient.logTag, "Request header session id :  using previous headers")
            }
            retrofit = apiClient.retrofit
        }
        // Creating the call sends nothing; a request is made only if the network check below
        // passes.
        val packagesCall = retrofit!!.create(PackagesApi::class.java).getActivatePackages()
        val responseType = ResponseType2.ActivatePackages
        // A clone of the call is enqueued, tagged with the ActivatePackages type so
        // ResponseCallback knows how to treat the result. Without a network, the callback gets an
        // Error with code 1 at once, on the calling thread.
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            (packagesCall.clone() as retrofit2.Call<Any?>)
                .enqueue(ResponseCallback(this, userCallback as ResultCallback<Any?>, responseType))
        } else {
            val error = Error()
            error.setCode(1)
            error.setMessage("Please check your internet connection")
            userCallback.onFailure(error)
        }
    }

    companion object {
        var preferenceManager: PreferenceManager? = null
        var appContext: Context? = null
        var apiClientManager: ApiClient? = null
        /**
         * Must run before any other member, since it fills the companion fields used by
         * fetchSession, activatePackages and ApiResponseCallback. The double-checked lock on
         * ApiClient's class creates at most one ApiClient. If OttSDK.getInstance() returns null,
         * reading preferenceManager throws.
         */
        @JvmStatic fun create(context: Context): UserManagerImpl2 {
            appContext = context
            preferenceManager = OttSDK.getInstance().preferenceManager
            ApiClient.appContext = context
            ApiClient.preferenceManager = ApiUtils.getPreferenceManager(context as Activity)
            if (ApiClient.instance == null) {
                synchronized(ApiClient::class.java) {
                    if (ApiClient.instance == null) {
                        ApiClient.instance = ApiClient()
                    }
                }
            }
            apiClientManager = ApiClient.instance!!
            return UserManagerImpl2()
        }
    }
}
