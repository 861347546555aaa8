/*
 * Two-outcome contract for API results: onSuccess gets a result of type T that may be null, and
 * onFailure gets an Error.
 */
package com.evberen.ott.network.api

import com.evberen.ottsdk.model.Error

interface ResultCallback<T> {
    fun onSuccess(result: T?)
    fun onFailure(error: Error)
}
