/*
 * Handles the result of a sign-up request made from SignUpFragment. On success, if the returned
 * SignUp needs email and/or mobile verification, it writes reference ids, the OTP type and the
 * source and target screens into the fragment's navigation bundle and opens the OTP screen in the
 * hosting FragmentHelperActivity. If no verification is needed, it calls the user manager's
 * signupComplete with the entered email and password, and SignUpUserCallback handles the reply. On
 * failure it re-enables the submit button, hides the progress bar and routes known error codes
 * back to the form step whose field is wrong. Both handlers do nothing once the fragment is no
 * longer added.
 */
package com.evberen.ott.otp

import android.view.View
import android.widget.Toast
import com.evberen.ott.analytics.ScreenType
import com.evberen.ott.analytics.VerificationType
import com.evberen.ott.api.Analytics as AnalyticsTracker
import com.evberen.ott.api.ApiUtils
import com.evberen.ott.api.AppConstants
import com.evberen.ott.api.NavigationUtils
import com.evberen.ott.api.NetworkUtils
import com.evberen.ott.ui.activity.FragmentHelperActivity
import com.evberen.ottsdk.model.Error
import com.evberen.ottsdk.model.SignUp
import com.evberen.scope.tvapp.R
import kotlin.jvm.internal.Ref

/**
 * mobileNumberRef is passed on as the mobile number for signupComplete, instead of a value read
 * from the fragment's form.
 */
class SignUpRequestCallback(val fragment: SignUpFragment, val mobileNumberRef: kotlin.String): ApiUtils.ApiCallback {

    override fun onSuccess(`object`: kotlin.Any?) {
        if (fragment.isAdded) {
            // The cast throws if the SDK returns null or an object that is not a SignUp.
            val signUp = `object` as SignUp
            Toast.makeText(fragment.context, "Signup api success", Toast.LENGTH_SHORT)
            // A true value in either flag leads to the OTP screen, and two false values finish
            // sign-up directly.
            if (signUp.isEmailVerificationRequired || signUp.isMobileVerificationRequired) { // OTP required
                fragment.navigationBundle?.putString(
                    AppConstants.comingFromKey, AnalyticsTracker.getInstance().normalizeName(fragment.comingFrom)
                )
                fragment.navigationBundle
                    ?.putInt(AppConstants.referenceIdKey, signUp.registrationReferenceId.toInt())
                var otpType: VerificationType
                // The OTP type follows the flags. Both set gives SIGN_UP_MOBILE_AND_EMAIL_OTP with
                // both reference ids, email only gives SIGN_UP_EMAIL_OTP with the email id, and
                // mobile only gives SIGN_UP_MOBILE_OTP with the mobile id.
                if (signUp.isEmailVerificationRequired && signUp.isMobileVerificationRequired) {
                    otpType = VerificationType.SIGN_UP_MOBILE_AND_EMAIL_OTP
                    fragment.navigationBundle
                        ?.putInt(AppConstants.emailOtpReferenceIdKey, signUp.emailOTPReferenceId.toInt())
                    fragment.navigationBundle
                        ?.putInt(
                            AppConstants.mobileOtpReferenceIdKey,
                            signUp.mobileOTPReferenceId.toInt()
                        )
                } else {
                    if (signUp.isEmailVerificationRequired) {
                        otpType = VerificationType.SIGN_UP_EMAIL_OTP
                        fragment.navigationBundle
                            ?.putInt(AppConstants.emailOtpReferenceIdKey, signUp.emailOTPReferenceId.toInt())
                    } else {
                        // The outer check guarantees that at least one flag is set, so this branch
                        // means that only mobile verification is required.
                        otpType = VerificationType.SIGN_UP_MOBILE_OTP
                        fragment.navigationBundle
                            ?.putInt(
                                AppConstants.mobileOtpReferenceIdKey,
                                signUp.mobileOTPReferenceId.toInt()
                            )
                    }
                }
                fragment.navigationBundle
                    ?.putSerializable(AppConstants.otpTypeKey, otpType)
                fragment.navigationBundle?.putSerializable(
                    AppConstants.screenTypeTargetKey,
                    ScreenType.OTP_VERIFY_FOR_EMAIL_OR_MOBILE
                )
                fragment.navigationBundle
                    ?.putSerializable(AppConstants.screenTypeSourceKey, ScreenType.SIGNUP)
                (fragment.activity as FragmentHelperActivity).targetScreen = ScreenType.OTP_VERIFY_FOR_EMAIL_OR_MOBILE
                (fragment.activity as FragmentHelperActivity).sourceScreen = ScreenType.SIGNUP
                (fragment.activity as FragmentHelperActivity).addFragment(
                    ScreenType.OTP_VERIFY_FOR_EMAIL_OR_MOBILE,
                    ScreenType.SIGNUP,
                    fragment.navigationBundle
                )
                // The request has finished, so the button and spinner are reset before the OTP
                // screen takes over.
                fragment.rightButton!!.isEnabled = true
                fragment.progressBar7?.visibility = View.GONE
            } else {
                // NO OTP require complete the signup.
                signupComplete(signUp)
            }
        }
    }

    /**
     * Reads the email and password from the form and sends them with the registration reference
     * id. Without a network, it shows a check-internet toast and sends nothing.
     */
    private fun signupComplete(signUp: SignUp) {
        val referenceId = signUp.registrationReferenceId.toInt()
        val email = fragment.emailInputField!!.text.toString()
        val mobileNumber = mobileNumberRef
        val password = fragment.passwordField!!.text.toString()
        if (fragment.isAdded) {
            if (NetworkUtils.isNetworkAvailable(fragment.context)) {
                // The button stays disabled and the spinner visible until SignUpUserCallback
                // resets both, which it does in each of its three outcomes.
                fragment.rightButton!!.isEnabled = false
                fragment.progressBar7?.visibility = View.VISIBLE
                ApiUtils.getSdk(fragment.activity).userManager.signupComplete(
                    referenceId,
                    0,
                    email,
                    0,
                    mobileNumber,
                    password,
                    0,
                    0,
                    SignUpUserCallback(fragment, mobileNumber, email)
                )
            } else {
                NavigationUtils.showToast(fragment.activity, fragment.resources.getString(R.string.error_checkinternet), true)
            }
        }
    }

    /**
     * Resets the controls first. Error codes are looked at only while a network is available, and
     * offline the generic check-internet toast is shown whatever the error was.
     */
    override fun onFailure(error: Error?) {
        if (fragment.isAdded) {
            Toast.makeText(fragment.context, "Signup api failure", Toast.LENGTH_SHORT)
            fragment.rightButton!!.isEnabled = true
            fragment.progressBar7?.visibility = View.GONE
            if (NetworkUtils.isNetworkAvailable(fragment.context)) {
                if (error != null && error.code != null) {
                    // Each code jumps to a form step and marks a field. -100 goes to step 1 with
                    // the email error and the server message, -210 goes to step 1 with the email
                    // error and keeps the existing text, -204 goes to step 3 with the password
                    // error, and -99 or -202 go to step 2 with the mobile error and the message.
                    // Any other code shows a toast, and only when the message is non-empty.
                    when (error.code) {
                        -100 -> {
                            fragment.switchStep(1)
                            fragment.emailErrorField!!.visibility = View.VISIBLE
                            fragment.emailInputField!!.setBackgroundResource(fragment.errorBackground!!)
                            if (error.message != null && error.message.length > 0) fragment.emailErrorField!!.text =
                                error.message.toString()
                        }
                        -210 -> {
                            fragment.switchStep(1)
                            fragment.emailErrorField!!.visibility = View.VISIBLE
                            fragment.emailInputField!!.setBackgroundResource(fragment.errorBackground!!)
                        }
                        -204 -> {
                            fragment.switchStep(3)
                            fragment.passwordErrorField!!.visibility = View.VISIBLE
                            fragment.passwordField!!.setBackgroundResource(fragment.errorBackground!!)
                        }
                        -99, -202 -> {
                            fragment.switchStep(2)
                            fragment.mobileNumberErrorField!!.visibility = View.VISIBLE
                            fragment.mobileNumberField!!.setBackgroundResource(fragment.errorBackground!!)
                            if (error.message != null && error.message.length > 0) fragment.mobileNumberErrorField!!.text =
                                error.message.toString()
                        }
                        else -> if (error.message != null && error.message.length > 0) NavigationUtils.showToast(
                            fragment.activity,
                            error.message.toString(),
                            true
                        )
                    }
                } else if (error != null && error.message != null && error.message.length > 0) {
                    // An error without a code shows only its non-empty message, and a null error
                    // shows nothing.
                    NavigationUtils.showToast(fragment.activity, error.message.toString(), true)
                }
            } else {
                NavigationUtils.showToast(fragment.activity, fragment.resources.getString(R.string.error_checkinternet), true)
            }
        }
    }
}
