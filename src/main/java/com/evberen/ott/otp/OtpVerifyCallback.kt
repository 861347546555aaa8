/*
 * Handles the response to an OTP request sent from ForgotPasswordFragment and, on success, moves
 * FragmentHelperActivity on to the next screen. The fragment's screenType picks the flow: settings
 * email verify and settings mobile verify both lead to the shared OTP verification screen, and
 * every other type leads to password reset. Each branch writes the reference id under its own key,
 * plus the target and source screen types, into the fragment's bundle. It sets the same pair on
 * the activity and then adds the fragment with that bundle. Failures restore the progress bar and
 * next button and either show an inline error or a toast.
 */
package com.evberen.ott.otp

import android.view.View
import com.evberen.ott.analytics.ScreenType
import com.evberen.ott.api.NavigationUtils
import com.evberen.ott.ui.activity.FragmentHelperActivity
import com.evberen.ottsdk.managers.User.UserManager
import com.evberen.ottsdk.model.Error
import com.evberen.ottsdk.model.OTP

class OtpVerifyCallback(
    val fragment: ForgotPasswordFragment
) :
    UserManager.UserCallback<OTP> {
    /**
     * All work, including hiding progressBar4, is skipped once the fragment is detached.
     */
    override fun onSuccess(value: OTP?) {
        var otpResponse = value as OTP?
        if (fragment.isAdded) {
            fragment.progressBar4?.visibility = View.GONE
            fragment.nextButton?.isEnabled = true

            // A null OTP restores the controls but shows no toast and does not navigate.
            if (otpResponse != null) {

                NavigationUtils.showToast(
                    fragment.activity,
                    otpResponse.message,
                    true
                )

                if (fragment.screenType === ScreenType.SETTINGS_EMAIL_VERIFY) {
                    // The reference id key depends on the flow: email_otp_reference_id here,
                    // mobile_otp_reference_id and reference_id in the other branches, so the
                    // receiving screen must read the matching key; referenceId is converted with
                    // toInt().
                    fragment.bundle
                        ?.putInt(
                            "email_otp_reference_id",
                            otpResponse.referenceId.toInt()
                        )
                    // Target and source are stored in the bundle and on the activity and are also
                    // passed to addFragment, so all three agree; if bundle is null nothing is
                    // stored but addFragment still runs with null.
                    fragment.bundle
                        ?.putSerializable(
                            "screen_type_target",
                            ScreenType.SETTINGS_OTP_VERIFY_FOR_EMAIL_OR_MOBILE
                        )
                    fragment.bundle
                        ?.putSerializable(
                            "screen_type_source",
                            ScreenType.SETTINGS_EMAIL_VERIFY
                        )
                    (fragment.activity as FragmentHelperActivity).targetScreen =
                        ScreenType.SETTINGS_OTP_VERIFY_FOR_EMAIL_OR_MOBILE
                    (fragment.activity as FragmentHelperActivity).sourceScreen =
                        ScreenType.SETTINGS_EMAIL_VERIFY
                    (fragment.activity as FragmentHelperActivity).addFragment(
                        ScreenType.SETTINGS_OTP_VERIFY_FOR_EMAIL_OR_MOBILE,
                        ScreenType.SETTINGS_EMAIL_VERIFY,
                        fragment.bundle
                    )
                } else if (fragment.screenType === ScreenType.SETTINGS_MOBILE_VERIFY) {
                    fragment.bundle
                        ?.putInt(
                            "mobile_otp_reference_id",
                            otpResponse.referenceId.toInt()
                        )
                    fragment.bundle
                        ?.putSerializable(
                            "screen_type_target",
                            ScreenType.SETTINGS_OTP_VERIFY_FOR_EMAIL_OR_MOBILE
                        )
                    fragment.bundle
                        ?.putSerializable(
                            "screen_type_source",
                            ScreenType.SETTINGS_MOBILE_VERIFY
                        )
                    (fragment.activity as FragmentHelperActivity).targetScreen =
                        ScreenType.SETTINGS_OTP_VERIFY_FOR_EMAIL_OR_MOBILE
                    (fragment.activity as FragmentHelperActivity).sourceScreen =
                        ScreenType.SETTINGS_MOBILE_VERIFY
                    (fragment.activity as FragmentHelperActivity).addFragment(
                        ScreenType.SETTINGS_OTP_VERIFY_FOR_EMAIL_OR_MOBILE,
                        ScreenType.SETTINGS_MOBILE_VERIFY,
                        fragment.bundle
                    )
                } else {
                    // The fallback covers every other screenType, including null, and is treated
                    // as forgot password leading to reset password.
                    fragment.bundle?.putInt(
                        "reference_id",
                        otpResponse.referenceId.toInt()
                    )
                    fragment.bundle
                        ?.putSerializable(
                            "screen_type_target",
                            ScreenType.RESET_PASSWORD
                        )
                    fragment.bundle
                        ?.putSerializable(
                            "screen_type_source",
                            ScreenType.FORGOT_PASSWORD
                        )
                    (fragment.activity as FragmentHelperActivity).targetScreen =
                        ScreenType.RESET_PASSWORD
                    (fragment.activity as FragmentHelperActivity).sourceScreen =
                        ScreenType.FORGOT_PASSWORD
                    (fragment.activity as FragmentHelperActivity).addFragment(
                        ScreenType.RESET_PASSWORD,
                        ScreenType.FORGOT_PASSWORD,
                        fragment.bundle
                    )
                }
            }
        }
    }

    /**
     * A list of errors only restores the controls and shows no message.
     */
    override fun onFailureList(list: MutableList<Error>) {
        if (fragment.isAdded) {
            fragment.progressBar4?.visibility = View.GONE
            fragment.nextButton?.isEnabled = true
        }
    }

    override fun onFailure(error: Error?) {
        if (fragment.isAdded) {
            fragment.progressBar4?.visibility = View.GONE
            fragment.nextButton?.isEnabled = true

            // Code -4 is shown inline: the error text is replaced only by a non-empty message,
            // made visible, and inputField gets errorBackgroundRes, which must be non-null because
            // of the !!.
            if (error?.code != null && error.code == -4) {
                if (error.message != null && error.message.isNotEmpty()) {
                    fragment.errorText?.text = error.message
                }
                fragment.errorText?.visibility = View.VISIBLE
                fragment.inputField?.setBackgroundResource(fragment.errorBackgroundRes!!)
            } else if (error?.message != null) {
                NavigationUtils.showToast(
                    fragment.activity,
                    error.message,
                    true
                )
            }
        }
    }
}
