/*
 * Runs a two-step sign-in screen that is filled from an on-screen keyboard: first an email or
 * mobile number, then a password, and the right action button checks each step before calling
 * ApiUtils.signIn. The active step is not kept in a field; every handler reads it from whichever
 * of the two focus indicator images is VISIBLE, and showEmailStep and showPasswordStep switch
 * those indicators along with labels, backgrounds and the keyboard. A TextWatcher classifies the
 * first field as email (userType 1) or mobile (userType 2), and for mobile the ISD code saved by
 * loadCountryList is put in front before sending. onAttach must run before onCreateView and
 * onActivityCreated, because the step methods use the resource IDs, colors and keyboard height it
 * loads. An API result either marks one field as being in error, or stores the user and then
 * finishes the activity or opens the language screen.
 */
package com.evberen.ott.otp

import android.content.Context
import android.inputmethodservice.Keyboard
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.evberen.ott.analytics.ScreenType
import com.evberen.ott.api.Analytics as AnalyticsTracker
import com.evberen.ott.api.ApiUtils
import com.evberen.ott.api.AppConstants
import com.evberen.ott.api.AppPreferences
import com.evberen.ott.api.Logger2 as Logger
import com.evberen.ott.api.NavigationUtils
import com.evberen.ott.api.NetworkUtils
import com.evberen.ott.ui.activity.FragmentHelperActivity
import com.evberen.ottsdk.OttSDK
import com.evberen.ottsdk.managers.Preferences.PreferenceManager
import com.evberen.ottsdk.model.Country
import com.evberen.ottsdk.model.User
import com.evberen.scope.tvapp.R
import com.bumptech.glide.Glide
import com.google.gson.Gson
import h.g.keyboard.KeyboardFactory
import java.util.regex.Pattern

/**
 * NewSignINFragment
 */
class SignInFragment : BaseContentFragment<Any>(), KeyboardFactory.KeyListener {
    /**
     * Keyboard container height in pixels, read from a dimension resource in onAttach;
     * showEmailStep writes it back into keyboardLayoutParams each time the email step is shown.
     */
    private var defaultKeyboardHeight = 0
    /**
     * Layout params of keyboardLayout, captured in onCreateView; showEmailStep dereferences them
     * with !!, so that method must not run before the view exists.
     */
    private var keyboardLayoutParams: ConstraintLayout.LayoutParams? = null
    @JvmField var primaryKeyboardView: RecyclerView? = null
    /**
     * Keyboard built with argument 2 and used on the password step; it is rebuilt on every
     * showPasswordStep.
     */
    @JvmField var secondaryKeyboardView: RecyclerView? = null
    /**
     * Visible while the view is being set up and while a sign-in request runs; each result path of
     * signIn hides it again.
     */
    private var progressBar5: ProgressBar? = null
    /**
     * The whole inflated layout, kept so that setActionsVisible can hide or show the entire
     * screen.
     */
    private var rootView: View? =null
    private var keyboardLayout: RelativeLayout? = null
    private var keyboardView: LinearLayout? = null
    private var inputFieldHint: AppCompatTextView? = null
    private var actionLeftButton: AppCompatButton? = null
    private var actionRightButton: AppCompatButton? = null
    private var countryCodeContainer: LinearLayout? = null
    private var countryFlagIcon: AppCompatImageView? = null
    private var countryMobileCodeText: AppCompatTextView? = null
    private var emailOrMobileLabel: AppCompatTextView? = null
    /**
     * Its visibility is the step state: VISIBLE means the email or mobile step is active.
     */
    private var emailOrMobileFocusIndicator: AppCompatImageView? = null
    /**
     * First-step field. Its text is changed only through the keyboard handlers, which replace the
     * whole text and move the cursor to the end.
     */
    private var emailOrMobileInput: AppCompatEditText? = null
    private var emailErrorText: AppCompatTextView? = null
    private var passwordLabel: AppCompatTextView? = null
    /**
     * A TextView rather than an EditText: the password is built one key at a time by
     * appendToTextView and by the backspace branch of onKeyPressed.
     */
    var passwordField: AppCompatTextView? = null
    private var passwordErrorText: AppCompatTextView? = null
    /**
     * VISIBLE means the password step is active; at most one of the two indicators is VISIBLE once
     * a step method has run.
     */
    private var passwordFocusIndicator: AppCompatImageView? = null
    private var signUpButton: AppCompatButton? = null
    private var changeCountryCodeButton: AppCompatButton? = null
    private var forgotPasswordButton: AppCompatButton? = null

    private var showPasswordCheckboxContainer: LinearLayout? = null
    private var showPasswordCheckbox: CheckBox? = null

    private var helpLayout: LinearLayout? = null
    private var troubleSigningInText: AppCompatTextView? = null
    private var preferenceUtils: AppPreferences? = null
    private var preferenceManager: PreferenceManager? = null

    /**
     * Taken from arguments in onAttach. The navigation branches of onActionClick write extra keys
     * into it before handing it to addFragment, and they pass null when there were no arguments.
     */
    private var fragmentArgs: Bundle? = null

    //Strings
    private var comingFrom: String = ""
    /**
     * Read from the signin_screen_type argument in onAttach and only logged; getInt gives 0 when
     * the key is absent.
     */
    private var signInScreenType: Int? = 0
    /**
     * Hint and button labels are loaded once in onAttach and swapped in by the two step methods.
     */
    private var enterEmailOrMobileHint: String? = null
    private var enterPasswordHint: String? = null
    private var backLabel: String? = null
    private var nextLabel: String? = null
    private var previousLabel: String? = null
    private var signInLabel: String? = null

    /**
     * These hold drawable resource IDs, not drawables. All three are set in onAttach and passed to
     * setBackgroundResource with !!, so using them before onAttach throws.
     */
    private var normalFieldBackground: Int? = null
    private var focusedFieldBackground: Int? = null
    private var errorFieldBackground: Int? = null
    /**
     * Resolved color ints: the label of the active step uses darkGrayColor and the other label
     * uses manateeColor.
     */
    private var darkGrayColor: Int? = null
    private var manateeColor: Int? = null
    /**
     * 1 treats the first field as an email and 2 as a mobile number. Only textWatcher sets it, so
     * it stays 1 until the user types.
     */
    private var userType = 1
    /**
     * Single click handler for the five action buttons. The three navigation branches hand off to
     * FragmentHelperActivity, while action_left and action_right move between the steps or submit.
     */
    private fun onActionClick(view: View) {
        when (view.id) {
            // The stored country name and code are emptied before leaving, so a later
            // loadCountryList falls back to ipInfo.
            R.id.action_sign_up -> {
                if (activity != null) {
                    AppPreferences.getInstance(context).editor.putString("pref_key_country_name", "").commit()
                    AppPreferences.getInstance(context).editor.putString("pref_key_country_code", "").commit()
                }
                // Each key is written into the same fragmentArgs bundle that is then given to
                // addFragment; the host activity's targetScreen and sourceScreen are set to match.
                if (fragmentArgs != null) {
                    fragmentArgs!!.putString("coming_from", "Sign_In")
                }
                if (fragmentArgs != null) {
                    fragmentArgs!!.putSerializable("screen_type_target", ScreenType.SIGNUP)
                }
                if (fragmentArgs != null) {
                    fragmentArgs!!.putSerializable("screen_type_source", ScreenType.SIGNIN_WITH_EMAIL_OR_MOBILENUMBER)
                }
                (activity as FragmentHelperActivity).targetScreen = ScreenType.SIGNUP
                (activity as FragmentHelperActivity).sourceScreen = ScreenType.SIGNIN_WITH_EMAIL_OR_MOBILENUMBER
                (activity as FragmentHelperActivity).addFragment(ScreenType.SIGNUP, ScreenType.SIGNIN_WITH_EMAIL_OR_MOBILENUMBER, fragmentArgs)
            }
            // Unlike sign-up and forgot password, this branch keeps the stored country name and
            // code and does not overwrite coming_from.
            R.id.action_change_country_code -> {
                if (fragmentArgs != null) {
                    fragmentArgs!!.putSerializable("screen_type_target", ScreenType.COUNTRY_CODE_SELECTION)
                }
                if (fragmentArgs != null) {
                    fragmentArgs!!.putSerializable("screen_type_source", ScreenType.SIGNIN_WITH_EMAIL_OR_MOBILENUMBER)
                }

                (activity as FragmentHelperActivity).targetScreen = ScreenType.COUNTRY_CODE_SELECTION
                (activity as FragmentHelperActivity).sourceScreen = ScreenType.SIGNIN_WITH_EMAIL_OR_MOBILENUMBER
                (activity as FragmentHelperActivity).addFragment(ScreenType.COUNTRY_CODE_SELECTION, ScreenType.SIGNIN_WITH_EMAIL_OR_MOBILENUMBER, fragmentArgs)
                return
            }
            // Same sequence as sign-up, with FORGOT_PASSWORD as the target.
            R.id.action_forgot_password -> {
                if (activity != null) {
                    AppPreferences.getInstance(context).editor.putString("pref_key_country_name", "").commit()
                    AppPreferences.getInstance(context).editor.putString("pref_key_country_code", "").commit()
                }
                if (fragmentArgs != null) {
                    fragmentArgs!!.putString("coming_from", "Sign_In")
                }
                if (fragmentArgs != null) {
                    fragmentArgs!!.putSerializable("screen_type_target", ScreenType.FORGOT_PASSWORD)
                }
                if (fragmentArgs != null) {
                    fragmentArgs!!.putSerializable("screen_type_source", ScreenType.SIGNIN_WITH_EMAIL_OR_MOBILENUMBER)
                }
                (activity as FragmentHelperActivity).targetScreen = ScreenType.FORGOT_PASSWORD
                (activity as FragmentHelperActivity).sourceScreen = ScreenType.SIGNIN_WITH_EMAIL_OR_MOBILENUMBER
                (activity as FragmentHelperActivity).addFragment(ScreenType.FORGOT_PASSWORD, ScreenType.SIGNIN_WITH_EMAIL_OR_MOBILENUMBER, fragmentArgs)
                return
            }
            // Back on the email step closes the whole activity; on the password step it returns to
            // the email step. With neither indicator visible it does nothing.
            R.id.action_left -> if (emailOrMobileFocusIndicator != null && emailOrMobileFocusIndicator!!.visibility == View.VISIBLE) {
                activity?.finish()
                return
            } else if (passwordFocusIndicator != null && passwordFocusIndicator!!.visibility == View.VISIBLE) {
                showEmailStep()
            }
            R.id.action_right -> {
                // validInput starts true and only the check for the active step can clear it.
                var validInput = true
                if (emailOrMobileFocusIndicator!!.visibility == View.VISIBLE) {

                    // For an email, the decision is left entirely to NetworkUtils.isValidInput on
                    // the raw text.
                    if (userType == 1) {
                        if (!NetworkUtils.isValidInput(emailOrMobileInput?.text.toString())) {
                            validInput = false
                        }
                    }
                    // For a mobile number only the length is checked, against the
                    // mobile_number_length_min and mobile_number_length_max integer resources; the
                    // content is not checked here.
                    if (userType == 2) {

                        if (emailOrMobileInput!!.length() == 0 || emailOrMobileInput!!.length() < resources.getInteger(R.integer.mobile_number_length_min) || emailOrMobileInput!!.length() > resources.getInteger(R.integer.mobile_number_length_max)) {
                            validInput = false
                        }
                    }
                    // On failure the error text and the error background are set directly, and the
                    // screen stays on the email step.
                    if (validInput) {
                        clearErrors()
                    } else {
                        Logger.log("NewSignInFragment", "User Type" + userType + " " + emailOrMobileInput!!.length())
                        Logger.log("NewSignInFragment", "Mobile Number/Email error")
                        emailErrorText!!.text = resources.getString(R.string.errorWrongEmailOrMobileField)
                        emailErrorText!!.visibility = View.VISIBLE
                        emailOrMobileInput!!.setBackgroundResource(R.drawable.text_field_background_error)
                    }
                } else if (passwordFocusIndicator!!.visibility == View.VISIBLE) {
                    // A password that contains any space, or whose length falls outside the
                    // password_length_min to password_length_max resource range, is rejected with
                    // the errorWrongOtpField message.
                    if (passwordField!!.text.toString().contains(" ") || passwordField!!.text.length < resources.getInteger(R.integer.password_length_min) || passwordField!!.text.length > resources.getInteger(R.integer.password_length_max)) {
                        Logger.log("NewSignInFragment", "Password error")
                        passwordErrorText!!.text = resources.getString(R.string.errorWrongOtpField)
                        passwordErrorText!!.visibility = View.VISIBLE
                        validInput = false
                        passwordField!!.setBackgroundResource(R.drawable.text_field_background_error)
                    } else {
                        clearErrors()
                    }
                } else {
                    clearErrors()
                }
                // A request is sent only from the password step; from the email step a valid entry
                // only advances to the password step.
                if (validInput && passwordFocusIndicator!!.visibility == View.VISIBLE) {


                    // For mobile sign-in, the ISD code saved by loadCountryList is put in front
                    // with a dash: code 44 and number 7700123 become 44-7700123. With an empty
                    // saved code the number is sent as typed.
                    var mobileField = emailOrMobileInput!!.text.toString()
                    if (userType == 2) {
                        val countryISDCode = preferenceUtils?.preferences?.getString("pref_key_country_isd_code", "").toString()
                        if (countryISDCode.isNotEmpty()) mobileField = "$countryISDCode-$mobileField"
                    }
                    // The login type is the string mobile or email, and this path always passes
                    // mode 1.
                    if (userType == 2) signIn(
                        mobileField,
                        "mobile",
                        passwordField!!.text.toString(),
                        1
                    ) else {
                        signIn(
                            mobileField,
                            "email",
                            passwordField!!.text.toString(),
                            1
                        )
                    }
                } else if (validInput && emailOrMobileFocusIndicator!!.visibility == View.VISIBLE) {
                    showPasswordStep()
                }
            }
        }
    }

    /**
     * One listener instance is shared by all five buttons and routes to onActionClick by view id.
     */
    private val clickListener: View.OnClickListener =
        View.OnClickListener { view ->
            onActionClick(view)
        }
    /**
     * Reclassifies the first field on every text change.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            // matches() needs the whole text to fit, so only digits, / and + count as a number:
            // +1234 gives userType 2, while 12a4 and the empty string give userType 1.
            val input = s.toString()
            val pattern =
                Pattern.compile("[0-9/+]+")
            if (pattern.matcher(input).matches()) {
                // Is a number
                userType = 2
                emailOrMobileInput?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    resources.getDrawable(R.drawable.mobile_field_icon), null
                )
                Logger.log("NewSignINFragment", "IS A NUMBER")
                // Mobile input shows the country code box and the change-country button.
                countryCodeContainer!!.visibility = View.VISIBLE
                changeCountryCodeButton!!.visibility = View.VISIBLE
            } else {

                // Not a number
                userType = 1
                emailOrMobileInput?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    resources.getDrawable(R.drawable.email_field_icon), null
                )
                Logger.log("NewSignINFragment", "NOT A NUMBER")
                // For email the country box is removed from the layout, while the button only
                // becomes invisible and keeps its space.
                countryCodeContainer!!.visibility = View.GONE
                changeCountryCodeButton!!.visibility = View.INVISIBLE
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Clears any error on the active step, then replaces the text with the old text plus the key's
     * characters and moves the cursor to the end: ab plus c gives abc with the cursor at 3.
     */
    fun appendToEditText(focusedTextView: AppCompatEditText, textToAppend: CharSequence) {
        clearErrors()
        focusedTextView.setText(
            focusedTextView.text.toString() + textToAppend
        )
        focusedTextView.setSelection(focusedTextView.text!!.length)
    }

    /**
     * Works like appendToEditText but for the password TextView, which has no cursor to move.
     */
    fun appendToTextView(focusedTextView: AppCompatTextView, textToAppend: CharSequence) {
        clearErrors()
        focusedTextView.text =
            focusedTextView.text.toString() + textToAppend
    }

    /**
     * Disables the submit button and shows the progress bar before the request. Every result path
     * below restores them, except onFailure when the fragment is no longer added. Without a
     * network no request is made and only a toast is shown.
     */
    fun signIn(emailOrMobile: String, loginType: String, otpOrPassword: String, mode: Int) {
        actionRightButton!!.isEnabled = false
        progressBar5?.visibility = View.VISIBLE
        if (NetworkUtils.isNetworkAvailable(activity)) {
            ApiUtils.signIn(activity, emailOrMobile, loginType, otpOrPassword, mode, object :
                ApiUtils.ApiCallback {
                override fun onFailure(error: com.evberen.ottsdk.model.Error?) {
                    Logger.log("NewSignINFragment", "signIn > onFailure")

                    // Returns before touching views or resources once the fragment is detached;
                    // the button and progress bar are left as they are.
                    if (!isAdded) return
                    actionRightButton!!.isEnabled = true
                    progressBar5?.visibility = View.GONE
                    // A failure while offline is reported only as a connectivity toast, with no
                    // analytics event and no field error.
                    if (!NetworkUtils.isNetworkAvailable(activity)) {
                        NavigationUtils.showToast(
                            activity, resources.getString(
                                R.string.error_checkinternet
                            ), true
                        )
                        return
                    }
                    // The failure goes to analytics with the source screen, the server message and
                    // the entered identifier before it is shown to the user.
                    if (error != null) {
                        AnalyticsTracker.getInstance().sendSignInEvent(
                            activity,
                            error,
                            comingFrom,
                            error.message,
                            emailOrMobile
                        )
                        // Error code -207 is shown on the password step, and -208 or -209 on the
                        // email step. A non-empty server message replaces that field's error text;
                        // otherwise the earlier text stays. Any other code becomes a toast, but
                        // only if it has a message.
                        if (error.code != null && error.code == -207) {
                            if (error.message != null && error.message!!.isNotEmpty()) passwordErrorText!!.text =
                                error.message
                            showPasswordStep()
                            passwordErrorText!!.visibility = View.VISIBLE
                            passwordField!!.setBackgroundResource(errorFieldBackground!!)
                        } else if (error.code != null && (error.code == -209 || error.code == -208)) {
                            if (error.message != null && error.message!!.isNotEmpty()) emailErrorText!!.text =
                                error.message
                            showEmailStep()
                            emailErrorText!!.visibility = View.VISIBLE
                            emailOrMobileInput!!.setBackgroundResource(
                                errorFieldBackground!!
                            )
                        } else {
                            if (error.message != null && error.message!!.isNotEmpty()) {
                                NavigationUtils.showToast(
                                    activity, error.message, true
                                )
                            }
                        }
                    }
                }

                // Most of the work runs only while the fragment is added; the button and progress
                // bar are reset afterwards either way.
                override fun onSuccess(data: Any?) {
                    Logger.log("NewSignINFragment", "signIn > onSuccess")
                    val payloadObj = data as User

                    if (isAdded) {

                        // Clears the stored content filter selection and sets its reload flag to
                        // false.
                        AppPreferences.getInstance(activity).editor.putString(
                            "pref_key_filter_selected_content",
                            null
                        ).commit()
                        AppPreferences.getInstance(activity).editor.putBoolean(
                            "pref_key_filter_reload",
                            false
                        ).commit()
                        // Languages returned by the server are saved as the SDK's preferred
                        // languages. An empty or null list leaves those unchanged and leads to the
                        // language screen below.
                        if (payloadObj.languages != null && payloadObj.languages.isNotEmpty()) {
                            val sdk = ApiUtils.getSdk(activity)
                            sdk.preferenceManager.setPreferedMultiLanguages(payloadObj.languages)
                        }

                        var preferenceManager = ApiUtils.getPreferenceManager(activity)

                        // The result of Gson().toJson on the response is what is stored as the logged-in
                        // user.
                        val sdkUser = Gson().toJson(payloadObj)
                        preferenceManager.setLoggedInUser(sdkUser)

                        // Success is sent to analytics with a null error and the server's message.
                        AnalyticsTracker.getInstance().sendSignInEvent(
                            activity,
                            null,
                            comingFrom,
                            payloadObj.message,
                            emailOrMobile
                        )
                        // The first three characters of phoneNumber are dropped before it is
                        // stored: a 13-character value stores its last 10 characters.
                        if (payloadObj.phoneNumber != null && payloadObj.phoneNumber.isNotEmpty()) {
                            val mobileNumber = payloadObj.phoneNumber.substring(3)
                            AppPreferences.getInstance(activity).editor.putString(
                                "user_mobile_number",
                                mobileNumber
                            ).commit()
                        }
                        // The email is stored only when it is non-empty; otherwise an earlier
                        // stored value is kept.
                        if (payloadObj.email != null && payloadObj.email.isNotEmpty())
                        AppPreferences.getInstance(activity).editor.putString("email", payloadObj.email).commit()
                        if (payloadObj.message != null && payloadObj.message.isNotEmpty()) {
                            NavigationUtils.showToast(activity, payloadObj.message, false)
                        }
                        // With no languages, a sign-in that came from details_page
                        // (case-insensitive) finishes with -1, which is Activity.RESULT_OK, and
                        // any other origin opens the language screen. With languages, the activity
                        // finishes with RESULT_OK.
                        if (payloadObj.languages == null || payloadObj.languages.isEmpty()) {
                            if (comingFrom.equals("details_page", ignoreCase = true)) {
                                requireActivity().setResult(-1)
                                requireActivity().finish()
                            } else {
                                // A new local Bundle shadows the field. Here the screen types are
                                // stored as their string value, not as Serializable like in the
                                // other navigation calls.
                                val fragmentArgs = Bundle()
                                fragmentArgs.putString(
                                    "screen_type_target",
                                    ScreenType.LANGUAGES.value
                                )
                                fragmentArgs.putString(
                                    "screen_type_source", ScreenType
                                        .SIGNIN_WITH_EMAIL_OR_MOBILENUMBER.value
                                )
                                (activity as FragmentHelperActivity).addFragment(
                                    ScreenType.LANGUAGES,
                                    ScreenType.SIGNIN_WITH_EMAIL_OR_MOBILENUMBER,
                                    fragmentArgs
                                )
                            }
                        } else {
                            requireActivity().setResult(-1)
                            requireActivity().finish()
                        }
                    }
                    // These run whether or not the fragment is still added.
                    actionRightButton!!.isEnabled = true
                    progressBar5?.visibility = View.GONE
                }
            })
        } else {
            // Offline path: restore the button and progress bar at once and show the connectivity
            // toast.
            actionRightButton!!.isEnabled = true
            progressBar5?.visibility = View.GONE
            NavigationUtils.showToast(
                activity,
                resources.getString(R.string.error_checkinternet),
                true
            )
        }
    }

    /**
     * Moves the step state to the password field. It swaps the focus indicators, label colors and
     * backgrounds, fills the keyboard container with a new argument-2 keyboard and shows the
     * show-password checkbox. It leaves the keyboard height alone; only showEmailStep sets that.
     */
    private fun showPasswordStep() {
        inputFieldHint!!.text = enterPasswordHint
        passwordField!!.setBackgroundResource(focusedFieldBackground!!)
        countryCodeContainer!!.setBackgroundResource(normalFieldBackground!!)
        emailOrMobileInput!!.setBackgroundResource(normalFieldBackground!!)
        passwordLabel!!.setTextColor(darkGrayColor!!)
        emailOrMobileLabel!!.setTextColor(manateeColor!!)
        emailOrMobileFocusIndicator!!.visibility = View.INVISIBLE
        passwordFocusIndicator!!.visibility = View.VISIBLE
        keyboardView!!.removeAllViews()
        secondaryKeyboardView = NetworkUtils
            .createKeyboardFactory(activity, (this))
            .createKeyboard(2)
        keyboardView!!.addView(secondaryKeyboardView)
        //Change button visibilities and labels
        actionLeftButton!!.text = previousLabel
        actionRightButton!!.text = signInLabel
        showPasswordCheckboxContainer!!.visibility = View.VISIBLE
        changeCountryCodeButton!!.visibility = View.INVISIBLE
    }

    /**
     * Puts the screen on the email or mobile step. It is called by onActivityCreated for the first
     * state, by action_left, and after error code -208 or -209. The country code box is shown and
     * highlighted only when userType is 2.
     */
    fun showEmailStep() {
        inputFieldHint?.text = enterEmailOrMobileHint
        actionLeftButton?.text = backLabel
        actionRightButton?.text = nextLabel
        keyboardView!!.removeAllViews()
        primaryKeyboardView = NetworkUtils
            .createKeyboardFactory(activity, (this))
            .createKeyboard(3)
        keyboardView!!.addView(primaryKeyboardView)

        // Restores the keyboard area to its default height each time this step is shown.
        keyboardLayoutParams!!.height = defaultKeyboardHeight

        //Change button visibilities and labels
        actionLeftButton!!.text = backLabel
        actionRightButton!!.text = nextLabel
        showPasswordCheckboxContainer?.visibility = View.GONE
        passwordLabel?.setTextColor(manateeColor!!)

        emailOrMobileLabel?.setTextColor(darkGrayColor!!)


        passwordFocusIndicator?.visibility = View.INVISIBLE
        emailOrMobileFocusIndicator?.visibility = View.VISIBLE
        emailOrMobileInput?.setBackgroundResource(focusedFieldBackground!!)
        passwordField?.setBackgroundResource(normalFieldBackground!!)
        if (userType == 2) {
            countryCodeContainer!!.visibility = View.VISIBLE
            countryCodeContainer!!.setBackgroundResource(focusedFieldBackground!!)
            changeCountryCodeButton!!.visibility = View.VISIBLE
        } else {
            changeCountryCodeButton!!.visibility = View.INVISIBLE
        }

    }

    /**
     * Clears the error only on the active step and restores its focused background. The other
     * step's error text stays as it is, and with neither step active nothing changes.
     */
    fun clearErrors() {
        if (emailOrMobileFocusIndicator!!.visibility == View.VISIBLE) {
            emailErrorText!!.visibility = View.INVISIBLE
            emailOrMobileInput!!.setBackgroundResource(focusedFieldBackground!!)
        } else if (passwordFocusIndicator!!.visibility == View.VISIBLE) {
            passwordErrorText!!.visibility = View.INVISIBLE
            passwordField!!.setBackgroundResource(focusedFieldBackground!!)
        }
    }

    /**
     * Hides or shows the whole inflated layout, not just the buttons, and makes the two action
     * buttons unfocusable while hidden so that D-pad focus cannot land on them. onResume calls it
     * with true when this fragment is on top.
     */
    fun setActionsVisible(visible: Boolean) {
        if (visible) {
            rootView?.visibility = View.VISIBLE
            actionLeftButton?.isFocusable = true
            actionRightButton?.isFocusable = true
        } else {
            rootView?.visibility = View.INVISIBLE
            actionLeftButton?.isFocusable = false
            actionRightButton?.isFocusable = false
        }
    }

    /**
     * Loads everything the step methods need before any view exists: preferences, argument values,
     * hint and button strings, background resource IDs and colors. It also resets
     * AppConstants.countryPickerShown, so onResume does not reload countries unless the flag is
     * set again.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        preferenceUtils = AppPreferences.getInstance(activity)
        preferenceManager = ApiUtils.getPreferenceManager(activity)
        ApiUtils.getSdk(activity)
        defaultKeyboardHeight = resources.getDimension(R.dimen.ui_frame_keyboard_height_normal).toInt()
        resources.getDimension(R.dimen.ui_frame_keyboard_width_normal)
        resources.getDimension(R.dimen.ui_frame_keyboard_width_normal)

        // Reads coming_from and signin_screen_type only when arguments exist; without arguments
        // comingFrom stays empty.
        fragmentArgs = arguments
        if (fragmentArgs != null) {
            try {
                val target =
                    fragmentArgs!!.getSerializable("screen_type_target") as ScreenType
            } catch (ex: Exception) {
                val target =
                    ScreenType.SIGNIN
            }
            try {
                val source =
                    fragmentArgs!!.getSerializable("screen_type_source") as ScreenType
            } catch (ex: Exception) {
                val target =
                    ScreenType.SIGNIN
            }
            comingFrom = fragmentArgs!!.getString("coming_from") as String
            signInScreenType = fragmentArgs!!.getInt("signin_screen_type")
            Logger.log("NewSignInFragment", "Signin Type $signInScreenType")
        }
        enterEmailOrMobileHint =
            resources.getString(R.string.enter_your_email_or_mobile)
        enterPasswordHint = resources.getString(R.string.enter_your_password)
        backLabel = resources.getString(R.string.action_back)
        previousLabel = resources.getString(R.string.action_previous)
        nextLabel = resources.getString(R.string.action_next)
        signInLabel = resources.getString(R.string.action_sing_in)
        resources.getString(R.string.change_country_code)
        resources.getString(R.string.forgotPassword)
        resources.getString(R.string.sign_in_with_otp)
        resources.getString(R.string.sign_in_with_email)
        // Only resource IDs are stored; setBackgroundResource resolves them when they are applied.
        normalFieldBackground = R.drawable.text_field_background_normal
        focusedFieldBackground = R.drawable.text_field_background_focused
        errorFieldBackground = R.drawable.text_field_background_error
        darkGrayColor = resources.getColor(R.color.dark_gray_2)
        manateeColor = resources.getColor(R.color.us_manatee)
        AppConstants.countryPickerShown = false
    }

    /**
     * Inflates the layout, binds every view field, builds both keyboards, and sets up the help
     * line and D-pad key listeners. The step state itself is applied later, in onActivityCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(
            R.layout.fragment_new_sign_in,
            container, false
        )
        this.rootView = view
        bindEmptyViews(view)
        sessionListener = this


        progressBar5 = view.findViewById(R.id.progressBar)
        // The progress bar stays visible until onActivityCreated has finished its setup.
        progressBar5?.visibility = View.VISIBLE
        val fragmentHeading = view.findViewById<AppCompatTextView>(R.id.fragment_heading)
        val mainRoot = view.findViewById<LinearLayout>(R.id.mainLayout)
        keyboardLayout = view.findViewById(R.id.keyboardLayout)
        keyboardView = view.findViewById(R.id.keyboardView)
        inputFieldHint = view.findViewById(R.id.inputFieldHint)
        actionLeftButton = view.findViewById(R.id.action_left)
        actionRightButton = view.findViewById(R.id.action_right)
        val mobileOrEmailContainer = view.findViewById<LinearLayout>(R.id.mobileOrEmailContainer)
        countryCodeContainer = view.findViewById(R.id.countryCodeContainer)
        countryFlagIcon = view.findViewById(R.id.countryFlagIcon)
        countryMobileCodeText = view.findViewById(R.id.countryMobileCode)
        val emailOrMobileContainer = view.findViewById<LinearLayout>(R.id.mobileOrEmailContainer)
        emailOrMobileLabel = view.findViewById(R.id.emailOrMobileFieldLabel)
        emailOrMobileFocusIndicator =
            view.findViewById(R.id.emailOrMobileFieldFocusIndicator)
        emailOrMobileInput = view.findViewById(R.id.emailOrMobileInputField)
        emailErrorText = view.findViewById(R.id.mobileOrEmailInputErrorField)
        passwordLabel = view.findViewById(R.id.passwordFieldLabel)
        passwordField = view.findViewById(R.id.passwordField)
        passwordErrorText = view.findViewById(R.id.passwordInputErrorField)
        passwordFocusIndicator = view.findViewById(R.id.passwordFocusIndicator)
        val signUpContainer = view.findViewById<LinearLayout>(R.id.sign_up_container)
        val actionButtonFirstRow =
            view.findViewById<LinearLayout>(R.id.action_button_first_row)
        signUpButton = view.findViewById(R.id.action_sign_up)
        changeCountryCodeButton = view.findViewById(R.id.action_change_country_code)
        forgotPasswordButton = view.findViewById(R.id.action_forgot_password)
        showPasswordCheckboxContainer =
            view.findViewById(R.id.show_password_checkbox_container)
        showPasswordCheckbox = view.findViewById(R.id.show_password_checkbox)
        helpLayout = view.findViewById(R.id.help_layout)
        troubleSigningInText = view.findViewById(R.id.trouble_Signing_in)

        // Both step indicators start hidden, so no step is active until showEmailStep runs.
        emailOrMobileFocusIndicator?.visibility = View.INVISIBLE
        passwordFocusIndicator?.visibility = View.INVISIBLE
        // The cast to ConstraintLayout.LayoutParams needs keyboardLayout's parent in this layout
        // to be a ConstraintLayout.
        keyboardLayoutParams  = keyboardLayout!!.layoutParams as ConstraintLayout.LayoutParams
        // The step methods build new keyboards whenever they switch, so these two instances are
        // replaced by showEmailStep and showPasswordStep.
        primaryKeyboardView = NetworkUtils
            .createKeyboardFactory(activity, (this))
            .createKeyboard(3)
        secondaryKeyboardView = NetworkUtils
            .createKeyboardFactory(activity, (this))
            .createKeyboard(2)
        preferenceUtils = preferenceUtils
            ?: AppPreferences.getInstance(activity)

        // The help line is shown only when a help_web_page_url preference is set, and it shows the
        // URL itself as its text.
        val webPageUrl = preferenceUtils!!.preferences.getString("help_web_page_url", "")!!
        Logger.log("help_web_page", webPageUrl)
        if (webPageUrl.isNotEmpty()) {
            helpLayout?.visibility = View.VISIBLE
            troubleSigningInText?.text = webPageUrl
        } else {
            helpLayout?.visibility = View.GONE
        }

        // These listeners consume some D-pad keys on the three views; see the companion functions
        // for which keys each one takes.
        actionLeftButton?.setOnKeyListener { v, keyCode, event ->
            return@setOnKeyListener isLeftKey(v, keyCode, event)
        }
        signUpButton?.setOnKeyListener { v, keyCode, event ->
            return@setOnKeyListener isUpOrDownKey(v, keyCode, event)
        }
        showPasswordCheckbox?.setOnKeyListener { v, keyCode, event ->
            return@setOnKeyListener isRightKeyDown(v, keyCode, event)
        }
        return view
    }


    /**
     * Applies the first email step, empties both fields, then attaches the listeners. The fields
     * are emptied before the TextWatcher is added, so that reset does not change userType.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showEmailStep()
        emailOrMobileInput!!.setText("")
        passwordField!!.text = ""
        // Focus goes to the keyboard that showEmailStep has just added.
        primaryKeyboardView?.requestFocus()
        progressBar5?.visibility = View.GONE

        emailOrMobileInput?.addTextChangedListener(textWatcher)
        signUpButton?.setOnClickListener(clickListener)
        changeCountryCodeButton?.setOnClickListener(clickListener)
        forgotPasswordButton?.setOnClickListener(clickListener)
        actionRightButton?.setOnClickListener(clickListener)
        actionLeftButton?.setOnClickListener(clickListener)
        showPasswordCheckbox?.setOnCheckedChangeListener(
            PasswordVisibilityListener(
                (this)
            )
        )
        // Fills the country code box from preferences or from IP info.
        loadCountryList()
    }


    /**
     * Takes the current country code from the pref_key_country_code preference, or from the SDK's
     * IP info when the stored value is empty, and looks it up case-insensitively in the SDK
     * country list. A match shows the ISD code and flag and saves the ISD code under
     * pref_key_country_isd_code for the mobile sign-in prefix. Any exception inside is caught and
     * ignored, so the views keep their earlier state.
     */
    fun loadCountryList() {
        //access the countriesList
        Logger.log("NewSignInFragment", "getCountryList-called")
        if (preferenceManager == null) {
            preferenceManager = ApiUtils.getPreferenceManager(activity)
        }

        var countriesList : List<Country>
        var currentCountry: String? = ""
        var currentCountryCode: String? = ""
        try {

            countriesList = OttSDK.getInstance().preferenceManager.countriesList
            // currentCountry is resolved the same way as the code below, but it is only logged.
            currentCountry =
                if (AppPreferences.getInstance(context).preferences.getString("pref_key_country_name", "") != null) {
                    if (AppPreferences.getInstance(context).preferences.getString("pref_key_country_name", "" )!!.length == 0) {
                        preferenceManager?.ipInfo?.country
                    } else {
                        AppPreferences.getInstance(context).preferences.getString("pref_key_country_name", "")
                    }
                } else {
                    AppPreferences.getInstance(context).preferences.getString("pref_key_country_name", "")
                }
            Logger.log("NewSignINFragment", "Current country$currentCountry")
            currentCountryCode =
                if (AppPreferences.getInstance(context).preferences.getString("pref_key_country_code", "") != null) {
                    if (AppPreferences.getInstance(context).preferences.getString("pref_key_country_code", "")!!.length == 0) {
                        preferenceManager?.ipInfo?.countryCode
                    } else {
                        AppPreferences.getInstance(context).preferences.getString("pref_key_country_code", "")
                    }
                } else {
                    AppPreferences.getInstance(context).preferences.getString("pref_key_country_code", "")
                }
            Logger.log("NewSignINFragment", "Current country code$currentCountryCode")
            // Every matching entry is applied in turn, so when several share a code the last one
            // wins. With no match, the box and the stored ISD code keep their earlier values.
            for (i in countriesList.indices) {
                if (countriesList[i].code.equals(currentCountryCode, ignoreCase = true)) {
                    Logger.log(
                        "NewSignInFragment",
                        "countrycode-set " + countriesList[i].isdCode
                    )
                    // For example, isdCode 44 shows +44, while the preference keeps 44 without the
                    // plus, which the sign-in path joins as 44-number.
                    val isdCodeText = "+" + countriesList[i].isdCode
                    countryMobileCodeText!!.setText(isdCodeText)
                    preferenceUtils?.editor?.putString("pref_key_country_isd_code", countriesList[i].isdCode.toString())?.commit()
                    Logger.log("NewSignInFragment", "Flag icon" + countriesList[i].iconUrl)
                    Glide
                        .with(requireActivity())
                        .load(countriesList[i].iconUrl)
                        .into(countryFlagIcon!!)
                }
            }
            // When this reload follows the country picker, the flag is reset and the error on the
            // active step is cleared.
            if (AppConstants.countryPickerShown) {
                AppConstants.countryPickerShown = false
                clearErrors()
            }
        } catch (ex: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.log("NewSignINFragment", "onResume")
        // The country list is reloaded only when countryPickerShown was set while this screen was
        // away.
        if (AppConstants.countryPickerShown) {
            loadCountryList()
        }
        // The actions are shown again only when this fragment is on top of
        // FragmentHelperActivity's stack.
        if (activity == null) return
        if (activity is FragmentHelperActivity
            && (activity as FragmentHelperActivity).isTopFragment(this)
        ) {
            Logger.log("NewSignInFragment", "Hided")
            setActionsVisible(true)
        }
    }

    override fun loadData() {
    }

    /**
     * Empties the stored country name and code when the fragment is destroyed, so the next
     * loadCountryList starts from IP info; pref_key_country_isd_code is not cleared. The step is
     * skipped when there is no activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger.log("NewSignINFragment", "onDestroy")
        if (activity == null) return
        AppPreferences.getInstance(context).editor.putString("pref_key_country_name", "").commit()
        AppPreferences.getInstance(context).editor.putString("pref_key_country_code", "").commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.log("NewSignINFragment", "onDestroyView")
    }

    /**
     * Handles key presses from the KeyboardFactory keyboards. Apart from the three fixed codes
     * below, each branch writes to the field of the active step, found from the focus indicators.
     */
    override fun onKeyPressed(key: Keyboard.Key?) {
        when (key!!.codes[0]) {
            -5 -> {
                // Code -5 removes the last character of the active field, so abc becomes ab. On an
                // empty field it does nothing and leaves any error shown.
                if (emailOrMobileFocusIndicator!!.visibility == View.VISIBLE) {
                    val input = emailOrMobileInput!!.text.toString()
                    if (input.length > 0) {
                        clearErrors()
                        val inputAfterBackSpace =
                            input.substring(0, input.length - 1)
                        emailOrMobileInput!!.setText(inputAfterBackSpace)
                        emailOrMobileInput!!.setSelection(emailOrMobileInput!!.text!!.length)
                    }
                } else if (passwordFocusIndicator!!.visibility == View.VISIBLE) {
                    val input = passwordField!!.text.toString()
                    if (input.length > 0) {
                        clearErrors()
                        val inputAfterBackSpace =
                            input.substring(0, input.length - 1)
                        passwordField!!.text = inputAfterBackSpace
                    }
                }
            }
            -1 -> {}
            // Code -1 is ignored; code 32 appends a space to the active field.
            32 -> if (emailOrMobileFocusIndicator!!.visibility ==
                View.VISIBLE
            ) {
                appendToEditText(emailOrMobileInput!!, " ")
            } else if (passwordFocusIndicator!!.visibility ==
                View.VISIBLE
            ) {
                appendToTextView(passwordField!!, " ")
            }
            // This code is ignored.
            123123 -> {}
            // These three codes always act on the email field, whatever the step: any text from
            // the first @ onward is removed and then the key's label is appended, so ab@cd with
            // label xy gives abxy.
            54319, 54320, 54321 -> {
                val input = emailOrMobileInput!!.text.toString()
                if (input.indexOf('@') >= 0) {
                    emailOrMobileInput!!.setText(input.substring(0, input.indexOf('@')))
                }
                appendToEditText(emailOrMobileInput!!, key.label)
            }
            else -> if (emailOrMobileFocusIndicator!!.visibility ==
                View.VISIBLE
            ) {
                // Any other code appends the key's label to the active field; with neither step
                // active it does nothing.
                appendToEditText(emailOrMobileInput!!, key.label)
            } else if (passwordFocusIndicator!!.visibility ==
                View.VISIBLE
            ) {
                appendToTextView(passwordField!!, key.label)
            }
        }
    }

    /**
     * D-pad filters used with setOnKeyListener. Returning true consumes the event, so the default
     * focus move in that direction is not applied.
     */
    companion object {
        /**
         * Consumes left presses on action_left for both the down and up events; it checks the
         * event's own key code, not the keyCode argument.
         */
        private fun isLeftKey(v: View?, keyCode: Int, event: KeyEvent): Boolean =
            event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT

        /**
         * Consumes only the down event of a right press on the show-password checkbox.
         */
        private fun isRightKeyDown(v: View?, keyCode: Int, event: KeyEvent): Boolean =
            (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_DOWN)

        /**
         * Consumes up and down presses on the sign-up button, for both the down and up events.
         */
        private fun isUpOrDownKey(v: View?, keyCode: Int, event: KeyEvent): Boolean =
            event.keyCode == KeyEvent.KEYCODE_DPAD_UP || event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN

    }

}
