/*
 * Receives the result of a content page request for a DetailsPageDialogFragment and updates that
 * fragment's views directly. A successful response is stored on the fragment and bound, and a
 * failure reveals the error layout. Both paths do nothing once the fragment is detached or has no
 * activity.
 */
package com.evberen.ott.filter

import android.view.View
import com.evberen.ott.api.ApiUtils
import com.evberen.ottsdk.model.ContentPage
import com.evberen.scope.tvapp.R

class ContentPageLoadCallback(private val fragment: DetailsPageDialogFragment) : ApiUtils.ApiCallback {
    override fun onFailure(error: com.evberen.ottsdk.model.Error?) {
        if (fragment.isAdded && fragment.activity != null) {
            fragment.progressBar?.visibility = View.GONE
            fragment.errorLayout?.visibility = View.VISIBLE
            // A null error counts as code 0, so it takes the non-404 branch and hides the
            // not-found image.
            val errorCode = error?.code ?: 0
            if (errorCode == 404) {
                fragment.contentNotFoundImage?.visibility = View.VISIBLE
            } else {
                fragment.contentNotFoundImage?.visibility = View.GONE
            }
            fragment.errorTitle?.visibility = View.VISIBLE
            if (error?.message != null) {
                fragment.errorTitle?.text = error.message
            } else {
                fragment.errorTitle?.text = fragment.resources.getString(R.string.something_went_wrong)
            }
        }
    }

    override fun onSuccess(response: Any?) {
        if (fragment.isAdded && fragment.activity != null) {
            fragment.contentPage = response as ContentPage
            fragment.bindContentPage(fragment.contentPage!!)
            fragment.progressBar?.visibility = View.GONE
        }
    }

}
