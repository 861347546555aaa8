/*
 * Builds the OkHttp client that the network layer sends requests through, configured from shared
 * companion state: the preference manager supplies header values, appContext supplies the cache
 * directory and cacheEnabled picks one of two client setups. Header values are read once per
 * createHttpClient call and captured by the interceptor, so a changed session id only reaches
 * requests after the client is built again. This is why the reauth callbacks call createHttpClient
 * after a new session arrives. Each call stores the new client in okHttpClient, and the cached
 * setup reuses the previous client's connection pool and dispatcher.
 */
package com.evberen.ott.network

import android.content.Context
import com.evberen.ottsdk.OttSDK
import com.evberen.ottsdk.managers.Preferences.PreferenceManager
import com.evberen.ottsdk.utils.OttLog
import java.io.File
import java.util.Objects
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

class ApiClient {
    val logTag = "RestAdapter"
    /**
     * Never assigned in the code shown here; ResponseCallback sets it to null when a 401 forces a
     * new session.
     */
    var retrofit: Retrofit? = null
    var okHttpClient: OkHttpClient? = null
    val timeoutSeconds: Long = 60
    var baseUrl: String = "https://ott-platform.example"
    /**
     * Read by the header interceptor on every request rather than at build time, so a change takes
     * effect without rebuilding; null or empty means no True-Client-IP header is sent.
     */
    var trueClientIp: String? = ""

    init {
        // the built instance is not stored; retrofit stays unset here
        val builder = Retrofit.Builder()
        builder.baseUrl(baseUrl)
        builder.addConverterFactory(Objects.requireNonNull(GsonConverterFactory.create(), "factory == null"))
        builder.build()
    }


    /**
     * Requires preferenceManager to be set before the call, since every read uses !! and a null
     * manager throws before any client is built; a null appContext only leaves the cache off,
     * because that throw is caught below.
     */
    fun createHttpClient():OkHttpClient {

        val logging = HttpLoggingInterceptor()
        // set your desired log level
        logging.level = HttpLoggingInterceptor.Level.NONE

        // Snapshot of the headers for this client: filled once here and read on every request, so
        // this client never sees later preference changes.
        val map = HashMap<String, String>()

        // session-id and tenant-code are added only when the stored value is non-null, while
        // box-id is always added.
        preferenceManager!!.sessionId?.let {
            map["session-id"] = preferenceManager!!.sessionId
            OttLog.error(logTag, "Request header session id : ***")
        }
        preferenceManager!!.tenantCode?.let {
            map["tenant-code"] = preferenceManager!!.tenantCode
        }
        map["box-id"] = preferenceManager!!.deviceUniqueId

        if(cacheEnabled) {
            val addHeadersInterceptor = Interceptor { chain ->
                val request = chain.request()
                // Headers are appended with addHeader, so a request that already carries one of
                // these names ends up with both values; True-Client-IP uses header, which replaces
                // any existing value.
                var url = request.url.toString()
                val builder = request.newBuilder()

                val iterator = map.entries.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    val key = entry.key
                    val value = entry.value
                    OttSDK.log(logTag, "Key = $key, Value = ${if (key == "session-id") "***" else value}")
                    if (value != null) {
                        builder.addHeader(key, value)
                    }
                }

                if (trueClientIp != null) {
                    if (trueClientIp!!.isNotEmpty()) {
                        OttLog.error("RestAdapter", "sending trueclient ip $trueClientIp")
                        builder.header("True-Client-IP", trueClientIp!!)
                    }
                }

                // Turns percent-encoded separators back into literal ones so the server reads them
                // as query syntax, e.g. ?q=a%3D1%26b becomes ?q=a%3D1&b and then ?q=a=1&b; other
                // escapes stay as they are.
                val newRequest: Request =
                        if (url.contains("%26") || url.contains("%3D")) {
                            if (url.contains("%26")) {
                                url = url.replace("%26", "&")
                            }
                            if (url.contains("%3D")) {
                                url = url.replace("%3D", "=")
                            }
                            builder.url(url).build()
                        } else builder.build()

                chain.proceed(newRequest)
            }

            //Online cache consumption
            val networkCacheInterceptor = Interceptor { chain ->
                val response = chain.proceed(chain.request())
                // re-write response header to force use of cache
                val cacheControl = CacheControl.Builder().maxAge(2, TimeUnit.MINUTES).build()

                // Overrides whatever Cache-Control the server sent with max-age=120, so the OkHttp
                // cache may serve a stored response for two minutes without going to the network.
                response.newBuilder().header("Cache-Control", cacheControl.toString()).build()
            }

            var cache: Cache? = null
            // Network interceptors run in the order added, so headers are in place before the
            // cache rewriter runs; logging is an application interceptor and runs before both.
            val builder = OkHttpClient.Builder()
                    .addNetworkInterceptor(addHeadersInterceptor)
                    .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .addNetworkInterceptor(networkCacheInterceptor)
                    .addInterceptor(logging)
            try {
                // The Cache is created once in appContext's cache directory under http-cache, with
                // a limit of 10 * 1024 * 1024 = 10485760 bytes, and kept in the companion so later
                // clients share it. Any exception here, including a null appContext, leaves cache
                // null and the client is built without one.
                cache = httpCache ?: Cache(File(appContext!!.cacheDir, "http-cache"), 10L * 1024 * 1024).also { httpCache = it } // 10 MB
            } catch (e: Exception) {
                // the client is built without a cache
            }
            // Rebuilt clients share the previous client's connection pool and dispatcher instead
            // of starting new ones; only this cached branch does so.
            okHttpClient?.let { builder.connectionPool(it.connectionPool).dispatcher(it.dispatcher) }

            val mClient = builder.cache(cache).build()

            okHttpClient = mClient
            return mClient
        } else {
            // Same header and URL handling as the cached branch, but this client has no cache, no
            // cache rewriter and its own new connection pool and dispatcher.
            val addHeadersInterceptor = Interceptor { chain ->
                val request = chain.request()
                var url = request.url.toString()
                val builder = request.newBuilder()

                val iterator = map.entries.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    val key = entry.key
                    val value = entry.value
                    OttSDK.log(logTag, "Key = $key, Value = ${if (key == "session-id") "***" else value}")
                    if (value != null) {
                        builder.addHeader(key, value)
                    }
                }

                if (trueClientIp != null) {
                    if (trueClientIp!!.isNotEmpty()) {
                        OttLog.error("RestAdapter", "sending trueclient ip $trueClientIp")
                        builder.header("True-Client-IP", trueClientIp!!)
                    }
                }

                val newRequest: Request =
                        if (url.contains("%26") || url.contains("%3D")) {
                            if (url.contains("%26")) {
                                url = url.replace("%26", "&")
                            }
                            if (url.contains("%3D")) {
                                url = url.replace("%3D", "=")
                            }
                            builder.url(url).build()
                        } else builder.build()

                chain.proceed(newRequest)
            }

            val mClient = OkHttpClient.Builder().addNetworkInterceptor(addHeadersInterceptor)
                    .connectTimeout(timeoutSeconds, TimeUnit.SECONDS).readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .writeTimeout(timeoutSeconds, TimeUnit.SECONDS).addInterceptor(logging).build()
            okHttpClient = mClient


            return mClient
        }
    }

    /**
     * Process-wide settings read by createHttpClient; they must be assigned before a client is
     * built.
     */
    companion object {
        /**
         * Read at each createHttpClient call, so changing it only affects clients built
         * afterwards.
         */
        var cacheEnabled = false
        var instance: ApiClient? = null
        var preferenceManager: PreferenceManager? = null
        var appContext: Context?= null
        /**
         * Only createHttpClient can create it, and it stays null until the first successful cached
         * build.
         */
        private var httpCache: Cache? = null

    }
}
