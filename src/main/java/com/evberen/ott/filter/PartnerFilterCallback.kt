/*
 * Updates a FilterDialogFragment's views and fields once a partner-filter request finishes. On
 * failure it hides the filter content, shows the error panel and turns the action button into a
 * focused "OK" button. On success it shows the content and stores the returned list in the
 * fragment's filterList. It then titles the partner section and replays the selection saved in
 * preferences through applyFilterSelection. filterList is assigned before any applyFilterSelection
 * call.
 */
package com.evberen.ott.filter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.NestedScrollView

import com.evberen.ottsdk.ContentFilterWithImage
import com.evberen.ottsdk.model.Error
import com.evberen.scope.tvapp.R

import com.evberen.ott.api.ApiUtils
import com.evberen.ott.api.AppPreferences

class PartnerFilterCallback(
    private val fragment: FilterDialogFragment,
    private val errorLayout: RelativeLayout,
    private val contentScroll: NestedScrollView,
    private val applyButton: AppCompatButton,
    private val errorText: TextView
) : ApiUtils.ApiCallback {

    /**
     * Expects the fragment's progressBar to be set, because the !! throws otherwise. A null error
     * message leaves the error text as it was.
     */
    override fun onFailure(error: Error) {
        fragment.progressBar!!.visibility = View.GONE
        errorLayout.visibility = View.VISIBLE
        contentScroll.visibility = View.GONE
        applyButton.visibility = View.GONE
        fragment.actionButton?.isEnabled = true
        fragment.actionButton?.text = fragment.activity?.getString(R.string.ok)
        fragment.actionButton?.requestFocus()
        if (error.message != null) {
            errorText.text = error.message
        }
    }

    /**
     * The response is cast without a check, so a non-list value throws ClassCastException.
     */
    override fun onSuccess(response: Any) {
        fragment.progressBar!!.visibility = View.GONE
        errorLayout.visibility = View.GONE
        contentScroll.visibility = View.VISIBLE
        applyButton.isEnabled = true
        applyButton.visibility = View.VISIBLE
        // This block runs only while the fragment is attached to an activity.
        fragment.activity?.apply {
            fragment.actionButton?.text =
                fragment.activity?.getResources()?.getString(R.string.select_all)
        }
        // Only the first entry decides whether subscribed partners exist; a null list is kept as
        // an empty one.
        fragment.filterList = response as List<ContentFilterWithImage>? ?: emptyList()
        if (fragment.filterList!!.firstOrNull()?.subscribedPartners?.isNotEmpty() == true) {
            fragment.hasSubscribedPartners = true
            fragment.partnerTitle
                ?.text = fragment.activity?.getResources()?.getString(R.string.other_partners)
        } else {
            fragment.partnerTitle
                ?.text = fragment.activity?.getResources()?.getString(R.string.active_partners)
        }
        // A missing saved selection reads as an empty string.
        val checkPoint = AppPreferences.getInstance(
            fragment.activity
        )
            .preferences.getString("pref_key_filter_selected_content", "")

        if (!checkPoint!!.isEmpty()) {
            // Splitting on ';' keeps trailing empty parts, so filter1 always has at least two
            // entries here. For example, "x;" gives ["x", ""].
            if (checkPoint.contains(";")) {
                // Saved value holds both the partner code and the pay type, separated by ';'
                val filter1 =
                    listOf(*checkPoint.split(";".toRegex()).toTypedArray())
                val filter2 =
                    filter1[0]
                // Index 0 is used for the partner code and index 1 for the pay type. A part is
                // applied only if it holds its own key, so swapped parts are both skipped.
                if (filter2.contains("partnerCode")) {
                    fragment.applyFilterSelection(filter2, 0)
                }
                val filter3 =
                    filter1[1]
                if (filter3.contains("payType")) {
                    fragment.applyFilterSelection(filter3, 1)
                }
            } else if (checkPoint.contains("partnerCode")) {
                // Without ';' the whole value goes to a single index, and partnerCode is checked
                // first.
                fragment.applyFilterSelection(checkPoint, 0)
            } else if (checkPoint.contains("payType")) {
                fragment.applyFilterSelection(checkPoint, 1)
            }
        } else {
            // With no saved selection, an empty filter is applied at index 0.
            fragment.applyFilterSelection("", 0)
        }
    }
}
