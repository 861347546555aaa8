/*
 * Runs a three-step sign-up form for TV (email, then mobile number, then password) that is typed
 * on on-screen keyboards from the keyboard factory, not the system input method. No field holds
 * the current step. Every handler works it out from which of the three focus indicator views is
 * VISIBLE, and switchStep() shows one indicator while it swaps the keyboard, prompt, labels and
 * field backgrounds. onAttach must run before onActivityCreated, because it fills the labels,
 * colours, background IDs and keyboard heights that view setup dereferences with !!. The right
 * button checks the current step and then either moves to the next step or, on the password step,
 * puts the entries into the shared argument bundle and calls ApiUtils.signUp. The country code
 * label, flag and stored ISD code come from shared preferences, with the IP lookup as a fallback,
 * and the stored ISD code prefixes the phone number sent at sign-up.
 */
package com.evberen.ott.otp

import android.app.Activity
import android.content.Context
import android.inputmethodservice.Keyboard
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evberen.ott.analytics.DialogType
import com.evberen.ott.analytics.ScreenType
import com.evberen.ott.api.ApiUtils
import com.evberen.ott.api.AppConstants
import com.evberen.ott.api.AppPreferences
import com.evberen.ott.api.Logger2
import com.evberen.ott.api.NavigationUtils
import com.evberen.ott.api.NetworkUtils
import com.evberen.ott.ui.activity.FragmentHelperActivity
import com.evberen.ottsdk.OttSDK
import com.evberen.ottsdk.managers.Preferences.PreferenceManager
import com.evberen.scope.tvapp.R
import h.g.keyboard.KeyboardFactory
import java.util.HashMap

class SignUpFragment : BaseContentFragment<Any?>(), KeyboardFactory.KeyListener {
    /**
     * Set in onAttach, and again in onCreateView if it is still null. It supplies the help,
     * privacy and terms URLs and receives the chosen ISD code.
     */
    private var preferenceUtils: AppPreferences? = null
    var signInButton: AppCompatButton? = null
    private var privacyPolicyText: AppCompatTextView? = null
    private var termsConditionLink: AppCompatTextView? = null
    private var cookiePolicyLink: AppCompatTextView? = null
    private var rootView: View? = null
    /**
     * Gives the IP-based country name and code that populateCountryCodes uses when no country is
     * stored in preferences.
     */
    private var preferenceManager: PreferenceManager? = null
    private var keyboardLayout: RelativeLayout? = null
    private var keyboardView: LinearLayout? = null
    private var inputFieldHint: AppCompatTextView? = null
    private var leftButton: AppCompatButton? = null
    var rightButton: AppCompatButton? = null
    // Layout params of the keyboard layout, used to set the keyboard height per step
    private var rightButtonParams: ConstraintLayout.LayoutParams? = null
    private var promotionalTermLayout: LinearLayout? = null
    private var promotionalTermCheckbox: AppCompatCheckBox? = null
    private var promotionalTermText: AppCompatTextView? = null
    /**
     * Visible from onCreateView until onActivityCreated finishes, and again while a sign-up
     * request is pending.
     */
    var progressBar7: ProgressBar? = null
    private var changeCountryCodeButton: AppCompatButton? = null
    private var showPasswordContainer: LinearLayout? = null
    private var showPasswordCheckbox: CheckBox? = null
    /**
     * The three keyboard views. Each is rebuilt whenever its step is entered, and handleEdgeKey
     * checks focus on these references.
     */
    private var mobileFamily: RecyclerView? = null
    private var emailFamily: RecyclerView? = null
    private var passwordFamily: RecyclerView? = null
    private var emailFieldLabel: AppCompatTextView? = null
    /**
     * The only real EditText in the form. The mobile and password fields are plain text views that
     * onKeyPressed fills one key label at a time.
     */
    var emailInputField: AppCompatEditText? = null
    private var emailFocusIndicator: AppCompatImageView? = null
    var emailErrorField: AppCompatTextView? = null
    private var passwordFieldLabel: AppCompatTextView? = null
    /**
     * Masking of this text view is switched through its transformationMethod by the show-password
     * checkbox.
     */
    var passwordField: AppCompatTextView? = null
    var passwordErrorField: AppCompatTextView? = null
    private var passwordFocusIndicator: AppCompatImageView? = null
    private var mobileFieldLabel: AppCompatTextView? = null
    var mobileNumberField: AppCompatTextView? = null
    private var countryFlagIcon: ImageView? = null
    private var countryMobileCode: AppCompatTextView? = null
    var mobileNumberErrorField: AppCompatTextView? = null
    private var mobileFocusIndicator: AppCompatImageView? = null
    private var countryCodeContainer: LinearLayout? = null
    private var emailPrompt: String? = null
    private var passwordPrompt: String? = null
    private var mobilePrompt: String? = null
    /**
     * Pixel heights read from dimension resources in onAttach and written into the keyboard
     * layout's params when a step starts.
     */
    private var emailKeyboardHeight = 0
    private var passwordKeyboardHeight = 0
    private var mobileKeyboardHeight = 0
    private var actionBackLabel: String? = null
    private var actionPreviousLabel: String? = null
    private var actionNextLabel: String? = null
    /**
     * Drawable resource IDs for field backgrounds, not colours. They are passed straight to
     * setBackgroundResource.
     */
    private var normalBackground = 0
    private var focusedBackground = 0
    var errorBackground = 0
    /**
     * Colour ints for the active and inactive field labels. They stay null until onAttach, and
     * every use dereferences them with !!.
     */
    private var labelColor: Int? = null
    private var mutedColor: Int? = null
    /**
     * Stays empty when the fragment has no arguments. It becomes "Sign_In" when arguments exist
     * without a "coming_from" key.
     */
    var comingFrom = ""
    /**
     * The fragment's arguments Bundle, kept from onAttach. The click handlers add keys to it and
     * pass it to addFragment, so the next screen sees those values.
     */
    private var arguments2: Bundle? = null
    val navigationBundle: Bundle? get() = arguments2
    var signUpCompleted = false
    /**
     * Read only in onResume, where a true value stops navigation from being re-enabled.
     */
    private var isHidden = false
    /**
     * Both URLs stay empty unless preferences hold a non-empty value for them. They are shown in
     * the policy dialogs.
     */
    private var termsUrl = ""
    private var privacyUrl = ""
    private var helpLayout: LinearLayout? = null
    private var troubleSigningInText: AppCompatTextView? = null

    // Steps of switchStep(): 1 = email, 2 = mobile number, 3 = password.
    // Keyboard types of the keyboard factory: 3 = email, 1 = mobile number, 2 = password.
    private fun handleButtonClick(v: View) {
        // Shared by the sign-in, left, right and change-country buttons through clickListener.
        when (v.id) {
            R.id.action_change_country_code -> {
                // The target and source screens go into the bundle and onto the helper activity
                // before addFragment, so the added screen can read either one.
                arguments2?.putSerializable(
                    "screen_type_target",
                    ScreenType.COUNTRY_CODE_SELECTION
                )
                arguments2?.putSerializable(
                    "screen_type_source",
                    ScreenType.SIGNUP
                )
                // The host must be a FragmentHelperActivity, or this cast throws.
                val helperActivity = activity as FragmentHelperActivity
                helperActivity.targetScreen = ScreenType.COUNTRY_CODE_SELECTION
                helperActivity.sourceScreen = ScreenType.SIGNUP
                (activity as FragmentHelperActivity).addFragment(
                    ScreenType.COUNTRY_CODE_SELECTION,
                    ScreenType.SIGNUP,
                    arguments2
                )
            }

            // On the email step the left button cancels the activity. On a later step it goes back
            // one step: mobile goes to email, and password goes to mobile.
            R.id.action_left -> if (emailFocusIndicator?.visibility == View.VISIBLE) {
                requireActivity().setResult(Activity.RESULT_CANCELED)
                requireActivity().finish()
            } else {
                if (mobileFocusIndicator!!.visibility == View.VISIBLE) {
                    switchStep(1)
                } else {
                    switchStep(2)
                }
                // switchStep(1) and switchStep(2) leave the right button label as it is, so it is
                // reset to Next here.
                rightButton!!.text = actionNextLabel
            }

            R.id.action_right -> {
                var err: Boolean
                // The checks below each return on failure. Only one indicator is visible at a
                // time, so at most one check runs per click.
                if (emailFocusIndicator!!.visibility == View.VISIBLE) {
                    // Validate email
                    val emailText = emailInputField!!.text.toString()
                    err = !NetworkUtils.isValidEmail(emailText)
                    if (err) {
                        Logger2.log("NewSignUpFragment", "Email error")
                        emailErrorField!!.text =
                            resources.getString(R.string.errorWrongEmailField)
                        emailErrorField!!.visibility = View.VISIBLE
                        emailInputField!!.setBackgroundResource(R.drawable.text_field_background_error)
                        return
                    }
                }
                if (mobileFocusIndicator!!.visibility == View.VISIBLE) {
                    // Validate mobile number
                    val number = mobileNumberField!!.length()
                    // A zero length is rejected even if the minimum resource is 0.
                    err = number == 0 ||
                            number < resources.getInteger(R.integer.mobile_number_length_min) ||
                            number > resources.getInteger(R.integer.mobile_number_length_max)
                    if (err) {
                        Logger2.log("NewSignUpFragment", "Mobile Number error")
                        mobileNumberErrorField!!.text =
                            resources.getString(R.string.error_valid_mobile_number)
                        mobileNumberErrorField!!.visibility = View.VISIBLE
                        mobileNumberField!!.setBackgroundResource(R.drawable.text_field_background_error)
                        return
                    }
                }
                // The space key can type into the password field, so a space is rejected here
                // along with any length outside the configured bounds.
                if (passwordFocusIndicator!!.visibility == View.VISIBLE) {
                    val password = passwordField!!.text.toString()
                    // Validate passowrd
                    err =
                        password.contains(" ") || passwordField!!.text.length < resources.getInteger(
                            R.integer.password_length_min
                        ) || passwordField!!.text.length > resources.getInteger(R.integer.password_length_max)
                    if (err) {
                        Logger2.log("NewSignInFragment", "Password error")
                        passwordErrorField!!.text =
                            resources.getString(R.string.errorWrongOtpField)
                        passwordErrorField!!.visibility = View.VISIBLE
                        passwordField!!.setBackgroundResource(R.drawable.text_field_background_error)
                        return
                    } else {
                        // A passing check clears the error look of the active field before the
                        // form moves on or submits.
                        resetFieldBackgrounds()
                    }
                } else {
                    resetFieldBackgrounds()
                }
                // This is the same password-step test again, reached only after that step's check
                // passed. It starts the submission instead of moving to another step.
                if (passwordFocusIndicator!!.visibility == View.VISIBLE) {
                    // The button stays disabled while the request runs. In this method it is
                    // re-enabled only on the offline branch.
                    rightButton!!.isEnabled = false
                    progressBar7?.visibility = View.VISIBLE
                    if (activity != null) {
                        // Saves the entries in the shared bundle under fixed keys, so the screens
                        // added later can read them.
                        arguments2?.putString("email", emailInputField!!.text.toString())
                        arguments2?.putString("phone_number", mobileNumberField!!.text.toString())
                        // Builds "<ISD code>-<number>". populateCountryCodes stores the ISD code
                        // without "+", so ISD 44 and 7700900123 give "44-7700900123".
                        val fullPhoneNumber = AppPreferences.getInstance(
                            context
                        ).preferences.getString("pref_key_country_isd_code", "") + "-" + mobileNumberField!!.text

                        arguments2?.putString("phone_number_with_code",
                            fullPhoneNumber
                        )

                        arguments2?.putString("pref_key_user_password_id", passwordField!!.text.toString())
                        // The sign-up call is made only when a network connection is reported.
                        // Otherwise the user sees a toast and the button becomes usable again.
                        if (NetworkUtils.isNetworkConnected(context)) {
                            val email = emailInputField!!.text.toString()
                            val password = passwordField!!.text.toString()
                            // Sends the promotional checkbox state as the opt-in flag. The
                            // callback gets this fragment and the same full phone number that was
                            // stored in the bundle.
                            ApiUtils.signUp(
                                activity,
                                email,
                                fullPhoneNumber,
                                password,
                                promotionalTermCheckbox!!.isChecked,
                                SignUpRequestCallback(this@SignUpFragment, fullPhoneNumber)
                            )
                        } else {
                            NavigationUtils.showToast(
                                activity,
                                resources.getString(R.string.error_checkinternet),
                                true
                            )
                            // Undoes the disabled button and progress bar set above, so the user
                            // can retry.
                            rightButton!!.isEnabled = true
                            progressBar7?.visibility = View.GONE
                        }
                    }
                    // Returning here stops the password step from falling through to the
                    // step-advance code below.
                    return
                }
                // Move on to the next input step
                if (emailFocusIndicator!!.visibility == View.VISIBLE) {
                    // Email moves to mobile, and mobile moves to password. The password step never
                    // gets here.
                    switchStep(2)
                } else if (mobileFocusIndicator!!.visibility == View.VISIBLE) {
                    switchStep(3)
                }
            }

            R.id.action_sign_in -> {
                // Clears the stored country name and code. A later populateCountryCodes then falls
                // back to the IP lookup.
                if (activity != null) {
                    AppPreferences.getInstance(context).editor
                        .putString("pref_key_country_name", "").commit()
                    AppPreferences.getInstance(context).editor
                        .putString("pref_key_country_code", "").commit()
                }
                // Tells the sign-in screen that it was opened from sign-up.
                arguments2?.putString("coming_from", "Sign_Up")
                arguments2?.putSerializable(
                    "screen_type_target",
                    ScreenType.SIGNIN_WITH_EMAIL_OR_MOBILENUMBER
                )
                arguments2?.putSerializable(
                    "screen_type_source",
                    ScreenType.SIGNUP
                )
                val helperActivity = activity as FragmentHelperActivity
                helperActivity.targetScreen = ScreenType.SIGNIN_WITH_EMAIL_OR_MOBILENUMBER
                helperActivity.sourceScreen = ScreenType.SIGNUP
                (activity as FragmentHelperActivity).addFragment(
                    ScreenType.SIGNIN_WITH_EMAIL_OR_MOBILENUMBER,
                    ScreenType.SIGNUP,
                    arguments2
                )
            }

            else -> {}
        }
    }

    // Display selected link text in blue
    private val plainSpan: ClickableSpan = object : ClickableSpan() {
        // Keeps ClickableSpan's default drawing, so the focused link is underlined. Its colour
        // comes from the ForegroundColorSpan added in applyLinkSpan.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
        }

        // Does nothing on click, because policyClickListener on the whole text view handles
        // clicks.
        override fun onClick(widget: View) {}
    }

    // Display selected underlined link text as it is i.e. remove underline
    private val underlinelessSpan: ClickableSpan = object : ClickableSpan() {
        // Turns off only the underline. This is the unfocused look set by applyLinkSpan.
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {}
    }

    /**
     * Restyles a policy link span each time its text view gains or loses focus.
     */
    private val focusChangeListener =
        View.OnFocusChangeListener { v, hasFocus ->
            onPolicyFocusChanged(
                v,
                hasFocus
            )
        }
    private val clickListener = View.OnClickListener { v ->
        handleButtonClick(
            v
        )
    }
    /**
     * Opens the policy message dialog for the clicked text view.
     */
    private val policyClickListener = View.OnClickListener { v ->
        showPolicyDialog(
            v
        )
    }


    /**
     * Finds every view, hides all three focus indicators and reads the help, privacy and terms
     * URLs. The form state is set up later in onActivityCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger2.log("NewSignUpFragment", "onCreateView")
        rootView = inflater.inflate(R.layout.fragment_new_sign_up, container, false)
        // bindEmptyViews receives the inflated root before any view lookups.
        bindEmptyViews(rootView!!)
        progressBar7 = rootView!!.findViewById(R.id.progressBar)
        // The progress bar shows from here until onActivityCreated hides it.
        progressBar7?.visibility = View.VISIBLE
        sessionListener = this
        val heading =
            rootView!!.findViewById<AppCompatTextView>(R.id.fragment_heading)
        val mainLayout = rootView!!.findViewById<LinearLayout>(R.id.mainLayout)
        keyboardLayout = rootView!!.findViewById(R.id.keyboardLayout)
        keyboardView = rootView!!.findViewById(R.id.keyboardView)
        inputFieldHint = rootView!!.findViewById(R.id.inputFieldHint)
        leftButton = rootView!!.findViewById(R.id.action_left)
        rightButton = rootView!!.findViewById(R.id.action_right)

        // Promotional term start
        promotionalTermLayout = rootView!!.findViewById(R.id.promotional_term_layout)
        promotionalTermCheckbox = rootView!!.findViewById(R.id.promotional_term_checkbox)
        promotionalTermText = rootView!!.findViewById(R.id.promotional_term_text)
        // Promotional term end

        // Mobile start
        mobileFocusIndicator = rootView!!.findViewById(R.id.mobileFieldFocusIndicator)
        mobileFieldLabel = rootView!!.findViewById(R.id.mobileInputFieldLabel)
        countryCodeContainer = rootView!!.findViewById(R.id.countryCodeContainer)
        countryFlagIcon = rootView!!.findViewById(R.id.countryFlagIcon)
        countryMobileCode = rootView!!.findViewById(R.id.countryMobileCode)
        mobileNumberField = rootView!!.findViewById(R.id.mobileNumberInputField)
        mobileNumberErrorField = rootView!!.findViewById(R.id.mobileNumberInputErrorField)
        // Mobile end

        // Email start
        emailFieldLabel = rootView!!.findViewById(R.id.emailFieldLabel)
        emailFocusIndicator = rootView!!.findViewById(R.id.emailFieldFocusIndicator)
        emailInputField = rootView!!.findViewById(R.id.emailInputField)
        emailErrorField = rootView!!.findViewById(R.id.emailInputErrorField)
        // Email end

        // Password start
        passwordFieldLabel = rootView!!.findViewById(R.id.passwordFieldLabel)
        passwordField = rootView!!.findViewById(R.id.passwordField)
        passwordErrorField = rootView!!.findViewById(R.id.passwordInputErrorField)
        passwordFocusIndicator = rootView!!.findViewById(R.id.passwordFocusIndicator)
        // Password end

        //Sign-in start
        val linearLayout = rootView!!.findViewById<LinearLayout>(R.id.sign_in_container)
        signInButton = rootView!!.findViewById(R.id.action_sign_in)
        //Sign-in end

        changeCountryCodeButton = rootView!!.findViewById(R.id.action_change_country_code)
        // Display passwrod checkbox
        showPasswordContainer = rootView!!.findViewById(R.id.show_password_checkbox_container)
        showPasswordCheckbox = rootView!!.findViewById(R.id.show_password_checkbox)

        // Privacy policy text start
        val privacyPolicyLayout = rootView!!.findViewById<LinearLayout>(R.id.signup_policy_text)
        privacyPolicyText = rootView!!.findViewById(R.id.privacy_policy_consent_text_start)
        termsConditionLink = rootView!!.findViewById(R.id.terms_condition_hyper_link)
        cookiePolicyLink = rootView!!.findViewById(R.id.cookie_policy_hyper_link)
        // Privacy policy text end

        helpLayout = rootView!!.findViewById(R.id.help_layout)
        troubleSigningInText = rootView!!.findViewById(R.id.trouble_Signing_in)


        // With all indicators hidden, no step is active until onActivityCreated selects the email
        // step.
        emailFocusIndicator?.visibility = View.INVISIBLE
        passwordFocusIndicator?.visibility = View.INVISIBLE
        mobileFocusIndicator?.visibility = View.INVISIBLE
        // The keyboard layout must sit inside a ConstraintLayout for this cast. Later steps change
        // the height on this same params object.
        rightButtonParams = keyboardLayout!!.layoutParams as ConstraintLayout.LayoutParams

        //Creating email keyboard
        emailFamily = NetworkUtils.createKeyboardFactory(activity, this).createKeyboard(3)
        //Creating mobile keyboard
        mobileFamily = NetworkUtils.createKeyboardFactory(activity, this).createKeyboard(1)
        //Creating password keyboard
        passwordFamily = NetworkUtils.createKeyboardFactory(activity, this).createKeyboard(2)

        if (preferenceUtils == null) {
            preferenceUtils = AppPreferences.getInstance(activity)
        }
        // Any non-empty help URL shows the help row, and the URL itself is the visible text.
        val help = preferenceUtils!!.preferences!!
            .getString("help_web_page_url", "")
        Logger2.log("help_web_page", help!!)
        if (help.isNotEmpty()) {
            helpLayout?.visibility = View.VISIBLE
            troubleSigningInText?.text = help
        } else {
            helpLayout?.visibility = View.GONE
        }

        //Setting up privacy and terms and condition urls
        if (preferenceUtils!!.preferences!!
                .getString("privacy_policy_web_page_url", "") != null
        ) {
            if (preferenceUtils!!.preferences!!
                    .getString("privacy_policy_web_page_url", "")!!.isNotEmpty()
            ) {
                privacyUrl = preferenceUtils!!.preferences!!
                    .getString("privacy_policy_web_page_url", "").toString()
            }
        }

        if (preferenceUtils!!.preferences!!
                .getString("terms_and_conditions_web_page_url", "") != null
        ) {
            if (preferenceUtils!!.preferences!!
                    .getString("terms_and_conditions_web_page_url", "")!!.isNotEmpty()
            ) {
                termsUrl = preferenceUtils!!.preferences!!
                    .getString("terms_and_conditions_web_page_url", "").toString()
            }
        }
        return rootView
    }

    /**
     * Puts the form into the email step directly instead of calling switchStep(1). It also clears
     * all three fields and hides their errors, which switchStep does not do.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Removes any earlier keyboard first, so only the new email keyboard is inside
        // keyboardView.
        keyboardView!!.removeAllViews()
        emailFamily = NetworkUtils.createKeyboardFactory(activity, this).createKeyboard(3)
        keyboardView!!.addView(emailFamily)
        emailFamily?.requestFocus()
        // Sets the keyboard height through the layout params taken from keyboardLayout in
        // onCreateView.
        rightButtonParams!!.height = emailKeyboardHeight
        inputFieldHint!!.text = getString(R.string.enter_your_email)
        // These colours and labels come from onAttach, so this method has to run after it.
        emailFieldLabel!!.setTextColor(labelColor!!)
        mobileFieldLabel!!.setTextColor(mutedColor!!)
        passwordFieldLabel!!.setTextColor(mutedColor!!)
        emailInputField!!.setText("")
        passwordField!!.text = ""
        mobileNumberField!!.text = ""
        emailFocusIndicator!!.visibility = View.VISIBLE
        passwordFocusIndicator!!.visibility = View.INVISIBLE
        mobileFocusIndicator!!.visibility = View.INVISIBLE
        emailErrorField!!.visibility = View.INVISIBLE
        passwordErrorField!!.visibility = View.INVISIBLE
        mobileNumberErrorField!!.visibility = View.INVISIBLE
        leftButton!!.text = actionBackLabel
        rightButton!!.text = actionNextLabel
        showPasswordContainer!!.visibility = View.INVISIBLE
        val promotionSpan =
            resources.getString(R.string.promotional_text_span)
        // Each link starts with the unfocused, underline-free style. The focus listener switches
        // styles later.
        applyLinkSpan(promotionalTermText!!, promotionSpan, false)
        applyLinkSpan(
            privacyPolicyText!!,
            resources.getString(R.string.privacy_policy_span),
            false
        )
        applyLinkSpan(
            termsConditionLink!!,
            resources.getString(R.string.terms_condition_span),
            false
        )
        applyLinkSpan(cookiePolicyLink!!, resources.getString(R.string.cookie_policy_span), false)
        // Setup is done here, so the progress bar shown in onCreateView is hidden.
        progressBar7?.visibility = View.GONE
        signInButton!!.setOnClickListener(clickListener)
        leftButton!!.setOnClickListener(clickListener)
        rightButton!!.setOnClickListener(clickListener)
        changeCountryCodeButton!!.setOnClickListener(clickListener)
        // The four policy text views share one focus listener for restyling and one click listener
        // for the dialog.
        promotionalTermText!!.onFocusChangeListener = focusChangeListener
        privacyPolicyText!!.onFocusChangeListener = focusChangeListener
        cookiePolicyLink!!.onFocusChangeListener = focusChangeListener
        termsConditionLink!!.onFocusChangeListener = focusChangeListener
        promotionalTermText!!.setOnClickListener(policyClickListener)
        privacyPolicyText!!.setOnClickListener(policyClickListener)
        cookiePolicyLink!!.setOnClickListener(policyClickListener)
        termsConditionLink!!.setOnClickListener(policyClickListener)

        // Unchecked masks the password. Checked removes the transformation, so the typed
        // characters show as they are.
        showPasswordCheckbox?.setOnCheckedChangeListener { _, b: Boolean ->
            if(!b){
                passwordField!!.transformationMethod = PasswordTransformationMethod.getInstance()
            }else{
                passwordField!!.transformationMethod = null
            }
        }

        // Fills in the country code label, the flag and the stored ISD code before the user
        // reaches the mobile step.
        populateCountryCodes()

        // The left button consumes every DPAD_LEFT event, so focus cannot move further left from
        // it.
        leftButton?.setOnKeyListener { v, keyCode, event ->
            isDpadLeft(
                v,
                keyCode,
                event
            )
        }
        // DPAD_RIGHT on the right button moves focus to the sign-in button instead of letting the
        // system pick a target.
        rightButton?.setOnKeyListener { v, keyCode, event ->
            onDpadRightKey(
                v,
                keyCode,
                event
            )
        }

        Logger2.log("NewSignUpFragment", "onActivityCreated")
    }


    private fun isDpadLeft(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Returns true for both the down and up events of DPAD_LEFT, and false for every other
        // key, so those keys keep their normal handling.
        return event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT
    }

    private fun onDpadRightKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only the key-down event moves focus. The key-up event returns false and is left to the
        // system.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_DOWN) {
            signInButton!!.requestFocus()
            return true
        }
        return false
    }

    // Keeps focus on the first key of the given keyboard when moving left,
    // and hands focus to the sign-in button after its last key when moving right
    fun handleEdgeKey(keyboardType: Int, movingLeft: Boolean): Boolean {
        if (keyboardType == 1) {
            if (mobileFamily != null && mobileFamily!!.hasFocus()) {
                if (movingLeft) {
                    // Blocks DPAD_LEFT on the first child, so focus stays inside the keyboard.
                    if (mobileFamily!!.indexOfChild(mobileFamily!!.focusedChild) == 0 && NetworkUtils.isDpadLeftPressed()) {
                        return true
                    }
                } else if (mobileFamily!!.indexOfChild(mobileFamily!!.focusedChild) == 3 && NetworkUtils.isDpadRightPressed()) {
                    signInButton!!.requestFocus()
                    return true
                }
            }
        } else if (keyboardType == 2) {
            if (passwordFamily != null && passwordFamily!!.hasFocus()) {
                if (movingLeft) {
                    if (passwordFamily!!.indexOfChild(passwordFamily!!.focusedChild) == 0 && NetworkUtils.isDpadLeftPressed()) {
                        return true
                    }
                } else if (passwordFamily!!.indexOfChild(passwordFamily!!.focusedChild) == 4 && NetworkUtils.isDpadRightPressed()) {
                    signInButton!!.requestFocus()
                    return true
                }
            }
        } else if (keyboardType == 3) {
            if (emailFamily != null && emailFamily!!.hasFocus()) {
                if (movingLeft) {
                    if (emailFamily!!.indexOfChild(emailFamily!!.focusedChild) == 0 && NetworkUtils.isDpadLeftPressed()) {
                        return true
                    }
                } else if (emailFamily!!.indexOfChild(emailFamily!!.focusedChild) == 5 && NetworkUtils.isDpadRightPressed()) {
                    signInButton!!.requestFocus()
                    return true
                }
            }
        }
        return false
    }

    /**
     * Resolves the country, preferring a non-empty stored value and otherwise using the IP lookup.
     * It then finds the matching country in the SDK list and applies its ISD code and flag. Any
     * exception is caught and ignored, and the label and flag keep their earlier values.
     */
    private fun populateCountryCodes() {
        if (null == preferenceManager) {
            preferenceManager = ApiUtils.getPreferenceManager(activity)
        }
        Logger2.log("NewSignUPFragment", "getCountryList-called")
        try {
            val countries = OttSDK
                .getInstance().preferenceManager.countriesList
            // For example, if "pref_key_country_name" is stored as "", ipInfo.country is used.
            // Here the name is only logged.
            var selectedCountry = if (AppPreferences.getInstance(
                    context
                ).preferences.getString("pref_key_country_name", "") != null
            ) {
                if (AppPreferences.getInstance(context).preferences.getString(
                        "pref_key_country_name",
                        ""
                    )!!.isEmpty()
                ) preferenceManager?.ipInfo?.country else
                    AppPreferences.getInstance(context).preferences.getString(
                        "pref_key_country_name",
                        ""
                    )
            } else {
                AppPreferences.getInstance(context).preferences.getString(
                    "pref_key_country_name",
                    ""
                )
            }
            Logger2.log("NewSignUPFragment", "Current country$selectedCountry")
            // The ISO code picked here, the stored value or the IP value in the same way, is the
            // one matched against the SDK country list.
            var countryIsoCode =
                if (AppPreferences.getInstance(context).preferences.getString(
                        "pref_key_country_code",
                        ""
                    ) != null
                ) {
                    if (AppPreferences.getInstance(context).preferences.getString(
                            "pref_key_country_code",
                            ""
                        )!!.isEmpty()
                    ) preferenceManager?.ipInfo?.countryCode else AppPreferences.getInstance(
                        context
                    ).preferences.getString("pref_key_country_code", "")
                } else {
                    AppPreferences.getInstance(context).preferences.getString(
                        "pref_key_country_code",
                        ""
                    )
                }
            Logger2.log("NewSignUPFragment", "Current country code$countryIsoCode")
            // The match ignores case. When several countries match, the last one wins. When none
            // match, the label, flag and stored ISD code stay unchanged.
            for (country in countries) {
                if (country.code.equals(countryIsoCode, ignoreCase = true)) {
                    Logger2.log("NewSignUPFragment", "countrycode-set " + country.isdCode)
                    countryMobileCode!!.text = "+" + country.isdCode
                    // Stored without the "+" that the label shows. The right button reads it to
                    // build the full phone number.
                    preferenceUtils?.editor
                        ?.putString(
                            "pref_key_country_isd_code",
                            country.isdCode.toString()
                        )
                        ?.commit()
                    Logger2.log("NewSignUPFragment", "Flag icon" + country.iconUrl)
                    Glide.with(requireActivity())
                        .load(country.iconUrl)
                        .into(countryFlagIcon!!)
                }
            }
            // The flag is cleared once it has been handled. onAttach also resets it, and onResume
            // checks it before calling this method.
            if (AppConstants.refreshCountries) {
                AppConstants.refreshCountries = false
                resetFieldBackgrounds()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * INVISIBLE hides the form but keeps its layout space. Unfocusable navigation buttons cannot
     * take D-pad focus while the form is hidden.
     */
    fun setNavigationEnabled(enabled: Boolean) {
        rootView?.visibility = if (enabled) View.VISIBLE else View.INVISIBLE
        leftButton?.isFocusable = enabled
        rightButton?.isFocusable = enabled
    }


    /**
     * Matches each policy view to its own span string and reapplies it with the new focus state.
     */
    private fun onPolicyFocusChanged(v: View, hasFocus: Boolean) {
        when (v.id) {
            R.id.cookie_policy_hyper_link -> {
                Logger2.log("PolicyFocusListener", "cookie_policy_hyper_link")
                applyLinkSpan(
                    v as AppCompatTextView,
                    resources.getString(R.string.cookie_policy_span),
                    hasFocus
                )
            }

            R.id.privacy_policy_consent_text_start -> {
                Logger2.log("PolicyFocusListener", "privacy_policy_consent_text_start")
                applyLinkSpan(
                    v as AppCompatTextView,
                    resources.getString(R.string.privacy_policy_span),
                    hasFocus
                )
            }

            R.id.promotional_term_text -> {
                Logger2.log("PolicyFocusListener", "promotional_term_text")
                applyLinkSpan(
                    v as AppCompatTextView,
                    resources.getString(R.string.promotional_text_span),
                    hasFocus
                )
            }

            R.id.terms_condition_hyper_link -> {
                Logger2.log("PolicyFocusListener", "terms_condition_hyper_link")
                applyLinkSpan(
                    v as AppCompatTextView,
                    resources.getString(R.string.terms_condition_span),
                    hasFocus
                )
            }

            else -> {}
        }
    }

    /**
     * The promotional text and the terms link both show termsUrl. The cookie link shows a string
     * resource instead of a stored URL.
     */
    private fun showPolicyDialog(v: View) {
        val dialogParams = HashMap<String, Any?>()
        dialogParams["dialog_key_action_label"] = getString(R.string.action_close)
        when (v.id) {
            R.id.cookie_policy_hyper_link -> {
                dialogParams["dialog_key_message"] = getString(R.string.cookie_url)
            }

            R.id.privacy_policy_consent_text_start -> {
                dialogParams["dialog_key_message"] = "Please visit \n$privacyUrl"
            }

            R.id.promotional_term_text -> {
                dialogParams["dialog_key_message"] = "Please visit \n$termsUrl"
            }

            R.id.terms_condition_hyper_link -> {
                dialogParams["dialog_key_message"] = "Please visit \n$termsUrl"
            }

            else -> {}
        }
        // The close label and message go to the popup dialog as a parameter map.
        NavigationUtils.showDialog(activity, DialogType.DIALOG_POPUP_MESSAGE, dialogParams, null, null)
    }


    /**
     * Each step builds a new keyboard from the factory, puts it in place of the old one and
     * applies that keyboard's height. Values other than 1, 2 and 3 change nothing. Exactly one
     * focus indicator ends up visible, and every other handler relies on that.
     */
    fun switchStep(step: Int) {
        if (step == 1) {
            emailInputField!!.setBackgroundResource(focusedBackground)
            mobileNumberField!!.setBackgroundResource(normalBackground)
            countryCodeContainer!!.setBackgroundResource(normalBackground)
            passwordField!!.setBackgroundResource(normalBackground)
            inputFieldHint!!.text = emailPrompt
            keyboardView!!.removeAllViews()
            emailFamily = NetworkUtils.createKeyboardFactory(activity, this).createKeyboard(3)
            keyboardView!!.addView(emailFamily)
            rightButtonParams!!.height = emailKeyboardHeight
            leftButton!!.text = actionBackLabel
            emailFocusIndicator!!.visibility = View.VISIBLE
            mobileFocusIndicator!!.visibility = View.INVISIBLE
            passwordFocusIndicator!!.visibility = View.INVISIBLE
            promotionalTermLayout!!.visibility = View.VISIBLE
            // The change-country button shows only on the mobile step.
            changeCountryCodeButton!!.visibility = View.GONE
            showPasswordContainer!!.visibility = View.INVISIBLE
            emailFieldLabel!!.setTextColor(labelColor!!)
            passwordFieldLabel!!.setTextColor(mutedColor!!)
            mobileFieldLabel!!.setTextColor(mutedColor!!)
        } else if (step == 2) {
            mobileNumberField!!.setBackgroundResource(focusedBackground)
            countryCodeContainer!!.setBackgroundResource(focusedBackground)
            emailInputField!!.setBackgroundResource(normalBackground)
            passwordField!!.setBackgroundResource(normalBackground)
            inputFieldHint!!.text = mobilePrompt
            keyboardView!!.removeAllViews()
            // The mobile and password keyboards use the same height dimension.
            rightButtonParams!!.height = mobileKeyboardHeight
            mobileFamily = NetworkUtils.createKeyboardFactory(activity, this).createKeyboard(1)
            keyboardView!!.addView(mobileFamily)
            leftButton!!.text = actionPreviousLabel
            emailFocusIndicator!!.visibility = View.INVISIBLE
            mobileFocusIndicator!!.visibility = View.VISIBLE
            passwordFocusIndicator!!.visibility = View.INVISIBLE
            changeCountryCodeButton!!.visibility = View.VISIBLE
            showPasswordContainer!!.visibility = View.INVISIBLE
            promotionalTermLayout!!.visibility = View.VISIBLE
            emailFieldLabel!!.setTextColor(mutedColor!!)
            passwordFieldLabel!!.setTextColor(mutedColor!!)
            mobileFieldLabel!!.setTextColor(labelColor!!)
        } else if (step == 3) {
            emailFocusIndicator!!.visibility = View.INVISIBLE
            mobileFocusIndicator!!.visibility = View.INVISIBLE
            passwordFocusIndicator!!.visibility = View.VISIBLE
            passwordField!!.setBackgroundResource(focusedBackground)
            mobileNumberField!!.setBackgroundResource(normalBackground)
            countryCodeContainer!!.setBackgroundResource(normalBackground)
            emailInputField!!.setBackgroundResource(normalBackground)
            inputFieldHint!!.text = passwordPrompt
            keyboardView!!.removeAllViews()
            passwordFamily = NetworkUtils.createKeyboardFactory(activity, this).createKeyboard(2)
            keyboardView!!.addView(passwordFamily)
            rightButtonParams!!.height = passwordKeyboardHeight
            changeCountryCodeButton!!.visibility = View.GONE
            promotionalTermLayout!!.visibility = View.VISIBLE
            // The show-password option appears only while the password step is active.
            showPasswordContainer!!.visibility = View.VISIBLE
            leftButton!!.text = actionPreviousLabel
            rightButton!!.text = actionNextLabel
            emailFieldLabel!!.setTextColor(mutedColor!!)
            passwordFieldLabel!!.setTextColor(labelColor!!)
            mobileFieldLabel!!.setTextColor(mutedColor!!)
        }
    }


    override fun onKeyPressed(key: Keyboard.Key?) {
        // Only the key's first code picks the action. A null key throws at the !!.
        when (key!!.codes[0]) {
            Keyboard.KEYCODE_DELETE ->             // Deleting last character
                if (emailFocusIndicator!!.visibility == View.VISIBLE) {
                    // Current input field is email
                    val emailText = emailInputField!!.text.toString()
                    if (emailText.isNotEmpty()) {
                        resetFieldBackgrounds()
                        // Trims the last character, then moves the cursor to the end, because
                        // setText puts it back at the start.
                        emailInputField!!.setText(emailText.substring(0, emailText.length - 1))
                        emailInputField!!.setSelection(emailInputField!!.text!!.length)
                    }
                } else if (passwordFocusIndicator!!.visibility == View.VISIBLE) {
                    // Current input is password
                    deleteLastChar(passwordField!!)
                } else if (mobileFocusIndicator!!.visibility == View.VISIBLE) {
                    // CUrrent input is mobile number
                    deleteLastChar(mobileNumberField!!)
                }

            Keyboard.KEYCODE_SHIFT -> {}
            // A space goes only into the email or password field. The mobile field never receives
            // one.
            32 ->             // SPACE Button
                if (emailFocusIndicator!!.visibility == View.VISIBLE) {
                    // Current input field is email
                    appendToEditText(emailInputField!!, " ")
                } else if (passwordFocusIndicator!!.visibility == View.VISIBLE) {
                    // Current input is password
                    appendToTextView(passwordField!!, " ")
                }

            // Key code ignored by this screen
            123123 -> {}

            // Domain keys: replace any domain already typed in the email field
            54319, 54320, 54321 -> {
                val email = emailInputField!!.text.toString()
                if (email.indexOf('@') >= 0) {
                    emailInputField!!.setText(email.substring(0, email.indexOf('@')))
                }
                appendToEditText(emailInputField!!, key.label)
            }

            else -> {
                // Appends the key label to whichever field's indicator is visible.
                if (emailFocusIndicator!!.visibility == View.VISIBLE) {
                    // Current input field is email
                    appendToEditText(emailInputField!!, key.label)
                } else if (passwordFocusIndicator!!.visibility == View.VISIBLE) {
                    // Current input is password
                    appendToTextView(passwordField!!, key.label)
                } else if (mobileFocusIndicator!!.visibility == View.VISIBLE) {
                    // CUrrent input is mobile number
                    appendToTextView(mobileNumberField!!, key.label)
                }
            }
        }
    }

    /**
     * Does nothing on empty text, and in that case the error styling also stays.
     */
    private fun deleteLastChar(textView: AppCompatTextView) {
        val text = textView.text.toString()
        if (text.isNotEmpty()) {
            resetFieldBackgrounds()
            textView.text = text.substring(0, text.length - 1)
        }
    }

    /**
     * Rebuilds the text with the value at the end, and moves the cursor there because setText
     * resets it.
     */
    private fun appendToEditText(editText: AppCompatEditText, value: CharSequence) {
        resetFieldBackgrounds()
        editText.setText(editText.text.toString() + value)
        editText.setSelection(editText.text!!.length)
    }

    /**
     * Clears any error on the active field before adding the value.
     */
    private fun appendToTextView(textView: AppCompatTextView, value: CharSequence) {
        resetFieldBackgrounds()
        textView.text = textView.text.toString() + value
    }

    // Reset red border of all edit text to focused state
    private fun resetFieldBackgrounds() {
        // Only the active field is restyled. Inactive fields keep whatever background switchStep
        // gave them.
        if (emailFocusIndicator!!.visibility == View.VISIBLE) {
            emailErrorField!!.visibility = View.INVISIBLE
            emailInputField!!.setBackgroundResource(focusedBackground)
        } else if (passwordFocusIndicator!!.visibility == View.VISIBLE) {
            passwordErrorField!!.visibility = View.INVISIBLE
            passwordField!!.setBackgroundResource(focusedBackground)
        } else if (mobileFocusIndicator!!.visibility == View.VISIBLE) {
            mobileNumberErrorField!!.visibility = View.INVISIBLE
            mobileNumberField!!.setBackgroundResource(focusedBackground)
        }
    }

    private fun applyLinkSpan(textView: AppCompatTextView, span: String, hasFocus: Boolean) {
        val promotionalTermTextValue = textView.text.toString()
        val spannableString = SpannableString(promotionalTermTextValue)
        val start = promotionalTermTextValue.indexOf(span)
        if (start >= 0) {
            if (hasFocus) spannableString.setSpan(
                plainSpan, start, start + span.length,
                0
            ) else spannableString.setSpan(
                underlinelessSpan, start, start + span.length,
                0
            )
            // The colour span is the same in both states, so focus changes only the underline.
            spannableString.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.us_day_selected)), start,
                start + span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            textView.text = spannableString
        }
    }

    override fun loadData() {
        // No need to fetch data
    }

    /**
     * Runs before the view is created and fills every label, colour, background ID and keyboard
     * height that the view code reads with !!.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        Logger2.log("NewSignUpFragment", "onAttach")
        preferenceUtils = AppPreferences.getInstance(activity)
        preferenceManager = ApiUtils.getPreferenceManager(activity)
        ApiUtils.getSdk(activity)
        // toInt() truncates the dimension in pixels, so 240.6 px becomes 240.
        emailKeyboardHeight = resources.getDimension(R.dimen.keyboard_height_email).toInt()
        passwordKeyboardHeight = resources.getDimension(R.dimen.keyboard_height).toInt()
        mobileKeyboardHeight = resources.getDimension(R.dimen.keyboard_height).toInt()
        val args = this.arguments
        arguments2 = args
        // comingFrom changes only when arguments exist.
        if (args != null) {
            if (args.containsKey("coming_from")) comingFrom =
                arguments2?.getString("coming_from").toString()
            else
                comingFrom = "Sign_In"
        }
        // Initialize prompt text
        emailPrompt = resources.getString(R.string.enter_your_email)
        passwordPrompt = resources.getString(R.string.enter_your_password)
        mobilePrompt = resources.getString(R.string.enter_your_mobile)
        actionBackLabel = resources.getString(R.string.action_back)
        actionPreviousLabel = resources.getString(R.string.action_previous)
        actionNextLabel = resources.getString(R.string.action_next)
        // Initialize backgrounds
        normalBackground = R.drawable.text_field_background_normal
        focusedBackground = R.drawable.text_field_background_focused
        errorBackground = R.drawable.text_field_background_error
        // Initialize colors
        labelColor = resources.getColor(R.color.dark_gray_2)
        mutedColor = resources.getColor(R.color.us_manatee)
        // Clears the flag on attach, so a value left over from earlier does not trigger a country
        // refresh in onResume.
        AppConstants.refreshCountries = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {

        }
    }


    override fun onDestroy() {
        super.onDestroy()
        if (activity != null) {
            // Clears the stored country name and code when the fragment is destroyed, so the next
            // populateCountryCodes uses the IP lookup.
            AppPreferences.getInstance(context).editor!!
                .putString("pref_key_country_name", "").commit()
            AppPreferences.getInstance(context).editor!!
                .putString("pref_key_country_code", "").commit()
        }
    }


    override fun onResume() {
        super.onResume()
        // Updates the country display only when the flag is set. populateCountryCodes then clears
        // the flag.
        if (AppConstants.refreshCountries) {
            populateCountryCodes()
        }
        Logger2.log("NewSignUpFragment", "onResume")
        // Shows the form and re-enables its navigation buttons only when this fragment is on top
        // of the helper activity and isHidden is false.
        if (activity != null && activity is FragmentHelperActivity) {
            if ((activity as FragmentHelperActivity).isTopFragment(
                    this
                ) && !isHidden
            ) {
                Logger2.log("NewSignUpFragment", "Hided")
                setNavigationEnabled(true)
            }
        }
    }
}
