/*
 * Receives the outcome of the language preference update sent from LanguageDialogFragment. A
 * successful update does not close the dialog itself; it requests user info again and leaves
 * closing to LanguageSaveCallback. A failure hides the spinner and shows the error message in a
 * popup, or a no-internet toast when the network is unavailable.
 */
package com.evberen.ott.filter

import android.app.Dialog
import android.view.View
import android.widget.ProgressBar
import com.evberen.ott.analytics.DialogType
import com.evberen.ott.api.ApiUtils
import com.evberen.ott.api.NavigationUtils
import com.evberen.ott.api.NetworkUtils
import com.evberen.ottsdk.managers.User.UserManager
import com.evberen.ottsdk.model.Error

class LanguageUpdateCallback(private val fragment: LanguageDialogFragment,
                             private val languageDialog: Dialog,
                             private val progressBar: ProgressBar) : UserManager.UserCallback<String> {
    override fun onFailure(error: Error) {
        if (fragment.isAdded) {
            progressBar.visibility = View.GONE
            val map: MutableMap<String, Any?> = HashMap<String, Any?>()
            map["dialog_key_message"] = error.message
            if (NetworkUtils.isNetworkAvailable(fragment.activity)) {
                NavigationUtils.showDialog(fragment.activity, DialogType.DIALOG_FAILURE_POPUP, HashMap(map), null, EmptyDialogListener())
            } else {
                LanguageDialogFragment.showNoInternetToast(fragment)
            }
        }
    }

    /**
     * List failures are reported like a single failure, using the first error.
     */
    override fun onFailureList(errorList: List<Error>) {
        // An empty list still hides the spinner but shows no message.
        if (errorList.isNotEmpty()) onFailure(errorList[0]) else if (fragment.isAdded) progressBar.visibility = View.GONE
    }
    override fun onSuccess(response: String?) {
        // The response string is not used; only the user-info refetch matters.
        val successMessage = response as String?
        if (fragment.isAdded) ApiUtils.getUserInfo(fragment.activity, LanguageSaveCallback(fragment, languageDialog))
    }
}
