/*
 * Saves the chosen language to preferences after the server accepts a language update started from
 * ResetPasswordFragment. While the network is up, a failure shows its non-empty message; a
 * detached fragment ignores both outcomes.
 */
package com.evberen.ott.otp

import com.evberen.ott.api.ApiUtils
import com.evberen.ott.api.Logger2
import com.evberen.ott.api.NavigationUtils
import com.evberen.ott.api.NetworkUtils
import com.evberen.ottsdk.managers.User.UserManager
import com.evberen.ottsdk.model.Error

class PasswordLanguageCallback(
    val fragment: ResetPasswordFragment,
    val language: String
) :
    UserManager.UserCallback<String> {
    override fun onSuccess(value: String?) {

        Logger2.log("ResetPassword", "getLanguagesAPI > onSuccess")

        if (fragment.isAdded) {
            ApiUtils.getPreferenceManager(fragment.activity).setPreferedMultiLanguages(language)
        }
    }

    override fun onFailure(error: Error) {
        Logger2.log("ResetPassword", "getLanguagesAPI > onFailure")
        if (fragment.isAdded) {
            // When there is no connection, failures are dropped without any toast, even if a
            // message is present.
            if (NetworkUtils.isNetworkAvailable(fragment.activity)) {
                if (error.message != null && error.message.isNotEmpty()) {
                    NavigationUtils.showToast(
                        fragment.activity,
                        error.message,
                        true
                    )
                }
            }
        }
    }

    override fun onFailureList(errorlist: MutableList<Error>) {

    }
}
