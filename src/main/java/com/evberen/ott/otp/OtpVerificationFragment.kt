/*
 * Runs a keyboard-driven OTP entry screen for sign-up and for verifying or updating an email
 * address or mobile number. onAttach copies the arguments into fields, onCreateView binds views
 * and builds the keyboard and both countdown timers, and onActivityCreated lays out the email
 * panel, the mobile panel or both, depending on otpType. The visibility of emailFocusIndicator and
 * mobileFocusIndicator is the shared state that decides where key presses go and what each action
 * button does. The right action button checks the focused code, then moves focus or calls the
 * matching user-manager request, and the resend buttons go through resendOtp or requestOtp.
 */
package com.evberen.ott.otp

import android.app.Activity
import android.content.Context
import android.inputmethodservice.Keyboard
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.evberen.ott.api.Analytics as AnalyticsTracker
import com.evberen.ott.api.ApiUtils
import com.evberen.ott.api.AppPreferences
import com.evberen.ott.api.AppConstants as Constants
import com.evberen.ott.api.Logger2
import com.evberen.ott.api.NavigationUtils
import com.evberen.ott.api.NetworkUtils
import com.evberen.ott.analytics.DialogType
import com.evberen.ott.analytics.VerificationType as OTPType
import com.evberen.ott.analytics.VerificationType.SIGN_UP_EMAIL_OTP
import com.evberen.ott.analytics.VerificationType.SIGN_UP_MOBILE_AND_EMAIL_OTP
import com.evberen.ott.analytics.VerificationType.SIGN_UP_MOBILE_OTP
import com.evberen.ott.analytics.VerificationType.UPDATE_EMAIL
import com.evberen.ott.analytics.VerificationType.UPDATE_MOBILE
import com.evberen.ott.analytics.VerificationType.VERIFY_EMAIL
import com.evberen.ott.analytics.VerificationType.VERIFY_MOBILE
import com.evberen.ott.analytics.ScreenType
import com.evberen.ott.ui.activity.FragmentHelperActivity
import com.evberen.ott.utils.OtpEditText
import com.evberen.ottsdk.managers.Preferences.PreferenceManager
import com.evberen.ottsdk.managers.User.UserManager
import com.evberen.ottsdk.model.Error
import com.evberen.ottsdk.model.OTP
import com.evberen.ottsdk.model.User
import com.evberen.ottsdk.model.user.ContentLanguage

import com.evberen.scope.tvapp.R

import h.g.keyboard.KeyboardFactory

/**
 * Implements KeyboardFactory.KeyListener so that the keyboard built in onCreateView reports
 * presses back through onKeyPressed. Nearly every view field starts null and is bound in
 * onCreateView, so any method that dereferences them with !! must run after that.
 */
class OtpVerificationFragment : BaseContentFragment<Any?>(), KeyboardFactory.KeyListener {
    /**
     * Holds the fragment arguments captured in onAttach. Every value that comes from the caller is
     * read from this bundle there.
     */
    var argumentsBundle: Bundle? = null
    /**
     * Becomes true only when the target screen is OTP_VERIFY_FOR_EMAIL_OR_MOBILE.
     * onActivityCreated uses it to show the create-account heading and to keep the disclaimer
     * visible.
     */
    var isSignUpFlow = false

    /**
     * Falls back to ScreenType.SIGNUP when the bundle value is missing or of another type, because
     * the failed cast is caught.
     */
    var targetScreen: ScreenType? = null
    /**
     * Selects the flow. Setup, resend, the text watcher, analytics and the action buttons all
     * branch on it. It is read from the bundle without any fallback.
     */
    var otpType: OTPType? = null
    /**
     * Milliseconds before a resend is offered, 60 000 by default. onCreateView replaces it with
     * the configured enableOtpResendBtnIn seconds times 1000, so "30" becomes 30 000.
     */
    var resendTimeout = 60 * 1000
    /**
     * Countdown for the left resend button. That button resends the email OTP, or the mobile OTP
     * in mobile-only flows.
     */
    var resendTimer: CountDownTimer? = null
    /**
     * Countdown for the right resend button, which only the combined email-and-mobile flow starts.
     */
    var secondResendTimer: CountDownTimer? = null
    var heading: AppCompatTextView? = null
    var keyboardLayout: RelativeLayout? = null
    /**
     * Container that receives the keyboard RecyclerView at runtime, in onCreateView.
     */
    var keyboardView: LinearLayout? = null
    var inputFieldHint: AppCompatTextView? = null
    var rightButton: AppCompatButton? = null
    var leftButton: AppCompatButton? = null
    /**
     * Keyboard view built by KeyboardFactory. loadData, onActivityCreated and onResume each
     * request focus on it, so key navigation starts on the keys.
     */
    var keyboard: RecyclerView? = null
    /**
     * Hidden outside the sign-up flow. Otherwise its text is set per layout in onActivityCreated.
     */
    var disclaimerText: AppCompatTextView? = null

    //Email OTP Layout Fields
    var emailOtpContainer: LinearLayout? = null
    var emailOtpHeading: AppCompatTextView? = null
    var emailOtpFieldLabel: AppCompatTextView? = null
    var progressBar: ProgressBar? = null
    /**
     * When this is VISIBLE, the email field is the active input. onKeyPressed, otpTextWatcher and
     * companionActionClick all test it before the mobile indicator.
     */
    var emailFocusIndicator: AppCompatImageView? = null
    /**
     * Declared as AppCompatTextView but cast to OtpEditText wherever the error state changes, so
     * the layout must supply that subclass.
     */
    var emailOtpField: AppCompatTextView? = null
    var emailTimer: AppCompatTextView? = null
    /**
     * Cleared by setting it INVISIBLE rather than GONE, which keeps its space in the layout when
     * it is hidden.
     */
    var emailOtpErrorField: AppCompatTextView? = null
    /**
     * Shown only in the combined flow, between the email panel and the mobile panel.
     */
    var otpSeparator: View? = null
    //Mobile OTP Layout Fields
    var mobileOtpContainer: LinearLayout? = null
    var mobileOtpHeading: AppCompatTextView? = null
    var mobileOtpSubHeading: AppCompatTextView? = null
    var mobileOtpFieldLabel: AppCompatTextView? = null
    /**
     * Counterpart of emailFocusIndicator. The code that switches focus sets one indicator visible
     * and the other invisible.
     */
    var mobileFocusIndicator: AppCompatImageView? = null
    var mobileOtpField: AppCompatTextView? = null
    var mobileTimer: AppCompatTextView? = null
    var mobileOtpErrorField: AppCompatTextView? = null
    /**
     * Resends the email OTP in the email and combined flows, and the mobile OTP in the mobile-only
     * flows.
     */
    var leftResendButton: AppCompatButton? = null
    /**
     * Made visible only in the combined flow, where it resends the mobile OTP through requestOtp
     * directly.
     */
    var rightResendButton: AppCompatButton? = null
    /**
     * Aliases that name each resend button by the channel it serves in the combined flow.
     */
    val emailResendButton get() = leftResendButton
    val mobileResendButton get() = rightResendButton

    /**
     * Button captions, loaded once in onAttach and swapped onto the buttons as focus moves between
     * the fields.
     */
    var resendEmailOtpText: String? = null
    var resendMobileOtpText: String? = null
    var resendOtpText: String? = null
    var backText: String? = null
    var nextText: String? = null
    var previousText: String? = null
    var verifyText: String? = null
    var signupPolicyText: LinearLayout? = null
    var privacyPolicyLink: AppCompatTextView? = null
    var termsConditionLink: AppCompatTextView? = null
    var cookiePolicyLink: AppCompatTextView? = null

    //Help Layout
    var helpLayout: LinearLayout? = null
    var troubleSigningInText: AppCompatTextView? = null
    var rootView: View? = null
    /**
     * Colours resolved in onAttach. labelColor marks the label of the active field and hintColor
     * the label of the inactive one.
     */
    var labelColor = 0
    var hintColor = 0
    var preferenceUtils: AppPreferences? = null
    /**
     * Server reference ids taken from the arguments. A successful resend replaces the per-channel
     * id, so completeSignup and later resends send the newest one.
     */
    var referenceId: Int? = 0
    var emailOtpReferenceId: Int? = 0
    var mobileOtpReferenceId: Int? = 0
    /**
     * Replaced in onActivityCreated from app configuration. In the code shown it only fills the
     * empty-field error message.
     */
    var maxOtpLength = 4
    /**
     * Source reported to analytics. It becomes "Sign_In" when the bundle has no coming_from key.
     */
    var comingFrom: String = ""
    /**
     * One listener is shared by all four buttons. companionActionClick decides what to do from the
     * view id.
     */
    val buttonClickListener = View.OnClickListener { view -> companionActionClick(this@OtpVerificationFragment, view) }
    var phoneNumberWithCode: String? = null
    var phoneNumber: String? = null
    var email: String? = null
    /**
     * Counts resend requests from the left and right resend buttons. Each press compares its
     * counter with the configured resendOtpLimit before requesting again.
     */
    var emailResendCount = 0
    var mobileResendCount = 0
    var userPasswordId: String? = null
    /**
     * Set once signup succeeds, after which onResume no longer shows the root view again.
     */
    var accountCreated = false
    /**
     * Only moves focus to the keyboard. The OTP fields start empty and nothing is fetched here.
     */
    override fun loadData() {
        keyboard?.requestFocus()
    }

    /**
     * Sends a key to the field whose focus indicator is visible, checking email first. Code -5
     * deletes the last character and any other key appends its label. If neither indicator is
     * visible, the key is ignored.
     */
    override fun onKeyPressed(key: Keyboard.Key) {
        if (key.codes[0] == -5) {
            if (emailFocusIndicator != null && emailFocusIndicator!!.visibility == View.VISIBLE) {
                // Deleting from a non-empty field first clears a shown error, so the user can
                // correct the code. An empty field keeps its error.
                if (emailOtpErrorField != null && emailOtpErrorField!!.visibility == View.VISIBLE && emailOtpField?.text!!.length > 0) {
                    emailOtpErrorField?.text = ""
                    emailOtpErrorField?.visibility = View.INVISIBLE
                    (emailOtpField as OtpEditText?)!!.setOtpError(false)
                }
                // The !! requires the field to be bound, so onCreateView must have run before key
                // events arrive.
                deleteLastChar(emailOtpField!!)
            } else if (mobileFocusIndicator != null && mobileFocusIndicator!!.visibility == View.VISIBLE) {
                if (mobileOtpErrorField != null && mobileOtpErrorField!!.visibility == View.VISIBLE && mobileOtpField?.text!!.length > 0) {
                    mobileOtpErrorField?.text = ""
                    mobileOtpErrorField?.visibility = View.INVISIBLE
                    (mobileOtpField as OtpEditText?)!!.setOtpError(false)
                }
                deleteLastChar(mobileOtpField!!)
            }
        } else {
            if (emailFocusIndicator != null && emailFocusIndicator!!.visibility == View.VISIBLE) {
                // While typing, the error is cleared only if the field holds fewer than four
                // characters. A field that is already full keeps its error.
                if (emailOtpErrorField != null && emailOtpErrorField!!.visibility == View.VISIBLE && emailOtpField?.text!!.length < 4) {
                    emailOtpErrorField?.text = ""
                    emailOtpErrorField?.visibility = View.INVISIBLE
                    (emailOtpField as OtpEditText?)!!.setOtpError(false)
                }
                // The field grows by one key label per press. The text change fires
                // otpTextWatcher, which updates the right button.
                appendText(emailOtpField!!, key.label)
            } else if (mobileFocusIndicator != null && mobileFocusIndicator!!.visibility == View.VISIBLE) {
                if (mobileOtpErrorField != null && mobileOtpErrorField!!.visibility == View.VISIBLE && mobileOtpField?.text!!.length < 4) {
                    mobileOtpErrorField?.visibility = View.INVISIBLE
                    (mobileOtpField as OtpEditText?)!!.setOtpError(false)
                }
                appendText(mobileOtpField!!, key.label)
            }
        }
    }

    /**
     * Drops the final character, so "1234" becomes "123". An empty field is left as it is. The new
     * text fires otpTextWatcher.
     */
    fun deleteLastChar(focusedTextView: AppCompatTextView) {
        val currentText = focusedTextView.text.toString()
        if (currentText.isNotEmpty()) {
            val newText = currentText.substring(0, currentText.length - 1)
            focusedTextView.text = newText
        }
    }

    // Passing true disables the button, false enables it.
    fun setButtonEnabled(button: AppCompatButton, isEnabled: Boolean) {
        // A disabled button also becomes unfocusable and unclickable, so key navigation skips it,
        // and it turns grey. An enabled button regains all three and turns white.
        if (isEnabled) {
            button.isEnabled = false
            button.isFocusable = false
            button.isClickable = false
            button.setTextColor(resources.getColor(R.color.ash_grey))
        } else {
            button.isEnabled = true
            button.isFocusable = true
            button.isClickable = true
            button.setTextColor(resources.getColor(R.color.white))
        }
    }

    /**
     * Hides or shows the whole root view. The action buttons lose focusability while hidden, so
     * key navigation cannot land on buttons the user cannot see.
     */
    fun setResendVisible(isVisible: Boolean) {
        if (isVisible) {
            rootView?.visibility = View.VISIBLE
            leftButton?.isFocusable = true
            rightButton?.isFocusable = true
        } else {
            rootView?.visibility = View.INVISIBLE
            leftButton?.isFocusable = false
            rightButton?.isFocusable = false
        }
    }

    /**
     * Logs the user out locally. It keeps the stored user's language list, clears the stored user,
     * resets the preferred languages to every content language, clears the selected networks and
     * recreates the SDK instance. If the old user had languages, it then sends them back through
     * updateUserPreferences.
     */
    fun clearSessionPreferences() {
        if (activity != null) {
            var savedLanguges = ""
            if (ApiUtils.getPreferenceManager(activity).loggedUser != null) {
                savedLanguges = ApiUtils.getPreferenceManager(activity).loggedUser.languages
            }
            // The stored user is cleared only after its languages have been read above, because
            // loggedUser is gone afterwards.
            ApiUtils.getPreferenceManager(activity).setLoggedInUser("")
            ApiUtils.getPreferenceManager(activity).setPreferedMultiLanguages("")
            val preferenceManager: PreferenceManager = ApiUtils.getPreferenceManager(activity)
            // The reset list is every content language the application reports. A null list leaves
            // the preference as an empty string.
            val contentlanguges: List<ContentLanguage>? = ApiUtils.getSdk(activity).applicationManager.contentLanguages
            var languages = ""
            if (contentlanguges != null) {
                // Builds a comma-joined list of codes. For example, codes a and b give "a,b," and
                // the trailing comma is then trimmed to "a,b".
                for (k in contentlanguges.indices) {
                    languages = languages + contentlanguges[k].code + ","
                }
                if (languages.endsWith(",")) {
                    languages = languages.substring(0, languages.length - 1)
                }
            }
            Logger2.debug("savedLanguges : ", "+++++++++++$languages")
            preferenceManager.setPreferedMultiLanguages(languages)
            // commit() writes synchronously, so this value is stored before the SDK instance is
            // recreated below.
            AppPreferences.getInstance(activity).editor
                .putString("pref_key_default_selected_networks", "")
                .commit()
            // For two device brands only, the content filter selection and the reload flag are
            // also reset.
            if (Constants.deviceBrand.equals("Xiaomi", ignoreCase = true) || Constants.deviceBrand.equals("Redmi", ignoreCase = true)) {
                AppPreferences.getInstance(activity).editor.putString("pref_key_filter_selected_content", null).commit()
                AppPreferences.getInstance(activity).editor.putBoolean("pref_key_filter_reload", false).commit()
            }
            // A fresh SDK instance is created here after the stored user is cleared. The update
            // call below creates another instance to send the saved languages.
            ApiUtils.createSdkInstance(activity)
            if (savedLanguges.length > 0) {
                Logger2.debug("ResetPassword", "getLanguagesAPI")
                ApiUtils.createSdkInstance(activity).userManager.updateUserPreferences(savedLanguges, LanguageUpdateCallback(this, savedLanguges))
            }
        }
    }

    /**
     * Sends both codes with every reference id, the contact details and userPasswordId to
     * signupComplete. Each visible panel's text is parsed to Int, and a hidden panel sends 0. Text
     * must be digits only, because toInt throws on empty or non-numeric text. A code such as
     * "0123" is sent as the number 123.
     */
    fun completeSignup() {
        progressBar?.visibility = View.VISIBLE
        // Disabled first so a second press cannot start a second signupComplete while one is
        // pending. The callbacks and the offline branch enable it again.
        rightButton!!.isEnabled = false
        var emailOtp = 0
        var mobileOtp = 0
        if (emailOtpContainer != null && emailOtpContainer!!.visibility == View.VISIBLE) {
            emailOtp = emailOtpField!!.text.toString().toInt()
        }
        if (mobileOtpContainer != null && mobileOtpContainer!!.visibility == View.VISIBLE) {
            mobileOtp = mobileOtpField!!.text.toString().toInt()
        }
        Logger2.debug("MobileOTPReferenceID", "" + mobileOtpReferenceId!!)
        // When offline, the request is skipped and the else branch at the end restores the button
        // and shows the check-internet toast.
        if (NetworkUtils.isNetworkAvailable(context)) {
            ApiUtils.getSdk(activity).userManager
                .signupComplete(referenceId!!, emailOtpReferenceId!!, email, mobileOtpReferenceId!!, phoneNumberWithCode, userPasswordId, emailOtp, mobileOtp, object : UserManager.UserCallback<User> {
                    // Stores the returned user, its languages, its phone and its email. It then
                    // updates the analytics profile and sends a Success sign-up event. Finally, if
                    // the activity is still alive, it marks the account created, hides the screen
                    // and shows the account-created dialog.
                    override fun onSuccess(o: User?) {
                        rightButton!!.isEnabled = true
                        val userResponse = o as User
                        AppPreferences.getInstance(activity).editor.putString("pref_key_filter_selected_content", null).commit()
                        AppPreferences.getInstance(activity).editor.putBoolean("pref_key_filter_reload", false).commit()
                        // Server languages replace the stored preference only when they are
                        // non-empty.
                        if (userResponse.languages != null && userResponse.languages.length > 0) {
                            ApiUtils.getSdk(activity).preferenceManager.setPreferedMultiLanguages(userResponse.languages)
                        }
                        // The user is stored as JSON before trackSignUp runs, because trackSignUp
                        // reads it back for user type and subscription.
                        ApiUtils.getPreferenceManager(activity).setLoggedInUser(Gson().toJson(userResponse))
                        AnalyticsTracker.getInstance().updateProfileToCleverTap(activity)
                        if (userResponse.phoneNumber != null && userResponse.phoneNumber.length > 0) {
                            // Keeps everything after the first three characters, so a 13-character
                            // value stores its last 10.
                            val filterSelectedNumber = userResponse.phoneNumber.substring(3)
                            AppPreferences.getInstance(activity).editor.putString("user_mobile_number", filterSelectedNumber).commit()
                        }
                        if (userResponse.email != null && userResponse.email.length > 0) {
                            AppPreferences.getInstance(activity).editor.putString("email", userResponse.email).commit()
                        }
                        // The !! on email and phoneNumberWithCode means both must be present in
                        // the arguments for sign-up flows to report.
                        trackSignUp(this@OtpVerificationFragment, email!!, phoneNumberWithCode!!, "Success", true, true, userResponse.message)
                        // accountCreated is set before hiding the screen, so a later onResume does
                        // not show the root view again.
                        if (activity != null && !requireActivity().isFinishing) {
                            accountCreated = true
                            setResendVisible(false)
                            NavigationUtils.showDialog(activity, DialogType.DIALOG_ACCOUNT_CREATION_SUCCESSFUL, null, null, null)
                        }
                    }

                    override fun onFailure(error: Error?) {
                        // isAdded stops this from touching views or resources if the fragment was
                        // detached while the request was in flight.
                        if (isAdded) {
                            progressBar?.visibility = View.GONE
                            rightButton!!.isEnabled = true
                            if (NetworkUtils.isNetworkAvailable(context)) {
                                // Online failures show the server message only when it is
                                // non-empty. Offline failures show the generic check-internet
                                // message.
                                if (error != null && error.message != null && error.message.isNotEmpty()) {
                                    NavigationUtils.showToast(activity, error.message.toString(), true)
                                }
                            } else {
                                NavigationUtils.showToast(activity, resources.getString(R.string.error_checkinternet), true)
                            }
                        }
                    }

                    // Sorts the server errors. Codes -41 and -42 are field errors, sent by their
                    // type to the email panel or the mobile panel. Any other error with a message
                    // is toasted. The collected message and the per-channel flags go to
                    // trackSignUp as a Failure event.
                    override fun onFailureList(errorList: List<Error>?) {
                        if (isAdded) {
                            progressBar?.visibility = View.GONE
                            rightButton!!.isEnabled = true
                            // A null or empty list only restores the progress bar and the button.
                            // No analytics event is sent.
                            if (errorList == null || errorList.isEmpty()) {
                                return
                            }
                            var errorMessage = ""
                            // Both flags start true and are cleared only for a failing channel. A
                            // failure on one OTP therefore still reports the other as Success.
                            var isEmailOTPVerified = true
                            var isMobileOTPVerified = true
                            for (error in errorList as List<Error>) {
                                if (error.code == -41 || error.code == -42) {
                                    // An email OTP error also moves focus back to the email field
                                    // through switchToEmailOtp, so the user can retype it.
                                    if (error.type.equals("emailOTPError", ignoreCase = true)) {
                                        (emailOtpField as OtpEditText?)!!.setOtpError(true)
                                        if (error.message != null && error.message.length > 0) {
                                            emailOtpErrorField?.text = error.message
                                            // Appends one entry per error, such as " emailOTPError
                                            // -text", to the analytics reason.
                                            errorMessage += " " + error.type + " -" + error.message
                                        }
                                        emailOtpErrorField?.visibility = View.VISIBLE
                                        switchToEmailOtp()
                                        isEmailOTPVerified = false
                                    } else if (error.type.equals("mobileOTPError", ignoreCase = true)) {
                                        (mobileOtpField as OtpEditText?)!!.setOtpError(true)
                                        if (error.message != null && error.message.length > 0) {
                                            mobileOtpErrorField?.text = error.message
                                            errorMessage += " " + error.type + " -" + error.message
                                        }
                                        mobileOtpErrorField?.visibility = View.VISIBLE
                                        // A mobile OTP error marks its field but leaves focus
                                        // where it is.
                                        isMobileOTPVerified = false
                                    }
                                    // Field errors skip the generic toast handling below.
                                    continue
                                }
                                // An error without a message is neither shown nor counted as a
                                // failure of either OTP.
                                if (error.message != null && error.message.length > 0) {
                                    NavigationUtils.showToast(activity, error.message.toString(), true)
                                    errorMessage += error.message
                                    isEmailOTPVerified = false
                                    isMobileOTPVerified = false
                                }
                            }
                            trackSignUp(this@OtpVerificationFragment, email!!, phoneNumberWithCode!!, "Failure", isEmailOTPVerified, isMobileOTPVerified, errorMessage)
                        }
                    }
                })
        } else {
            progressBar?.visibility = View.GONE
            rightButton!!.isEnabled = true
            NavigationUtils.showToast(activity, resources.getString(R.string.error_checkinternet), true)
        }
    }

    /**
     * Moves input focus from the mobile field back to the email field. It swaps the indicators and
     * label colours and sets the hint and the Back and Next captions. It enables the right button
     * whatever the email field currently holds.
     */
    fun switchToEmailOtp() {
        mobileFocusIndicator!!.visibility = View.INVISIBLE
        mobileOtpFieldLabel!!.setTextColor(hintColor)
        emailFocusIndicator!!.visibility = View.VISIBLE
        emailOtpFieldLabel!!.setTextColor(labelColor)
        inputFieldHint!!.setText(R.string.enter_email_otp)
        leftButton!!.text = backText
        rightButton!!.text = nextText
        setButtonEnabled(rightButton!!, false)
    }

    /**
     * Chooses the channel from otpType. Every email flow, including the combined one, resends the
     * email OTP, and the mobile-only flows resend the mobile OTP. Any other type sends nothing.
     */
    fun resendOtp() {
        val type = otpType
        if (type == SIGN_UP_MOBILE_AND_EMAIL_OTP || type == SIGN_UP_EMAIL_OTP || type == VERIFY_EMAIL || type == UPDATE_EMAIL) {
            if (emailOtpReferenceId != null) {
                requestOtp(emailOtpReferenceId!!.toLong(), true)
            }
        } else if (type == SIGN_UP_MOBILE_OTP || type == VERIFY_MOBILE || type == UPDATE_MOBILE) {
            requestOtp(mobileOtpReferenceId!!.toLong(), false)
        }
    }

    /**
     * Greys out the resend button for the channel before the call: the right button for mobile in
     * the combined flow, otherwise the left one. On success, the new reference id replaces the old
     * one, the field error is cleared, any server message is toasted and the matching countdown
     * restarts. On failure, the button is made active again at once and the error is toasted.
     */
    fun requestOtp(referenceId: Long, isEmail: Boolean) {
        progressBar?.visibility = View.VISIBLE
        if (isEmail) {
            setButtonActive(leftResendButton!!, false)
        } else {
            if (otpType == SIGN_UP_MOBILE_AND_EMAIL_OTP) {
                setButtonActive(rightResendButton!!, false)
            } else {
                setButtonActive(leftResendButton!!, false)
            }
        }
        ApiUtils.resendOtp(activity, referenceId, object : ApiUtils.ApiCallback {
            override fun onSuccess(o: Any?) {
                val resend = o as OTP
                // The result is applied only while the fragment is still attached, so a late
                // response cannot touch released views.
                if (isAdded) {
                    progressBar?.visibility = View.GONE
                    if (isEmail) {
                        // This newer id must be kept, because completeSignup and later resends
                        // send it.
                        emailOtpReferenceId = resend.referenceId
                        emailOtpErrorField?.visibility = View.INVISIBLE
                        (emailOtpField as OtpEditText?)!!.setOtpError(false)
                    } else {
                        mobileOtpReferenceId = resend.referenceId
                        mobileOtpErrorField?.visibility = View.INVISIBLE
                        (mobileOtpField as OtpEditText?)!!.setOtpError(false)
                    }
                    if (resend.message != null && resend.message.length > 0) {
                        NavigationUtils.showToast(activity, resend.message.toString(), true)
                    }
                    // Restarts the same countdown that was chosen for this channel when the button
                    // was greyed out above.
                    if (isEmail) {
                        resendTimer?.start()
                    } else {
                        if (otpType == SIGN_UP_MOBILE_AND_EMAIL_OTP) {
                            secondResendTimer?.start()
                        } else {
                            resendTimer?.start()
                        }
                    }
                }
            }

            override fun onFailure(error: Error?) {
                if (isAdded) {
                    progressBar?.visibility = View.GONE
                    if (isEmail) {
                        setButtonActive(leftResendButton!!, true)
                    } else {
                        if (otpType == SIGN_UP_MOBILE_AND_EMAIL_OTP) {
                            setButtonActive(rightResendButton!!, true)
                        } else {
                            setButtonActive(leftResendButton!!, true)
                        }
                    }
                    NavigationUtils.showToast(activity, error?.message, true)
                }
            }
        })
    }

    /**
     * Runs after onCreateView, so the views bound there are available. It sets the headings,
     * styles the three policy links, then lays out one of three arrangements by otpType: email
     * only, mobile only, or both with email focused first. Listeners are attached only after this
     * initial state is in place.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Replaces the default of 4 before any validation message is built from it.
        maxOtpLength = ApiUtils.getSdk(activity).applicationManager.appConfigurations.maxOTPLength.toInt()
        keyboard!!.requestFocus()
        inputFieldHint!!.setText(R.string.enter_otp)
        if (isSignUpFlow) {
            heading!!.setText(R.string.create_account)
        } else {
            // Outside sign-up, the panel heading is hidden and the screen heading names the
            // channel instead.
            if (otpType == VERIFY_EMAIL || otpType == UPDATE_EMAIL) {
                heading!!.setText(R.string.verify_email_id)
                emailOtpHeading?.visibility = View.GONE
            } else if (otpType == VERIFY_MOBILE || otpType == UPDATE_MOBILE) {
                heading!!.setText(R.string.verify_mobile_number)
                mobileOtpHeading?.visibility = View.GONE
            }
            disclaimerText?.visibility = View.GONE
        }
        // Each policy link gets its clickable, coloured span in the unfocused style. Focus changes
        // redraw it later through focusChangeListener.
        val privacyPolicySpan = resources.getString(R.string.privacy_policy_span)
        applyPolicyLink(privacyPolicyLink!!, privacyPolicySpan, false)
        val termsConditionLinkSpan = resources.getString(R.string.terms_condition_span)
        applyPolicyLink(termsConditionLink!!, termsConditionLinkSpan, false)
        val cookiePolicyLinkSpan = resources.getString(R.string.cookie_policy_span)
        applyPolicyLink(cookiePolicyLink!!, cookiePolicyLinkSpan, false)
        // Email-only layout: one panel, the left resend button with the generic caption, and
        // Verify on the right.
        if (otpType == SIGN_UP_EMAIL_OTP || otpType == VERIFY_EMAIL || otpType == UPDATE_EMAIL) {
            emailOtpContainer!!.visibility = View.VISIBLE
            mobileOtpContainer!!.visibility = View.GONE
            otpSeparator!!.visibility = View.GONE
            emailFocusIndicator!!.visibility = View.VISIBLE
            emailOtpFieldLabel!!.setTextColor(labelColor)
            leftButton!!.text = backText
            rightButton!!.text = verifyText
            leftResendButton!!.text = resendOtpText
            // Single-channel layouts use only the left resend button, so the right one is removed
            // from the layout.
            rightResendButton!!.visibility = View.GONE
            disclaimerText!!.setText(R.string.verify_email_disclaimer)
            setButtonActive(leftResendButton!!, false)
            // The left resend button is greyed out until this countdown runs. It starts here for
            // the first code.
            resendTimer?.start()
            // Starts Verify disabled until four characters are typed, as computed by
            // otpTextWatcher.
            setButtonEnabled(rightButton!!, true)
            inputFieldHint!!.setText(R.string.enter_email_otp)
        } else if (otpType == SIGN_UP_MOBILE_OTP || otpType == VERIFY_MOBILE || otpType == UPDATE_MOBILE) {
            inputFieldHint!!.setText(R.string.enter_mobile_otp)
            emailOtpContainer!!.visibility = View.GONE
            mobileOtpContainer!!.visibility = View.VISIBLE
            if (phoneNumber != null && phoneNumber!!.length > 0) {
                // Masks all but the last four characters. For example, "1234567890" gives
                // maskStart 6 and "******7890".
                val maskStart = phoneNumber!!.length - 4
                val mask = "*".repeat(maskStart)
                val maskedNumber = phoneNumber!!.replaceRange(0, maskStart, mask)
                Logger2.debug("NewOTPVerificationFragment", "encrypt-$maskedNumber Mobile$phoneNumber")
                mobileOtpSubHeading?.text = resources.getString(R.string.mobile_otp_sub_heading) + "  " + maskedNumber + "."
            }
            otpSeparator!!.visibility = View.GONE
            mobileFocusIndicator!!.visibility = View.VISIBLE
            mobileOtpFieldLabel!!.setTextColor(labelColor)
            leftButton!!.text = backText
            rightButton!!.text = verifyText
            leftResendButton!!.text = resendOtpText
            rightResendButton!!.visibility = View.GONE
            if (phoneNumber != null && phoneNumber!!.length > 0) {
                val maskStart = phoneNumber!!.length - 4
                val mask = "*".repeat(maskStart)
                val maskedNumber = phoneNumber!!.replaceRange(0, maskStart, mask)
                Logger2.debug("NewOTPVerificationFragment", "encrypt-$maskedNumber Mobile$phoneNumber")
                mobileOtpSubHeading?.text = resources.getString(R.string.mobile_otp_sub_heading) + "  " + maskedNumber + "."
            }
            disclaimerText!!.setText(R.string.verify_mobile_disclaimer)
            setButtonActive(leftResendButton!!, false)
            resendTimer?.start()
            setButtonEnabled(rightButton!!, true)
        } else if (otpType == SIGN_UP_MOBILE_AND_EMAIL_OTP) {
            inputFieldHint!!.setText(R.string.enter_email_otp)
            emailOtpContainer!!.visibility = View.VISIBLE
            mobileOtpContainer!!.visibility = View.VISIBLE
            if (phoneNumber != null && phoneNumber!!.length > 0) {
                val maskStart = phoneNumber!!.length - 4
                val mask = "*".repeat(maskStart)
                val maskedNumber = phoneNumber!!.replaceRange(0, maskStart, mask)
                Logger2.debug("NewOTPVerificationFragment", "encrypt-$maskedNumber Mobile$phoneNumber")
                mobileOtpSubHeading?.text = resources.getString(R.string.mobile_otp_sub_heading) + "  " + maskedNumber + "."
            }
            otpSeparator!!.visibility = View.VISIBLE
            emailFocusIndicator!!.visibility = View.VISIBLE
            emailOtpFieldLabel!!.setTextColor(labelColor)
            mobileFocusIndicator!!.visibility = View.INVISIBLE
            mobileOtpFieldLabel!!.setTextColor(hintColor)
            leftButton!!.text = previousText
            rightButton!!.text = nextText
            leftResendButton!!.text = resendEmailOtpText
            rightResendButton!!.text = resendMobileOtpText
            rightResendButton!!.visibility = View.VISIBLE
            disclaimerText!!.setText(R.string.verify_email_and_mobile_disclaimer)
            setButtonActive(leftResendButton!!, false)
            resendTimer?.start()
            setButtonActive(rightResendButton!!, false)
            secondResendTimer?.start()
            // Next starts enabled here, unlike in the single-channel layouts, and otpTextWatcher
            // keeps it enabled while the email field has focus.
            setButtonEnabled(rightButton!!, false)
        }
        // The progress bar was shown in onCreateView and is hidden once the layout is configured.
        progressBar?.visibility = View.GONE
        // One watcher serves both fields. It decides from otpType and the focus indicators, not
        // from which field changed.
        emailOtpField?.addTextChangedListener(otpTextWatcher)
        mobileOtpField?.addTextChangedListener(otpTextWatcher)
        rightResendButton?.setOnClickListener(buttonClickListener)
        leftResendButton?.setOnClickListener(buttonClickListener)
        rightButton?.setOnClickListener(buttonClickListener)
        leftButton?.setOnClickListener(buttonClickListener)
        // All three links share one click listener and one focus listener, and both of them
        // dispatch by view id.
        privacyPolicyLink!!.setOnClickListener(policyClickListener)
        cookiePolicyLink!!.setOnClickListener(policyClickListener)
        termsConditionLink!!.setOnClickListener(policyClickListener)
        privacyPolicyLink!!.onFocusChangeListener = focusChangeListener
        cookiePolicyLink!!.onFocusChangeListener = focusChangeListener
        termsConditionLink!!.onFocusChangeListener = focusChangeListener
    }

    /**
     * Loads captions and colours, then reads the arguments: source and target screens with a
     * SIGNUP fallback, coming_from, otpType, contact details, reference ids and the password id. A
     * missing key leaves the field at its default.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        argumentsBundle = arguments
        preferenceUtils = AppPreferences.getInstance(activity)
        ApiUtils.getPreferenceManager(activity)
        ApiUtils.getSdk(activity)
        resources.getDimension(R.dimen.tab4_width)
        resendOtpText = resources.getString(R.string.resendOTP)
        resendEmailOtpText = resources.getString(R.string.resendOTPForEmail)
        resendMobileOtpText = resources.getString(R.string.resendOTPForMobile)
        backText = resources.getString(R.string.action_back)
        previousText = resources.getString(R.string.action_previous)
        verifyText = resources.getString(R.string.action_verify)
        nextText = resources.getString(R.string.action_next)
        labelColor = resources.getColor(R.color.dark_gray_2)
        hintColor = resources.getColor(R.color.us_manatee)
        if (argumentsBundle != null) {
            val sourceScreen = try {
                argumentsBundle?.getSerializable("screen_type_source") as ScreenType
            } catch (e: Exception) {
                ScreenType.SIGNUP
            }
            // A missing or wrongly typed value makes the cast throw, and the catch substitutes
            // SIGNUP.
            try {
                targetScreen = argumentsBundle?.getSerializable("screen_type_target") as ScreenType
            } catch (e: Exception) {
                targetScreen = ScreenType.SIGNUP
            }
            if (argumentsBundle!!.containsKey("coming_from")) {
                comingFrom = argumentsBundle?.getString("coming_from").toString()
            } else {
                comingFrom = "Sign_In"
            }
            // otp_type must be present and be a VerificationType, because this cast, unlike the
            // screen-type casts, is not caught.
            otpType = argumentsBundle?.getSerializable("otp_type") as OTPType
            Logger2.debug("NewOTPVerificationFragment", "otpType $otpType")
            // Only this target screen turns on the sign-up flow. Every other target leaves
            // isSignUpFlow false.
            if (targetScreen == ScreenType.OTP_VERIFY_FOR_EMAIL_OR_MOBILE) {
                isSignUpFlow = true
            }
            if (argumentsBundle!!.containsKey("email")) {
                email = argumentsBundle?.getString("email")
            }
            if (argumentsBundle!!.containsKey("phone_number_with_code")) {
                phoneNumberWithCode = argumentsBundle?.getString("phone_number_with_code")
            }
            if (argumentsBundle!!.containsKey("phone_number_with_code")) {
                phoneNumber = argumentsBundle?.getString("phone_number")
            }
            if (argumentsBundle!!.containsKey("reference_id")) {
                referenceId = argumentsBundle?.getInt("reference_id")
            }
            if (argumentsBundle!!.containsKey("email_otp_reference_id")) {
                emailOtpReferenceId = argumentsBundle?.getInt("email_otp_reference_id")
            }
            if (argumentsBundle!!.containsKey("mobile_otp_reference_id")) {
                mobileOtpReferenceId = argumentsBundle?.getInt("mobile_otp_reference_id")
            }
            if (argumentsBundle!!.containsKey("pref_key_user_password_id")) {
                userPasswordId = argumentsBundle?.getString("pref_key_user_password_id")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    /**
     * Inflates the layout and binds every view field. It builds the keyboard with this fragment as
     * the key listener, reads the resend timeout from config and creates both timers. The help
     * layout is shown only when a help URL is stored.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.new_otp_verification_fragment, container, false)
        rootView = view
        progressBar = view.findViewById(R.id.progressBar)
        // The progress bar stays visible until onActivityCreated finishes the layout.
        progressBar?.visibility = View.VISIBLE
        bindEmptyViews(view)
        sessionListener = this
        heading = view.findViewById(R.id.fragment_heading)
        val mainLayout = view.findViewById<LinearLayout>(R.id.mainLayout)
        keyboardLayout = view.findViewById(R.id.keyboardLayout)
        keyboardView = view.findViewById(R.id.keyboardView)
        inputFieldHint = view.findViewById(R.id.inputFieldHint)
        leftButton = view.findViewById(R.id.action_left)
        rightButton = view.findViewById(R.id.action_right)
        val layoutParams1 = keyboardLayout!!.layoutParams as ConstraintLayout.LayoutParams
        // The factory receives this fragment as its listener, so key presses come back to
        // onKeyPressed.
        val keyboardFactory = NetworkUtils.getKeyboardFactory(activity, this)
        keyboard = keyboardFactory.createKeyboard(1)
        keyboardView!!.addView(keyboard)
        leftResendButton = view.findViewById(R.id.action_button_left)
        rightResendButton = view.findViewById(R.id.action_button_right)

        //Email and mobile OTP verify
        val emailAndMobileContainer = view.findViewById<ConstraintLayout>(R.id.emailAndMobileContainer)
        emailOtpContainer = view.findViewById(R.id.email_otp_container)
        emailOtpHeading = view.findViewById(R.id.email_otp_heading)
        val emailOtpSubHeading = view.findViewById<AppCompatTextView>(R.id.email_otp_sub_heading)
        emailOtpFieldLabel = view.findViewById(R.id.email_otp_field_label)
        emailFocusIndicator = view.findViewById(R.id.emailOtpFocusIndicator)
        emailOtpField = view.findViewById(R.id.emailOtpField)
        emailTimer = view.findViewById(R.id.emailTimer)
        emailOtpErrorField = view.findViewById(R.id.emailOtpErrorField)
        otpSeparator = view.findViewById(R.id.otp_separator)
        //Mobile OTP Views
        mobileOtpContainer = view.findViewById(R.id.mobile_otp_container)
        mobileOtpHeading = view.findViewById(R.id.mobile_otp_heading)
        mobileOtpSubHeading = view.findViewById(R.id.mobile_otp_sub_heading)
        mobileOtpFieldLabel = view.findViewById(R.id.mobile_otp_field_label)
        mobileFocusIndicator = view.findViewById(R.id.mobileOtpFocusIndicator)
        mobileOtpField = view.findViewById(R.id.mobile_otpField)
        mobileTimer = view.findViewById(R.id.mobileTimer)
        mobileOtpErrorField = view.findViewById(R.id.mobileOtpErrorField)


        disclaimerText = view.findViewById(R.id.disclaimer_text)
        signupPolicyText = view.findViewById(R.id.signup_policy_text)
        privacyPolicyLink = view.findViewById(R.id.privacy_policy_consent_text_start)
        termsConditionLink = view.findViewById(R.id.terms_condition_hyper_link)
        cookiePolicyLink = view.findViewById(R.id.cookie_policy_hyper_link)
        //Help Layout
        helpLayout = view.findViewById(R.id.help_layout)
        troubleSigningInText = view.findViewById(R.id.trouble_Signing_in)
        signupPolicyText?.visibility = View.GONE

        // A missing, blank or non-numeric config value keeps the 60-second default, because the
        // exception from toInt is swallowed.
        try {
            val enableResend = ApiUtils.getSdk(activity).applicationManager.appConfigurations.enableOtpResendBtnIn
            if (enableResend != null && enableResend.length > 0) {
                resendTimeout = enableResend.toInt() * 1000
                Logger2.debug("NewOTPVErificationFragment > timer", "$resendTimeout enableResend $enableResend")
            }
        } catch (e: Exception) {
        }
        // Both timers are created after resendTimeout is settled, so they use the configured
        // duration.
        resendTimer = ResendButtonTimer(this, resendTimeout.toLong())
        secondResendTimer = OtpLabelTimer(this, resendTimeout.toLong())
        // preferenceUtils is normally set in onAttach. This covers the case where it is still
        // null.
        if (preferenceUtils == null) {
            preferenceUtils = AppPreferences.getInstance(activity)
        }
        val helpWebPageUrl = preferenceUtils!!
            .preferences
            .getString("help_web_page_url", "")

        Logger2.debug("help_web_page", helpWebPageUrl!!)
        // The stored URL itself becomes the help text. An empty value, which is also the default
        // when the key is absent, hides the help layout.
        if (helpWebPageUrl.isNotEmpty()) {
            helpLayout?.visibility = View.VISIBLE
            troubleSigningInText?.text = helpWebPageUrl
        } else {
            helpLayout?.visibility = View.GONE
        }
        return view
    }

    /**
     * Cancels both countdowns so that their callbacks stop after the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        resendTimer?.cancel()
        secondResendTimer?.cancel()
    }

    /**
     * Focuses the keyboard again. The screen is shown again only when FragmentHelperActivity
     * reports this fragment as the top one and no account has been created yet.
     */
    override fun onResume() {
        super.onResume()
        keyboard?.requestFocus()
        if (activity != null && activity is FragmentHelperActivity) {
            if ((activity as FragmentHelperActivity).isTopFragment(this) && !accountCreated) {
                Logger2.debug("NewForgotPasswordFragment", "Hided")
                setResendVisible(true)
            }
        }
    }

    /**
     * Joins the texts as strings, so "12" plus the label "3" gives "123". The new text fires
     * otpTextWatcher.
     */
    fun appendText(focusedTextView: AppCompatTextView, textToAppend: CharSequence) {
        focusedTextView.text = "" + focusedTextView.text + textToAppend
    }

    /**
     * Recomputes the right button after each change. In the combined flow, Next stays enabled
     * while email has focus, and Verify is enabled only when both fields hold exactly four
     * characters. Otherwise it uses count: setText replaces the whole text, so count equals the
     * new length. Typing the fourth digit gives 4 and enables; a delete gives 3 and disables.
     */
    val otpTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (otpType == SIGN_UP_MOBILE_AND_EMAIL_OTP) {
                if (emailFocusIndicator != null && emailFocusIndicator!!.visibility == View.VISIBLE) {
                    setButtonEnabled(rightButton!!, false)
                }
                if (mobileFocusIndicator != null && mobileFocusIndicator!!.visibility == View.VISIBLE) {
                    if (emailOtpField?.text?.length == 4
                        && mobileOtpField?.text?.length == 4
                    ) {
                        setButtonEnabled(rightButton!!, false)
                    } else {
                        setButtonEnabled(rightButton!!, true)
                    }
                }
            } else {
                if (count >= 4) {
                    setButtonEnabled(rightButton!!, false)
                } else {
                    setButtonEnabled(rightButton!!, true)
                }
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * Unlike setButtonEnabled, true here means active: the button becomes focusable, enabled and
     * white. False greys it with us_day_normal and removes its focus.
     */
    fun setButtonActive(button: AppCompatButton, isActive: Boolean) {
        if (isActive) {
            button.isFocusable = true
            button.setTextColor(resources.getColor(R.color.white))
            button.isEnabled = true
        } else {
            button.isFocusable = false
            button.setTextColor(resources.getColor(R.color.us_day_normal))
            button.isEnabled = false
        }
    }

    /**
     * Span instances shared by all three policy links. applyPolicyLink chooses between them
     * according to focus.
     */
    val focusedSpan: ClickableSpan = DefaultClickableSpan()
    val defaultSpan: ClickableSpan = NoUnderlineSpan()
    /**
     * Redraws a link's span when that link gains or loses focus.
     */
    val focusChangeListener = View.OnFocusChangeListener { v, hasFocus -> companionPolicyFocusChanged(this@OtpVerificationFragment, v, hasFocus) }

    /**
     * Finds the first case-sensitive occurrence of findText in the current text and rebuilds the
     * text with a clickable span and the us_day_selected colour over it. The text comes from
     * toString(), which drops old spans first. For example, "Read the Privacy Policy" with
     * findText "Privacy Policy" is spanned from 9 to 23.
     */
    fun applyPolicyLink(textView: AppCompatTextView, findText: String, focused: Boolean) {
        val text = textView.text.toString()
        val spannableWord = SpannableString(text)
        val ofStart = 0
        val termsConditionWord = findText
        val termsConditionIndexStart = text.indexOf(termsConditionWord, ofStart, false)
        // indexOf returns -1 when the text is absent, which skips both branches and leaves the
        // view untouched.
        if (focused && termsConditionIndexStart >= 0) {
            spannableWord.setSpan(focusedSpan, termsConditionIndexStart, termsConditionIndexStart + termsConditionWord.length, 0)
            // SPAN_EXCLUSIVE_EXCLUSIVE stops the colour from spreading to text inserted at either
            // edge.
            spannableWord.setSpan(ForegroundColorSpan(resources.getColor(R.color.us_day_selected)), termsConditionIndexStart, termsConditionIndexStart + termsConditionWord.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text = spannableWord
        } else if (termsConditionIndexStart >= 0) {
            spannableWord.setSpan(defaultSpan, termsConditionIndexStart, termsConditionIndexStart + termsConditionWord.length, 0)
            spannableWord.setSpan(ForegroundColorSpan(resources.getColor(R.color.us_day_selected)), termsConditionIndexStart, termsConditionIndexStart + termsConditionWord.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text = spannableWord
        }
    }

    /**
     * Opens a popup with the URL text that matches the clicked link's view id.
     */
    val policyClickListener = View.OnClickListener { v -> companionPolicyClicked(this@OtpVerificationFragment, v) }

    /**
     * Static helpers that take the fragment explicitly and read or change its fields. They hold
     * the click, focus and analytics logic.
     */
    companion object {
        /**
         * Builds and sends one Sign_Up event. On Success, the Verify_ keys follow otpType, and
         * user type and subscription come from the stored user. Subscription is Active when
         * customerType equals "subscribed" ignoring case, Inactive for any other value, and empty
         * when the user or that record is missing. On failure, the reason and per-channel flags
         * are sent instead.
         */
        @JvmStatic
        fun trackSignUp(fragment: OtpVerificationFragment,
                        email: String, phoneNumber: String, status: String,
                        isEmailOTPVerified: Boolean, isMobileOTPVerified: Boolean, reason: String?) {

            val event = HashMap<String?, String?>()
            // Joins the phone and email with a slash, so P and E give "P/E".
            event["User_Name"] = "$phoneNumber/$email"
            event["Source"] = AnalyticsTracker.getInstance().normalizeName(fragment.comingFrom)
            event["Platform"] = AnalyticsTracker.getPlatformName()
            event["Sign_Up_Status"] = status
            if (status == "Success") {
                // otpType is required here. A VERIFY_ or UPDATE_ type adds no Verify_ key.
                if (fragment.otpType!! == SIGN_UP_MOBILE_AND_EMAIL_OTP) {
                    event["Verify_Email"] = "Success"
                    event["Verify_Mobile"] = "Success"
                } else if (fragment.otpType!! == SIGN_UP_EMAIL_OTP) {
                    event["Verify_Email"] = "Success"
                } else if (fragment.otpType!! == SIGN_UP_MOBILE_OTP) {
                    event["Verify_Mobile"] = "Success"
                }
                // Reads the user that completeSignup's onSuccess stored just before calling this,
                // so these fields describe the new account.
                val user: User? = ApiUtils.getPreferenceManager(fragment.activity).loggedUser
                var customerType = ""
                if (user != null) {
                    if (user.clevertap != null && user.clevertap.customerType != null) {
                        customerType = user.clevertap.customerType
                    }
                }
                event.put("User_Type", customerType)
                event.put("Operator_Name", AnalyticsTracker.getLoggedOperatorName(fragment.activity))
                var subscription = ""
                if (user != null) {
                    if (user.clevertap != null) {
                        if (user.clevertap.customerType != null && user.clevertap.customerType.equals("subscribed", ignoreCase = true)) {
                            subscription = "Active"
                        } else {
                            subscription = "Inactive"
                        }
                    }
                }
                event["Subscription_Status"] = subscription
            } else {
                // A null or empty reason leaves the Reason key out.
                if (reason != null && reason.isNotEmpty()) {
                    event["Reason"] = reason
                }
                // Only the channels that belong to otpType get a Verify_ entry, each set to
                // Success or Failure from its flag.
                if (fragment.otpType!! == SIGN_UP_MOBILE_AND_EMAIL_OTP) {
                    if (isEmailOTPVerified) {
                        event["Verify_Email"] = "Success"
                    } else {
                        event["Verify_Email"] = "Failure"
                    }
                    if (isMobileOTPVerified) {
                        event["Verify_Mobile"] = "Success"
                    } else {
                        event["Verify_Mobile"] = "Failure"
                    }
                } else if (fragment.otpType!! == SIGN_UP_EMAIL_OTP) {
                    if (isEmailOTPVerified) {
                        event["Verify_Email"] = "Success"
                    } else {
                        event["Verify_Email"] = "Failure"
                    }
                } else if (fragment.otpType!! == SIGN_UP_MOBILE_OTP) {
                    if (isMobileOTPVerified) {
                        event["Verify_Mobile"] = "Success"
                    } else {
                        event["Verify_Mobile"] = "Failure"
                    }
                }
            }
            AnalyticsTracker
                .getInstance()
                .sendEvent("Sign_Up", event)
        }

        /**
         * Matches the link that changed focus to its span text and redraws it in the focused or
         * unfocused style. Other ids are ignored.
         */
        @JvmStatic
        fun companionPolicyFocusChanged(fragment: OtpVerificationFragment, view: View, focused: Boolean) {
            when (view.id) {
                R.id.privacy_policy_consent_text_start -> {
                    Logger2.debug("PolicyFocusListener", "privacy_policy_consent_text_start")
                    fragment.applyPolicyLink(view as AppCompatTextView, fragment.resources.getString(R.string.privacy_policy_span), focused)
                }
                R.id.terms_condition_hyper_link -> {
                    Logger2.debug("PolicyFocusListener", "terms_condition_hyper_link")
                    fragment.applyPolicyLink(view as AppCompatTextView, fragment.resources.getString(R.string.terms_condition_span), focused)
                }
                R.id.cookie_policy_hyper_link -> {
                    Logger2.debug("PolicyFocusListener", "cookie_policy_hyper_link")
                    fragment.applyPolicyLink(view as AppCompatTextView, fragment.resources.getString(R.string.cookie_policy_span), focused)
                }
                else -> {
                }
            }
        }

        /**
         * Opens a popup with a Close label whose message is the URL text for the clicked id. An id
         * outside the list still opens the popup, but with no message entry.
         */
        @JvmStatic
        fun companionPolicyClicked(fragment: OtpVerificationFragment, view: View) {
            val params = HashMap<String, String?>()
            params["dialog_key_action_label"] = fragment.getString(R.string.action_close)
            when (view.id) {
                R.id.privacy_policy_consent_text_start -> params["dialog_key_message"] = fragment.getString(R.string.privacy_url)
                R.id.terms_condition_hyper_link -> params["dialog_key_message"] = fragment.getString(R.string.term_condition_url)
                R.id.promotional_term_text -> params["dialog_key_message"] = fragment.getString(R.string.promotional_term_url)
                R.id.cookie_policy_hyper_link -> params["dialog_key_message"] = fragment.getString(R.string.cookie_url)
            }
            NavigationUtils.showDialog(fragment.activity, DialogType.DIALOG_POPUP_MESSAGE, params, null, null)
        }

        /**
         * Handles both action buttons and both resend buttons by view id. Other ids do nothing.
         */
        @JvmStatic
        fun companionActionClick(fragment: OtpVerificationFragment, v: View) {
            when (v.id) {
                // Left action: in the combined flow with mobile focused, it steps back to the
                // email field. Otherwise it sets RESULT_CANCELED and triggers the activity's back
                // handling.
                R.id.action_left -> if (fragment.mobileFocusIndicator!!.visibility == View.VISIBLE && fragment.otpType == SIGN_UP_MOBILE_AND_EMAIL_OTP) {
                    fragment.switchToEmailOtp()
                } else {
                    fragment.requireActivity().setResult(Activity.RESULT_CANCELED)
                    fragment.requireActivity().onBackPressed()
                }
                // Checks only the focused field. An empty field shows the required-length message
                // and one to three characters show invalidOTP. In both cases the field is flagged
                // and nothing is sent, so "12" fails while "1234" passes.
                R.id.action_right -> {
                    var isOTPCorrect = true
                    if (fragment.emailFocusIndicator != null && fragment.emailFocusIndicator!!.visibility == View.VISIBLE) {
                        if (fragment.emailOtpField!!.text!!.length < 1) {
                            fragment.emailOtpErrorField!!.text = fragment.getString(R.string.errorEmptyField, fragment.maxOtpLength)
                            fragment.emailOtpErrorField!!.visibility = View.VISIBLE
                            (fragment.emailOtpField as OtpEditText?)!!.setOtpError(true)
                            isOTPCorrect = false
                        } else if (fragment.emailOtpField!!.text!!.length < 4) {
                            fragment.emailOtpErrorField!!.text = fragment.getString(R.string.invalidOTP)
                            fragment.emailOtpErrorField!!.visibility = View.VISIBLE
                            (fragment.emailOtpField as OtpEditText?)!!.setOtpError(true)
                            isOTPCorrect = false
                        }
                    } else if (fragment.mobileFocusIndicator != null && fragment.mobileFocusIndicator!!.visibility == View.VISIBLE) {
                        if (fragment.mobileOtpField!!.text!!.length < 1) {
                            fragment.mobileOtpErrorField!!.text = fragment.getString(R.string.errorEmptyField, fragment.maxOtpLength)
                            fragment.mobileOtpErrorField!!.visibility = View.VISIBLE
                            (fragment.mobileOtpField as OtpEditText?)!!.setOtpError(true)
                            isOTPCorrect = false
                        } else if (fragment.mobileOtpField!!.text!!.length < 4) {
                            fragment.mobileOtpErrorField!!.text = fragment.getString(R.string.invalidOTP)
                            fragment.mobileOtpErrorField!!.visibility = View.VISIBLE
                            (fragment.mobileOtpField as OtpEditText?)!!.setOtpError(true)
                            isOTPCorrect = false
                        }
                    }
                    // A passing field has its error state cleared before any request or focus
                    // move.
                    if (isOTPCorrect) {
                        if (fragment.emailFocusIndicator != null && fragment.emailFocusIndicator!!.visibility == View.VISIBLE) {
                            (fragment.emailOtpField as OtpEditText?)!!.setOtpError(false)
                            fragment.emailOtpErrorField?.visibility = View.INVISIBLE
                        } else if (fragment.mobileFocusIndicator != null && fragment.mobileFocusIndicator!!.visibility == View.VISIBLE) {
                            (fragment.mobileOtpField as OtpEditText?)!!.setOtpError(false)
                            fragment.mobileOtpErrorField?.visibility = View.INVISIBLE
                        }
                    }
                    if (isOTPCorrect) {
                        // The combined flow has two steps. With email focused, Verify only moves
                        // focus to mobile. With mobile focused, completeSignup sends both codes.
                        if (fragment.otpType == SIGN_UP_MOBILE_AND_EMAIL_OTP) { //Dual Verify
                            if (fragment.emailFocusIndicator != null && fragment.emailFocusIndicator!!.visibility == View.VISIBLE) {
                                if (fragment.emailFocusIndicator != null && fragment.emailFocusIndicator!!.visibility == View.VISIBLE && fragment.otpType == SIGN_UP_MOBILE_AND_EMAIL_OTP) {
                                    fragment.inputFieldHint!!.setText(R.string.enter_mobile_otp)
                                    fragment.leftButton?.text = fragment.previousText
                                    fragment.rightButton?.text = fragment.verifyText
                                    fragment.emailFocusIndicator?.visibility = View.INVISIBLE
                                    fragment.emailOtpFieldLabel!!.setTextColor(fragment.hintColor)
                                    fragment.mobileFocusIndicator?.visibility = View.VISIBLE
                                    fragment.mobileOtpFieldLabel!!.setTextColor(fragment.labelColor)
                                    // If the mobile field already holds four or more characters,
                                    // for example after going back with Previous, the button is
                                    // left enabled.
                                    if (fragment.mobileOtpField!!.text!!.length < 4) {
                                        fragment.setButtonEnabled(fragment.rightButton!!, true)
                                    }
                                }
                            } else {
                                fragment.completeSignup()
                            }
                        } else if (fragment.otpType == SIGN_UP_EMAIL_OTP || fragment.otpType == SIGN_UP_MOBILE_OTP) {
                            fragment.completeSignup()
                        } else if (fragment.otpType == VERIFY_EMAIL) {
                            fragment.progressBar?.visibility = View.VISIBLE
                            fragment.rightButton!!.isEnabled = false
                            var otp = ""
                            if (fragment.emailOtpContainer != null && fragment.emailOtpContainer!!.visibility == View.VISIBLE) {
                                otp = fragment.emailOtpField!!.text.toString()
                            }
                            if (NetworkUtils.isNetworkAvailable(fragment.context)) {
                                // Sends the email with the parsed code. The callback receives the
                                // fragment so it can update the screen on the result.
                                ApiUtils.getSdk(fragment.activity).userManager.verifyEmailOTP(fragment.email, otp.toInt(), EmailVerifyCallback(fragment))
                            } else {
                                fragment.progressBar?.visibility = View.GONE
                                fragment.rightButton!!.isEnabled = true
                                NavigationUtils.showToast(fragment.activity, fragment.resources.getString(R.string.error_checkinternet), true)
                            }
                        } else if (fragment.otpType == UPDATE_EMAIL) {
                            fragment.progressBar?.visibility = View.VISIBLE
                            fragment.rightButton!!.isEnabled = false
                            var otp = ""
                            if (fragment.emailOtpContainer != null && fragment.emailOtpContainer!!.visibility == View.VISIBLE) {
                                otp = fragment.emailOtpField!!.text.toString()
                            }
                            if (NetworkUtils.isNetworkAvailable(fragment.context)) {
                                ApiUtils.getSdk(fragment.activity).userManager.updateEmail(fragment.email, otp.toInt(), EmailUpdateCallback(fragment))
                            } else {
                                fragment.progressBar?.visibility = View.GONE
                                fragment.rightButton!!.isEnabled = true
                                NavigationUtils.showToast(fragment.activity, fragment.resources.getString(R.string.error_checkinternet), true)
                            }
                        } else if (fragment.otpType == VERIFY_MOBILE) {
                            fragment.progressBar?.visibility = View.VISIBLE
                            fragment.rightButton!!.isEnabled = false
                            var otp = ""
                            if (fragment.mobileOtpContainer != null && fragment.mobileOtpContainer!!.visibility == View.VISIBLE) {
                                otp = fragment.mobileOtpField!!.text.toString()
                            }
                            if (NetworkUtils.isNetworkAvailable(fragment.context)) {
                                // The mobile requests send phoneNumberWithCode, not the bare
                                // number shown in the sub-heading.
                                ApiUtils.getSdk(fragment.activity).userManager.verifyMobileOTP(fragment.phoneNumberWithCode, otp.toInt(), MobileVerifyCallback(fragment))
                            } else {
                                fragment.progressBar?.visibility = View.GONE
                                fragment.rightButton!!.isEnabled = true
                                NavigationUtils.showToast(fragment.activity, fragment.resources.getString(R.string.error_checkinternet), true)
                            }
                        } else if (fragment.otpType == UPDATE_MOBILE) {
                            fragment.progressBar?.visibility = View.VISIBLE
                            fragment.rightButton!!.isEnabled = false
                            var otp = ""
                            if (fragment.mobileOtpContainer != null && fragment.mobileOtpContainer!!.visibility == View.VISIBLE) {
                                otp = fragment.mobileOtpField!!.text.toString()
                            }
                            if (NetworkUtils.isNetworkAvailable(fragment.context)) {
                                ApiUtils.getSdk(fragment.activity).userManager.updateMobile(fragment.phoneNumberWithCode, otp.toInt(), MobileUpdateCallback(fragment))
                            } else {
                                fragment.progressBar?.visibility = View.GONE
                                fragment.rightButton!!.isEnabled = true
                                NavigationUtils.showToast(fragment.activity, fragment.resources.getString(R.string.error_checkinternet), true)
                            }
                        }
                    }
                }
                // Cancels the running countdown, then checks the configured resend limit. With a
                // limit of "3", the fourth press shows otp_limit_exceed and sends nothing. A blank
                // limit allows unlimited resends, and a limit that fails to parse lands in the
                // catch, which also resends.
                R.id.action_button_left -> {
                    fragment.resendTimer?.cancel()
                    try {
                        val resendOtpLimit = ApiUtils.getSdk(fragment.activity).applicationManager.appConfigurations.resendOtpLimit
                        if (resendOtpLimit != null && resendOtpLimit.length > 0) {
                            if (fragment.emailResendCount >= resendOtpLimit.toInt()) {
                                NavigationUtils.showToast(fragment.activity, fragment.resources.getString(R.string.otp_limit_exceed), true)
                                return
                            }
                            fragment.resendOtp()
                            // The counter goes up as soon as the request starts, whether or not it
                            // later succeeds.
                            fragment.emailResendCount++
                        } else {
                            fragment.resendOtp()
                            fragment.emailResendCount++
                        }
                    } catch (e: Exception) {
                        fragment.resendOtp()
                        fragment.emailResendCount++
                    }
                }
                // Applies the same limit logic to the mobile OTP in the combined flow, counted
                // separately and sent straight through requestOtp with isEmail false.
                R.id.action_button_right -> {
                    fragment.secondResendTimer?.cancel()
                    try {
                        val resendOtpLimit = ApiUtils.getSdk(fragment.activity).applicationManager.appConfigurations.resendOtpLimit
                        if (resendOtpLimit != null && resendOtpLimit.length > 0) {
                            if (fragment.mobileResendCount >= resendOtpLimit.toInt()) {
                                NavigationUtils.showToast(fragment.activity, fragment.resources.getString(R.string.otp_limit_exceed), true)
                                return
                            }
                            // The !! on mobileOtpReferenceId needs that id, which is 0 by default
                            // when the bundle lacked it.
                            fragment.requestOtp(fragment.mobileOtpReferenceId!!.toLong(), false)
                            fragment.mobileResendCount++
                        } else {
                            fragment.requestOtp(fragment.mobileOtpReferenceId!!.toLong(), false)
                            fragment.mobileResendCount++
                        }
                    } catch (e: Exception) {
                        fragment.requestOtp(fragment.mobileOtpReferenceId!!.toLong(), false)
                        fragment.mobileResendCount++
                    }
                }
                else -> {
                }
            }
        }
    }
}
