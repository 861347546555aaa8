/*
 * Finishes a language save by handling the user-info response requested after a successful
 * preference update. Success pushes the stored user's languages to analytics, reloads
 * MainActivity's current fragment and closes the dialog. Failure is logged and also closes the
 * dialog. Nothing happens once the fragment is detached.
 */
package com.evberen.ott.filter

import android.app.Dialog
import com.evberen.ott.api.Analytics as AnalyticsTracker
import com.evberen.ott.api.ApiUtils
import com.evberen.ott.api.Logger2
import com.evberen.ott.ui.activity.MainActivity
import com.evberen.ottsdk.model.Error
import com.evberen.ottsdk.model.User

class LanguageSaveCallback(private val fragment: LanguageDialogFragment, private val dialog: Dialog) :
    ApiUtils.ApiCallback {
    override fun onFailure(error: Error) {
        if (fragment.isAdded) {
            Logger2.debug(fragment.logTag, "onFailure" + error.message)
            dialog.cancel()
        }
    }

    override fun onSuccess(response: Any) {
        if (fragment.isAdded) {
            val user = response as User
            Logger2.debug(fragment.logTag, "onSuccess" + user.languages)
            val preferenceManager = ApiUtils.getPreferenceManager(fragment.activity)
            // The analytics value is read from the stored logged user rather than from the user in
            // this response, which is only logged here.
            val ottUser = preferenceManager.loggedUser
            val preferredLanguages = ottUser?.languages
            if (ottUser != null && preferredLanguages != null) {
                val languagePref = HashMap<String, Any>()
                languagePref["Language_Preferences"] = preferredLanguages
                AnalyticsTracker.getInstance().pushProfileMap(fragment.activity, languagePref)
            }
            if (fragment.activity is MainActivity) (fragment.activity as MainActivity?)!!.reloadCurrentFragment()
            dialog.cancel()
        }
    }
}
