/*
 * Collects an email address or mobile number through on-screen keyboards, checks it, and asks the
 * SDK user manager to send a one-time password for forgot-password, email-verify or mobile-verify
 * screens. onAttach reads the screen type and resource strings, onCreateView binds views and
 * builds both keyboards, and onActivityCreated sets up the screen for its type, wires listeners
 * and loads the country code, in that lifecycle order. Keys from the keyboards arrive in
 * onKeyPressed, which edits inputField. In forgot-password mode a TextWatcher flips inputType
 * between email and mobile as the text changes. The click listener checks the field, writes
 * results into the shared arguments bundle and requests the OTP. Country changes round-trip
 * through the host activity and AppConstants.countryPickerShown.
 */
package com.evberen.ott.otp

import android.content.Context
import android.inputmethodservice.Keyboard
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.evberen.ott.api.ApiUtils as ApiCalls
import com.evberen.ott.api.AppConstants
import com.evberen.ott.api.AppPreferences
import com.evberen.ott.api.Logger2
import com.evberen.ott.api.NetworkUtils
import com.evberen.ott.analytics.ScreenType
import com.evberen.ott.analytics.VerificationType
import com.evberen.ott.ui.activity.FragmentHelperActivity
import com.evberen.ottsdk.OttSDK
import com.evberen.ottsdk.managers.Preferences.PreferenceManager
import com.evberen.scope.tvapp.R
import com.bumptech.glide.Glide
import h.g.keyboard.KeyboardFactory
import java.util.regex.Pattern

/**
 * Implements KeyListener so both keyboards built in onCreateView deliver their keys to
 * onKeyPressed on this fragment.
 */
class ForgotPasswordFragment : BaseContentFragment<Any>(), KeyboardFactory.KeyListener {
    var rootView: View? = null
    var headingText: AppCompatTextView? = null
    var keyboardLayout: RelativeLayout? = null
    var keyboardContainer: LinearLayout? = null
    var inputFieldHint: AppCompatTextView? = null
    var nextButton: AppCompatButton? = null
    var backButton: AppCompatButton? = null
    var emailKeyboard: RecyclerView? = null
    var mobileKeyboard: RecyclerView? = null
    var titleLayout: LinearLayout? = null
    var subtitleText: AppCompatTextView? = null
    var inputFieldLabel: AppCompatTextView? = null
    var countryCodeContainer: LinearLayout? = null
    var countryFlag: AppCompatImageView? = null
    var countryCodeText: AppCompatTextView? = null
    var inputField: AppCompatEditText? = null
    var errorText: AppCompatTextView? = null
    var helperText: AppCompatTextView? = null
    var signUpContainer: LinearLayout? = null
    var signUpButton: AppCompatButton? = null
    var changeCountryButton: AppCompatButton? = null
    var helpLayout: LinearLayout? = null
    var troubleSigningInText: AppCompatTextView? = null
    /**
     * Bundle captured from getArguments() in onAttach; the click handlers write into it and hand
     * it to the next screen, so every put here travels onward.
     */
    private var arguments: Bundle? = null
    val bundle: Bundle? get() = arguments
    var preferenceUtils: AppPreferences? = null
    var preferenceManager: PreferenceManager? = null
    var emailOrMobileHint: String? = null
    var emailHint: String? = null
    var mobileHint: String? = null
    /**
     * Drawable id set in onAttach and read with !! by appendText, onKeyPressed and
     * loadCountryList, so those must not run before onAttach.
     */
    var focusedBackgroundRes: Int? = null
    var errorBackgroundRes: Int? = null
    var mobileOtpMessage: String? = null
    var emailOtpMessage: String? = null
    var screenType: ScreenType? = null
    var progressBar4: ProgressBar? = null

    // input types: 1 = email, 2 = mobile number
    var inputType = 1
    /**
     * inputType is compared against these two values; only the TextWatcher (forgot-password mode)
     * and onActivityCreated (settings modes) change it.
     */
    val emailInputType = 1
    val mobileInputType = 2
    /**
     * Set per screen type in onActivityCreated, possibly replaced by the next-button handler, then
     * sent to generateOTP.
     */
    var otpType: String? = ""

    /**
     * Gives the email keyboard focus, so D-pad input lands on its keys.
     */
    override fun loadData() {
        emailKeyboard?.requestFocus()
    }

    /**
     * Acts on the first code of the key, and key must be non-null. Delete trims one character, for
     * example "abc" to "ab", and moves the cursor to the end; on empty text it does nothing and
     * leaves any error showing.
     */
    override fun onKeyPressed(key: Keyboard.Key?) {
        val keyCode = key!!.codes[0]
        if (keyCode == Keyboard.KEYCODE_DELETE) {
            val previousText = inputField!!.text.toString()
            if (previousText.isNotEmpty()) {
                errorText?.visibility = View.INVISIBLE
                inputField?.setBackgroundResource(
                    focusedBackgroundRes!!
                )
                val newText = previousText.substring(0, previousText.length - 1)
                inputField!!.setText(newText)
                inputField!!.setSelection(inputField!!.text!!.length)
            }
        } else if (keyCode == Keyboard.KEYCODE_SHIFT) {
            // shift is ignored
        } else if (keyCode == 32) {
            // space
            appendText(inputField!!, " ")
        } else if (keyCode == 123123) {
            // no-op
        } else if (keyCode == 54319 || keyCode == 54320 || keyCode == 54321) {
            // Domain keys: drop any existing part from '@' before appending the key's label
            val currentText = inputField!!.text.toString()

            // Check if the current text contains @ symbol
            if (currentText.indexOf('@') >= 0) {
                // For example "ann@x" becomes "ann" before the label is appended; text without '@'
                // just gets the label appended.
                val subStringText = currentText.substring(0, currentText.indexOf('@'))
                inputField!!.setText(subStringText)
            }

            appendText(inputField!!, key.label)
        } else {
            // Every other key appends its label through appendText, which also clears the error
            // state.
            appendText(inputField!!, key.label)
        }
    }

    /**
     * Resolves the country code from pref_key_country_code, falling back to the IP-info country
     * code when the saved value is empty. It then shows the matching country's ISD code and flag
     * and stores the ISD code for the next-button handler.
     */
    fun loadCountryList() {
        Logger2.log("NewForgotPasswordFragment", "getCountryList-called")
        if (preferenceManager == null)
            preferenceManager = ApiCalls.getPreferenceManager(activity)
        try {
            val mCountries = OttSDK.getInstance()
                .preferenceManager.countriesList
            var currentSelectedCountry: String? = if(AppPreferences.getInstance(context).preferences.getString(
                    "pref_key_country_name", "") != null){
                val currentCountryName = AppPreferences.getInstance(context).preferences.getString(
                    "pref_key_country_name", "")
                if(currentCountryName!!.isEmpty()){
                    preferenceManager?.ipInfo?.country
                }else{
                    AppPreferences.getInstance(context).preferences.getString(
                        "pref_key_country_name", ""
                    )
                }
            }else{
                AppPreferences.getInstance(context).preferences.getString(
                    "pref_key_country_name", ""
                )
            }
            Logger2.log("NewForgotPasswordFragment", "Current country$currentSelectedCountry")
            var currentSelectedCountryCode: String? = if(AppPreferences.getInstance(context).preferences.getString(
                    "pref_key_country_code", "") != null){
                val currentCountryCode = AppPreferences.getInstance(context).preferences.getString(
                    "pref_key_country_code", "")
                if(currentCountryCode!!.isEmpty()){
                    preferenceManager?.ipInfo?.countryCode
                }else{
                    AppPreferences.getInstance(context).preferences.getString(
                        "pref_key_country_code", ""
                    )
                }
            }else{
                AppPreferences.getInstance(context).preferences.getString(
                    "pref_key_country_code", ""
                )
            }
            Logger2.log("NewForgotPasswordFragment", "Current country code$currentSelectedCountryCode")
            // Matching ignores case, so a saved code "gb" matches "GB"; with isdCode 44 the label
            // becomes "+44" and "44" is stored. If no country matches, the label and flag keep
            // their previous content.
            for (country in mCountries) {

                if (country.code.equals(currentSelectedCountryCode, ignoreCase = true)) {
                    Logger2.log("NewForgotPasswordFragment", "countrycode-set ${country.isdCode}")
                    val countryCode = "+" + country.isdCode
                    countryCodeText!!.text = countryCode
                    // With preferenceUtils null the ISD code is not saved, and the next-button
                    // handler reads whatever value is already stored.
                    preferenceUtils?.let {
                        it.editor.putString(
                            "pref_key_country_isd_code", country.isdCode.toString()
                        ).commit()
                    }
                    Logger2.log("NewForgotPasswordFragment", "Flag icon${country.iconUrl}")
                    Glide.with(requireActivity())
                        .load(country.iconUrl)
                        .into(countryFlag!!)
                }
            }
            // After a return from the country picker, the flag is cleared so later resumes do not
            // reload again, and any error styling is removed.
            if (AppConstants.countryPickerShown) {
                AppConstants.countryPickerShown = false
                errorText?.visibility = View.INVISIBLE
                inputField?.setBackgroundResource(
                    focusedBackgroundRes!!
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * INVISIBLE keeps the layout space, and turning off focus on the buttons keeps D-pad focus
     * from reaching a hidden screen; onResume calls this with true.
     */
    fun setKeyboardVisible(isVisible: Boolean) {
        if (isVisible) {
            rootView?.visibility = View.VISIBLE
            backButton?.isFocusable = true
            nextButton?.isFocusable = true
        } else {
            rootView?.visibility = View.INVISIBLE
            backButton?.isFocusable = false
            nextButton?.isFocusable = false
        }
    }

    /**
     * Always restyles inputField, whatever field is passed, then rebuilds the text and puts the
     * cursor at the end: "ab" plus "c" gives "abc" with selection 3.
     */
    fun appendText(
        focusedTextView: AppCompatEditText,
        textToAppend: CharSequence
    ) {
        errorText?.visibility = View.INVISIBLE
        inputField?.setBackgroundResource(
            focusedBackgroundRes!!
        )
        focusedTextView.setText(focusedTextView.text.toString() + textToAppend)
        focusedTextView.setSelection(focusedTextView.text!!.length)
    }

    /**
     * Configures the views for one of three screen types; any other type keeps the hidden defaults
     * from onCreateView. The field is cleared first, before the TextWatcher is attached, so the
     * clear does not switch modes.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        inputField?.setText("")
        if (screenType == ScreenType.FORGOT_PASSWORD) {
            otpType = VerificationType.FORGOT_PWD.value
            // Forgot-password mode starts with inputType at its initial email value until the
            // TextWatcher sees text; the helper text is set but hidden.
            inputFieldHint?.text = emailOrMobileHint
            keyboardContainer!!.removeAllViews()
            keyboardContainer!!.addView(emailKeyboard)
            emailKeyboard?.requestFocus()
            headingText?.text = resources.getString(R.string.signin_to_account)
            titleLayout?.visibility = View.VISIBLE
            subtitleText?.visibility = View.VISIBLE
            countryCodeContainer?.visibility = View.GONE
            changeCountryButton?.visibility = View.INVISIBLE
            signUpContainer?.visibility = View.VISIBLE
            inputFieldLabel?.text = resources.getString(R.string.user_name_label)
            inputField?.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                resources.getDrawable(R.drawable.email_field_icon), null
            )
            helperText?.visibility = View.INVISIBLE
            helperText?.text = emailOtpMessage
        } else if (screenType == ScreenType.SETTINGS_EMAIL_VERIFY) {
            otpType = VerificationType.VERIFY_EMAIL.value
            inputFieldHint?.text = emailHint
            keyboardContainer!!.removeAllViews()
            keyboardContainer!!.addView(emailKeyboard)
            emailKeyboard?.requestFocus()
            headingText?.text = resources.getString(R.string.verify_email_id)
            countryCodeContainer?.visibility = View.GONE
            changeCountryButton?.visibility = View.INVISIBLE
            inputFieldLabel?.text =
                resources.getString(R.string.emailFieldHintWithAstrisk)
            inputField?.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                resources.getDrawable(R.drawable.email_field_icon), null
            )
            val user =
                ApiCalls.getSdk(activity).preferenceManager.loggedUser
            // Prefills the logged user's email, so an unchanged entry later maps to VERIFY_EMAIL
            // rather than UPDATE_EMAIL.
            if (user != null && user.email != null && !user.email.isEmpty()) {
                inputField?.setText(user.email)
            }
            helperText?.text = emailOtpMessage
            inputType = emailInputType
        } else if (screenType == ScreenType.SETTINGS_MOBILE_VERIFY) {
            otpType = VerificationType.VERIFY_MOBILE.value
            inputFieldHint?.text = mobileHint
            keyboardContainer!!.removeAllViews()
            keyboardContainer!!.addView(mobileKeyboard)
            mobileKeyboard?.requestFocus()
            headingText?.text = resources.getString(R.string.verify_mobile_number)
            countryCodeContainer?.visibility = View.VISIBLE
            changeCountryButton?.visibility = View.VISIBLE
            inputFieldLabel?.text =
                resources.getString(R.string.mobileNumberFieldWithAstrisk)
            inputField?.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                resources.getDrawable(R.drawable.mobile_field_icon), null
            )
            // Assigning filters replaces any earlier filters on the field with this single length
            // cap.
            inputField?.filters = arrayOf(
                InputFilter.LengthFilter(
                    resources.getInteger(R.integer.mobile_number_length_max)
                )
            )
            val user =
                ApiCalls.getSdk(activity).preferenceManager.loggedUser
            if (user != null && user.phoneNumber != null && !user.phoneNumber.isEmpty()) {
                // Stored numbers have the form "code-number": "44-7700900000" yields "7700900000".
                // Without '-', lastIndexOf returns -1 and the whole string is used.
                val countryCodeSeparator = user.phoneNumber.lastIndexOf('-')
                val countryCodeSubString = user.phoneNumber.substring(countryCodeSeparator + 1)
                inputField?.setText(countryCodeSubString)
            }
            helperText?.text = mobileOtpMessage
            inputType = mobileInputType
        }
        progressBar4?.visibility = View.GONE

        // Only forgot-password mode lets typing switch between email and mobile; the settings
        // modes keep the inputType fixed above.
        if (screenType == ScreenType.FORGOT_PASSWORD) {
            inputField?.addTextChangedListener(textWatcher)
        }
        signUpButton?.setOnClickListener(clickListener)
        changeCountryButton?.setOnClickListener(clickListener)
        nextButton?.setOnClickListener(clickListener)
        backButton?.setOnClickListener(clickListener)
        // Runs on every activity creation so the country label and flag reflect saved or
        // IP-derived data.
        loadCountryList()
    }

    /**
     * Requires attachment: resources and the preference singletons need the host context, and the
     * fields filled here feed onCreateView and onActivityCreated.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        preferenceUtils = AppPreferences.getInstance(activity)
        preferenceManager = ApiCalls.getPreferenceManager(activity)
        ApiCalls.getSdk(activity)
        arguments = getArguments()
        try {
            // A missing or non-ScreenType value makes the cast throw, so the screen defaults to
            // FORGOT_PASSWORD.
            screenType = arguments?.getSerializable(AppConstants.screenTypeTargetKey) as ScreenType
        } catch (e: Exception) {
            screenType = ScreenType.FORGOT_PASSWORD
        }
        try {
            val screenTypeSource =
                arguments?.getSerializable(AppConstants.screenTypeSourceKey) as ScreenType
        } catch (e: Exception) {
            val screenTypeSource = ScreenType.SIGNIN
        }
        val comingFrom = arguments?.getString("coming_from") as String

        // The hint and helper strings are stored here and applied by onActivityCreated and the
        // TextWatcher.
        emailOrMobileHint = resources.getString(R.string.enter_your_email_or_mobile)
        emailHint = resources.getString(R.string.enter_your_email)
        mobileHint = resources.getString(R.string.enter_your_mobile)
        errorBackgroundRes = R.drawable.text_field_background_error
        focusedBackgroundRes = R.drawable.text_field_background_focused
        emailOtpMessage = resources.getString(R.string.otp_will_be_sent_to_email)
        mobileOtpMessage = resources.getString(R.string.otp_will_be_sent_to_mobile)
        val activeColor = resources.getColor(R.color.dark_gray_2)
        val nonActiveColor = resources.getColor(R.color.us_manatee)
    }

    /**
     * Dispatches by view id. The next button validates, stores the input into the bundle and
     * requests an OTP, while sign-up and change-country navigate through the host activity.
     */
    var clickListener = View.OnClickListener { view ->
        var phoneNumber: String? = null
        when (view.id) {
            R.id.action_right -> {
                // Email mode uses NetworkUtils.isValidEmail. Mobile mode checks the length against
                // the min and max integer resources. Either failure shows the error text and error
                // background and yields false.
                val isFieldValid: Boolean =
                    if (inputType == emailInputType && !NetworkUtils.isValidEmail(inputField?.text.toString())) {
                        Logger2.log(
                            "NewForgotPasswordFragment",
                            "User Type" + inputType + " " + inputField!!.length()
                        )
                        Logger2.log("NewForgotPasswordFragment", "Email error")
                        errorText!!.text = resources.getString(R.string.errorWrongEmailOrMobileField)
                        errorText!!.visibility = View.VISIBLE
                        inputField!!.setBackgroundResource(R.drawable.text_field_background_error)
                        false
                    } else if (inputType == mobileInputType && (inputField!!.length() == 0 || inputField!!.length() < resources.getInteger(
                            R.integer.mobile_number_length_min
                        )
                                || inputField!!.length() > resources.getInteger(R.integer.mobile_number_length_max))
                    ) {
                        Logger2.log("NewForgotPasswordFragment", "Mobile error")
                        errorText!!.text = resources.getString(R.string.errorWrongEmailOrMobileField)
                        errorText!!.visibility = View.VISIBLE
                        inputField!!.setBackgroundResource(R.drawable.text_field_background_error)
                        false
                    } else {
                        errorText!!.visibility = View.INVISIBLE
                        true
                    }
                if (isFieldValid) {
                    val user =
                        ApiCalls.getSdk(activity).preferenceManager.loggedUser
                    // The variable holds the raw field text in both modes, so in email mode it
                    // carries the email address.
                    phoneNumber = inputField?.text.toString()
                    // The raw number is kept under "phone_number", then prefixed with the saved
                    // ISD code and '-': "44" and "7700900000" give "44-7700900000". This is the
                    // same form the logged user's number has, so equality picks VERIFY_MOBILE and
                    // a difference picks UPDATE_MOBILE.
                    if (inputType == mobileInputType) {
                        arguments?.putString("phone_number", phoneNumber)
                        phoneNumber =
                            (AppPreferences.getInstance(context).preferences
                                .getString("pref_key_country_isd_code", "")
                                    + "-" + phoneNumber)
                        // Without a logged user phone number, otpType keeps the value chosen in
                        // onActivityCreated; with one, this choice applies on any screen type.
                        if (user != null && user.phoneNumber != null && !user.phoneNumber.isEmpty()) {
                            if (phoneNumber == user.phoneNumber) {
                                otpType = VerificationType.VERIFY_MOBILE.value
                                arguments?.putSerializable(
                                    AppConstants.otpTypeKey, VerificationType.VERIFY_MOBILE
                                )
                            } else {
                                otpType = VerificationType.UPDATE_MOBILE.value
                                arguments?.putSerializable(
                                    AppConstants.otpTypeKey,
                                    VerificationType.UPDATE_MOBILE
                                )
                            }
                        }
                        arguments?.putString("phone_number_with_code", phoneNumber)
                    } else {
                        // The same rule for email: an address equal to the logged user's picks
                        // VERIFY_EMAIL, a different one UPDATE_EMAIL, and no stored email keeps
                        // the earlier otpType.
                        if (user != null && user.email != null && !user.email.isEmpty()) {
                            if (phoneNumber == user.email) {
                                otpType = VerificationType.VERIFY_EMAIL.value
                                arguments?.putSerializable(
                                    AppConstants.otpTypeKey,
                                    VerificationType.VERIFY_EMAIL
                                )
                            } else {
                                otpType = VerificationType.UPDATE_EMAIL.value
                                arguments?.putSerializable(
                                    AppConstants.otpTypeKey,
                                    VerificationType.UPDATE_EMAIL
                                )
                            }
                        }
                        arguments?.putString(AppConstants.emailKey, phoneNumber)
                    }
                    val type = otpType!!
                    // The progress bar is shown and the next button disabled before the request,
                    // so a second press cannot start another request meanwhile.
                    progressBar4?.visibility = View.VISIBLE
                    nextButton?.isEnabled = false
                    ApiCalls.getSdk(activity)
                        .userManager
                        .generateOTP(phoneNumber, type, OtpVerifyCallback(this@ForgotPasswordFragment))
                }
            }

            // Records the origin and target in the bundle and on the host, then has the host add
            // the sign-up screen with the same bundle. The host must be a FragmentHelperActivity
            // or the cast throws.
            R.id.action_sign_up -> {
                arguments?.putString("coming_from", "Forgot_Password")
                arguments?.putSerializable(
                    AppConstants.screenTypeTargetKey, ScreenType.SIGNUP
                )
                arguments?.putSerializable(
                    AppConstants.screenTypeSourceKey, ScreenType.FORGOT_PASSWORD
                )
                (activity as FragmentHelperActivity).targetScreen = ScreenType.SIGNUP
                (activity as FragmentHelperActivity).sourceScreen = ScreenType.FORGOT_PASSWORD
                (activity as FragmentHelperActivity).addFragment(
                    ScreenType.SIGNUP,
                    ScreenType.FORGOT_PASSWORD,
                    arguments
                )
            }

            R.id.action_change_country_code -> {
                // The same bundle is handed on here. onResume reloads the country only when
                // AppConstants.countryPickerShown is true.
                arguments?.putSerializable(
                    AppConstants.screenTypeTargetKey, ScreenType.COUNTRY_CODE_SELECTION
                )
                arguments?.putSerializable(
                    AppConstants.screenTypeSourceKey, ScreenType.FORGOT_PASSWORD
                )
                (activity as FragmentHelperActivity).targetScreen =
                    ScreenType.COUNTRY_CODE_SELECTION
                (activity as FragmentHelperActivity).sourceScreen =
                    ScreenType.FORGOT_PASSWORD
                (activity as FragmentHelperActivity).addFragment(
                    ScreenType.COUNTRY_CODE_SELECTION,
                    ScreenType.FORGOT_PASSWORD,
                    arguments
                )
            }

            // Back delegates to the activity's back handling.
            R.id.action_left -> requireActivity().onBackPressed()
        }
    }
    /**
     * On each change, text made only of digits, '/' and '+' switches to mobile mode with the
     * country code shown. Anything else, including empty text since the pattern needs at least one
     * character, switches to email mode. So "+4477" gives mobile, and "ann" or "" gives email.
     */
    var textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable?) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val text1 = s.toString()
            val p = Pattern.compile("[0-9/+]+")
            val m = p.matcher(text1)
            val isNumber = m.matches()
            if (isNumber) {
                inputType = mobileInputType
                inputField?.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    resources.getDrawable(R.drawable.mobile_field_icon), null
                )
                Logger2.log("NewForgotPasswordFragment", "IS A NUMBER")
                countryCodeContainer!!.visibility = View.VISIBLE
                changeCountryButton!!.visibility = View.VISIBLE
                helperText?.text = mobileOtpMessage
            } else {
                inputType = emailInputType
                inputField?.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    resources.getDrawable(R.drawable.email_field_icon), null
                )
                Logger2.log("NewForgotPasswordFragment", "NOT A NUMBER")
                countryCodeContainer!!.visibility = View.GONE
                changeCountryButton!!.visibility = View.INVISIBLE
                helperText?.text = emailOtpMessage
            }
        }
    }

    /**
     * Clears any picker flag left over, so the first onResume does not reload the country list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getArguments()
        AppConstants.countryPickerShown = false
    }

    /**
     * Inflates and binds the views and builds both keyboards with this fragment as listener;
     * neither keyboard is attached yet, because onActivityCreated adds the right one to
     * keyboardContainer.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(
            R.layout.fragment_new_forgot_password,
            container,
            false
        )
        rootView = view
        bindEmptyViews(view)
        progressBar4 = view.findViewById(R.id.progressBar)
        // The progress bar stays visible until onActivityCreated hides it.
        progressBar4?.visibility = View.VISIBLE

        headingText = view.findViewById(R.id.fragment_heading)
        val mainLayout = view.findViewById<LinearLayout>(R.id.mainLayout)
        keyboardLayout = view.findViewById(R.id.keyboardLayout)
        keyboardContainer = view.findViewById(R.id.keyboardView)
        inputFieldHint = view.findViewById(R.id.inputFieldHint)
        backButton = view.findViewById(R.id.action_left)
        nextButton = view.findViewById(R.id.action_right)
        val keyboardLayoutParams = keyboardLayout!!.layoutParams as ConstraintLayout.LayoutParams
        emailKeyboard = NetworkUtils.getKeyboardFactory(
            activity,
            this
        ).createKeyboard(3)
        mobileKeyboard = NetworkUtils.getKeyboardFactory(
            activity,
            this
        ).createKeyboard(1)
        subtitleText = view.findViewById(R.id.forgotPassword_title2)
        titleLayout = view.findViewById(R.id.forgotPassword_title1)
        inputFieldLabel = view.findViewById(R.id.firstInputFieldLabel)
        inputField = view.findViewById(R.id.firstInputField)
        val userNameFocusIndicator =
            view.findViewById<AppCompatImageView>(R.id.firstInputFieldFocusIndicator)
        errorText = view.findViewById(R.id.firstInputErrorField)
        countryCodeContainer = view.findViewById(R.id.countryCodeContainer)
        countryFlag = view.findViewById(R.id.countryFlagIcon)
        countryCodeText = view.findViewById(R.id.countryMobileCode)
        helperText = view.findViewById(R.id.helperField)
        signUpButton = view.findViewById(R.id.action_sign_up)
        signUpContainer = view.findViewById(R.id.sign_up_container)
        changeCountryButton = view.findViewById(R.id.action_change_country_code)
        helpLayout = view.findViewById(R.id.help_layout)
        troubleSigningInText = view.findViewById(R.id.trouble_Signing_in)
        errorText?.visibility = View.INVISIBLE
        // Normally already set in onAttach; reassigned here only if it is still null.
        if (preferenceUtils == null) {
            preferenceUtils = AppPreferences.getInstance(activity)
        }
        val urlForHelpPage =
            preferenceUtils!!.preferences.getString("help_web_page_url", "")!!
        Logger2.log("help_web_page", urlForHelpPage)
        // A non-empty help URL is shown as text in the help layout; an empty one hides the layout
        // entirely.
        if (urlForHelpPage.isNotEmpty()) {
            helpLayout?.visibility = View.VISIBLE
            troubleSigningInText?.text = urlForHelpPage
        } else {
            helpLayout?.visibility = View.GONE
        }
        // Optional sections start hidden, and onActivityCreated or the TextWatcher reveals them
        // per mode.
        signUpContainer?.visibility = View.GONE
        titleLayout?.visibility = View.GONE

        subtitleText?.visibility = View.GONE
        changeCountryButton?.visibility = View.GONE
        countryCodeContainer?.visibility = View.GONE
        return view
    }

    /**
     * Clears the saved country name and code while still attached, so the next instance falls back
     * to IP info in loadCountryList. The stored ISD code is left as it is.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger2.log("NewForgotPassword", "onDestroy")
        if (activity != null) {
            AppPreferences.getInstance(context).editor.putString(
                "pref_key_country_name", ""
            ).commit()
            AppPreferences.getInstance(context).editor.putString(
                "pref_key_country_code", ""
            ).commit()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger2.log("NewForgotPassword", "onDestroyView")
    }

    /**
     * Reloads the country after a return from the picker, and re-shows the screen and button focus
     * only when the host reports this fragment as the top one.
     */
    override fun onResume() {
        super.onResume()
        if (AppConstants.countryPickerShown) {
            loadCountryList()
        }
        if (activity != null && activity is FragmentHelperActivity) {
            val isTop = (activity as FragmentHelperActivity).isTopFragment(this)
            if (isTop) {
                Logger2.log("NewForgotPasswordFragment", "Hided")
                setKeyboardVisible(true)
            }
        }
    }
}
