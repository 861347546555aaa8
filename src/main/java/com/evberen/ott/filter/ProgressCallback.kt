package com.evberen.ott.filter

import android.view.View

import com.evberen.ottsdk.model.Error

import com.evberen.ott.api.ApiUtils

/**
 * [ProgressCallback] hides the fragment's progress bar once the request
 * finishes, as long as the fragment is still added.
 */
internal class ProgressCallback(private val fragment: FilterDialogFragment) : ApiUtils.ApiCallback {

    override fun onFailure(error: Error?) {
        // Both outcomes are handled the same way. progressBar must be non-null whenever the
        // fragment is added.
        if (fragment.isAdded) fragment.progressBar!!.visibility = View.GONE
    }

    override fun onSuccess(response: Any?) {
        if (fragment.isAdded) fragment.progressBar!!.visibility = View.GONE
    }

}
