/*
 * Turns the platform's JSON envelope into either the inner response object or an Error, and wraps
 * Gson for converting JSON objects into model classes.
 */
package com.evberen.ott.network

import com.evberen.ottsdk.model.Error
import com.evberen.ottsdk.model.ErrorDetails
import com.evberen.ottsdk.utils.OttLog
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject

class ResponseParser {
    var LOG_TAG = "DataHelper"
    /**
     * Returns null only for null input. A true status gives the response JSONObject; otherwise the
     * result is an Error built from the error object, e.g.
     * {"status":false,"error":{"code":401,"message":"m"}} gives Error(401, "m").
     */
    fun parseResponse(response: String?): Any? {
        OttLog.error(LOG_TAG, "Response Object$response")
        if (response == null) return null
        var res: Any? = null
        try {
            val jsonObject = JSONObject(response)
            // A missing status counts as failure, so such a body goes to the error branch, and a
            // body with neither status nor error throws there.
            if (jsonObject.has("status") && jsonObject.getBoolean("status")) {
                OttLog.error("status ", "+++" + jsonObject.getBoolean("status"))
                val json = jsonObject.getJSONObject("response")
                res = json
            } else {
                val error = jsonObject.getJSONObject("error")
                if (error.has("details")) {
                    val code = error.getInt("code")
                    val message = error.getString("message")
                    val jsonDetails = error.getJSONObject("details")
                    val errorDetails = fromJson(
                        jsonDetails,
                        ErrorDetails::class.java
                    ) as ErrorDetails?
                    res = Error(code, message, errorDetails)
                } else {
                    val code = error.getInt("code")
                    val message = error.getString("message")
                    res = Error(code, message)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            // Any malformed or incomplete envelope maps to code 100000 with the parser's message.
            res = Error(100000, e.message)
        }

        return res
    }

    /**
     * Returns null instead of throwing when Gson fails, out-of-memory included, so callers must
     * accept a null model.
     */
    fun <T> fromJson(jsonObject: JSONObject, cls: Class<T>?): Any? {
        try {
            val gson = Gson()
            return gson.fromJson(jsonObject.toString(), cls)
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
        }

        return null
    }
}
