/*
 * Handles the user-info responses that LanguageDialogFragment requests when it opens and when it
 * is dismissed. On success it stores the user as JSON and its language string as the
 * multi-language preference, then pushes the languages to analytics. The dismissing flag
 * additionally reloads MainActivity's current fragment. Failures are only logged, and nothing runs
 * once the fragment is detached.
 */
package com.evberen.ott.filter

import com.evberen.ott.api.ApiUtils
import com.evberen.ott.api.Logger2
import com.evberen.ott.ui.activity.MainActivity
import com.evberen.ottsdk.model.Error
import com.evberen.ottsdk.model.User
import com.google.gson.Gson

class LanguagePrefCallback(private val fragment: LanguageDialogFragment, private val dismissing: Boolean) : ApiUtils.ApiCallback {
    override fun onFailure(error: Error) {
        if (fragment.isAdded) {
            Logger2.debug("TAG", "onFailure" + error.message)
        }
    }

    override fun onSuccess(response: Any) {
        if (fragment.isAdded) {
            val user = response as User
            Logger2.debug("TAG", "onSuccess" + user.languages)
            val preferenceManager = ApiUtils.getSdk(fragment.activity).preferenceManager
            preferenceManager.setLoggedInUser(Gson().toJson(user))
            preferenceManager.setPreferedMultiLanguages(user.languages)
            LanguageDialogFragment.trackLanguagePreferences(fragment)
            if (dismissing && fragment.activity is MainActivity) {
                (fragment.activity as MainActivity?)!!.reloadCurrentFragment()
            }
        }
    }
}
