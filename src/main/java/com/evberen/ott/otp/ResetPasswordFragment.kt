/*
 * Runs a password screen driven by on-screen keyboards and D-pad keys, in one of two modes chosen
 * by the screen_type_target argument. In RESET_PASSWORD the user enters an OTP, then a new
 * password, then its confirmation; any other mode asks for the current, new and confirm passwords.
 * The active step is not kept in a variable: it is read back from whichever focus indicator image
 * is VISIBLE, and showStep, the key handler, the show-password listener, validation and both
 * action buttons branch on that same test. Keys reach onKeyPressed, which edits the focused field,
 * and Next validates that field, moves to the next step or, on the confirm step, submits through
 * the SDK user manager. onAttach fills the arguments, strings and colours that onCreateView and
 * onActivityCreated read later.
 */
package com.evberen.ott.otp

import android.content.Context
import android.inputmethodservice.Keyboard
import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.evberen.ott.api.ApiUtils
import com.evberen.ott.api.AppPreferences
import com.evberen.ott.api.AppConstants as Constants
import com.evberen.ott.api.Logger2 as Logger
import com.evberen.ott.api.NavigationUtils
import com.evberen.ott.api.NetworkUtils
import com.evberen.ott.analytics.ScreenType
import com.evberen.ott.ui.activity.FragmentHelperActivity
import com.evberen.ott.utils.OtpEditText
import com.evberen.ottsdk.managers.Preferences.PreferenceManager
import com.evberen.ottsdk.model.OTP
import com.evberen.scope.tvapp.R

import h.g.keyboard.KeyboardFactory

/**
 * Receives key presses from the keyboards it builds, because it registers itself as their
 * KeyboardFactory.KeyListener.
 */
class ResetPasswordFragment : BaseContentFragment<Any?>(), KeyboardFactory.KeyListener {
    /**
     * Mode switch read from the arguments. RESET_PASSWORD selects the OTP flow, and any other
     * value, null included, selects the current-password flow.
     */
    var screenType: ScreenType? = null
    /**
     * OTP request reference sent with each resend. requestOtp replaces it with the reference
     * returned by the server, so later resends use the latest one.
     */
    var referenceId: Int? = 0
    /**
     * Username passed to updatePassword. When the arguments hold both keys, the phone number wins
     * over the email.
     */
    var phoneOrEmail = ""
    var rootView: View? = null
    var headingView: AppCompatTextView? = null
    var keyboardLayout: RelativeLayout? = null
    var keyboardView: LinearLayout? = null
    var inputFieldHint: AppCompatTextView? = null
    var leftButton: AppCompatButton? = null
    var rightButton: AppCompatButton? = null
    var resendOtpButton: AppCompatButton? = null
    var showPasswordContainer: LinearLayout? = null
    var showPasswordCheckBox: CheckBox? = null
    var signUpButton: AppCompatButton? = null
    var signUpContainer: LinearLayout? = null
    var otpContainer: LinearLayout? = null

    // OTP
    var otpFieldLabel: AppCompatTextView? = null
    var otpFocusIndicator: AppCompatImageView? = null
    var otpField: AppCompatTextView? = null
    var otpErrorField: AppCompatTextView? = null

    //Current Password
    var currentPasswordContainer: LinearLayout? = null
    var currentPasswordLabel: AppCompatTextView? = null
    var currentPasswordFocusIndicator: AppCompatImageView? = null
    var currentPasswordField: AppCompatTextView? = null
    var currentPasswordErrorField: AppCompatTextView? = null

    // New password
    var newPasswordLabel: AppCompatTextView? = null
    var newPasswordFocusIndicator: AppCompatImageView? = null
    var newPasswordField: AppCompatTextView? = null
    var newPasswordErrorField: AppCompatTextView? = null

    // Confirm password
    var confirmPasswordLabel: AppCompatTextView? = null
    var confirmPasswordFocusIndicator: AppCompatImageView? = null
    var confirmPasswordField: AppCompatTextView? = null
    var confirmPasswordErrorField: AppCompatTextView? = null
    @JvmField var letterKeyboard: RecyclerView? = null
    var numericKeyboard: RecyclerView? = null

    // help
    var helpLayout: LinearLayout? = null
    var troubleSigningInView: AppCompatTextView? = null

    // Constants for the different steps
    val stepOtp = 1
    val stepCurrentPassword = 2
    val stepNewPassword = 3
    val stepConfirmPassword = 4

    // Strings
    var resendOtpText: String? = null
    var currentPasswordHint: String? = null
    var newPasswordHint: String? = null
    var confirmPasswordHint: String? = null
    var otpHint: String? = null
    var leftButtonText: String? = null
    var previousButtonText: String? = null
    var rightButtonText: String? = null
    /**
     * Drawable ids for a field's three looks: normal when not focused, focused when it is the
     * active step, and error after failed validation.
     */
    var normalBackgroundRes: Int? = null
    var focusedBackgroundRes: Int? = null
    var errorBackgroundRes: Int? = null
    /**
     * Resolved colour values, not resource ids, for the active step's label and the other labels.
     */
    var focusedLabelColor: Int? = null
    var unfocusedLabelColor: Int? = null
    /**
     * Starts as the fragment's arguments. The sign-up action replaces it with a modified copy
     * before passing it on.
     */
    var mBundle: Bundle? = null
    var progressBar2: ProgressBar? = null
    var preferenceUtils: AppPreferences? = null
    /**
     * onCreateView replaces it with the configured resend delay in seconds times 1000. For
     * example, a configured "30" gives 30000.
     */
    var resendIntervalMs = 60000 // milliseconds
    var resendTimer: CountDownTimer? = null
    /**
     * Number of resend requests sent so far. It is compared with the configured resend limit and
     * is never reset in this class.
     */
    var resendCount = 0
    /**
     * Read from the arguments in onAttach; the sign-up action writes its own value into the bundle
     * it forwards.
     */
    var comingFrom: String = ""
    var navigationSource: String = ""
    /**
     * Reads everything the later lifecycle steps need, so it must complete before onCreateView and
     * onActivityCreated run.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        preferenceUtils = AppPreferences.getInstance(activity)
        ApiUtils.getPreferenceManager(activity)
        ApiUtils.getSdk(activity)
        // dimension resource lookup; the value is not used
        resources.getDimension(R.dimen.keyboard_height)
        mBundle = arguments

            // Each argument read has its own try block, so one missing or mistyped entry does not
            // stop the others. Casting a missing serializable to ScreenType throws and leaves
            // screenType null, which selects the change-password mode.
            if (mBundle != null) {
                try {
                    screenType = (if (mBundle == null) null else mBundle!!.getSerializable("screen_type_target")) as ScreenType
                } catch (e: Exception) {
                }
                try {
                    val sourceType = (if (mBundle == null) null else mBundle!!.getSerializable("screen_type_source")) as ScreenType
                } catch (e: Exception) {
                }
                try {
                    // Checks the phone key first, so the email is used only when no phone number
                    // was passed.
                    if (mBundle!!.containsKey("phone_number_with_code")) {
                        phoneOrEmail = mBundle!!.getString("phone_number_with_code")!!
                    } else if (mBundle!!.containsKey("email")) {
                        phoneOrEmail = mBundle!!.getString("email")!!
                    }
                } catch (e: Exception) {
                }
                // Bundle.getInt returns 0 when the key is absent, so referenceId becomes 0 rather
                // than null in that case.
                referenceId = if (mBundle == null) null else mBundle!!.getInt("reference_id")
                comingFrom = (if (mBundle == null) null else mBundle!!.getString("coming_from")) as String

            }
        // Caches labels and colours once, so showStep and the validators can switch field
        // appearance without looking up resources again.
        otpHint = resources.getString(R.string.otpFieldhint)
        resendOtpText = resources.getString(R.string.resendOTP)
        currentPasswordHint = resources.getString(R.string.enter_current_password)
        newPasswordHint = resources.getString(R.string.enter_your_new_password)
        confirmPasswordHint = resources.getString(R.string.re_enter_password)
        leftButtonText = resources.getString(R.string.action_back)
        previousButtonText = resources.getString(R.string.action_previous)
        rightButtonText = resources.getString(R.string.action_next)
        normalBackgroundRes = R.drawable.text_field_background_normal
        focusedBackgroundRes = R.drawable.text_field_background_focused
        errorBackgroundRes = R.drawable.text_field_background_error
        focusedLabelColor = resources.getColor(R.color.dark_gray_2)
        unfocusedLabelColor = resources.getColor(R.color.us_manatee)
    }

    /**
     * Binds every view into fields, builds both keyboards, sets up the help link and the resend
     * delay, and creates the resend timer in reset mode. onActivityCreated then picks the mode and
     * the first step.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_reset_password, container, false)
        this.rootView = rootView
        bindEmptyViews(rootView)
        progressBar2 = rootView.findViewById(R.id.progressBar)
        // The progress bar stays visible until onActivityCreated has laid out the first step.
        progressBar2?.visibility = View.VISIBLE
        sessionListener = this
        headingView = rootView.findViewById(R.id.fragment_heading)
        val mainLayout = rootView.findViewById<LinearLayout>(R.id.main_layout)
        keyboardLayout = rootView.findViewById(R.id.keyboardLayout)
        keyboardView = rootView.findViewById(R.id.keyboardView)
        inputFieldHint = rootView.findViewById(R.id.inputFieldHint)
        leftButton = rootView.findViewById(R.id.action_left)
        rightButton = rootView.findViewById(R.id.action_right)
        resendOtpButton = rootView.findViewById(R.id.action_re_send_otp)
        showPasswordContainer = rootView.findViewById(R.id.show_password_checkbox_container)
        showPasswordCheckBox = rootView.findViewById(R.id.show_password_checkbox)
        signUpButton = rootView.findViewById(R.id.action_sign_up)
        signUpContainer = rootView.findViewById(R.id.sign_up_container)
        val newPwdContainer = rootView.findViewById<LinearLayout>(R.id.NewPasswordContainer)
        otpContainer = rootView.findViewById(R.id.otp_container)
        otpFieldLabel = rootView.findViewById(R.id.otp_field_label)
        otpFocusIndicator = rootView.findViewById(R.id.otpFocusIndicator)
        otpField = rootView.findViewById(R.id.otpField)
        otpErrorField = rootView.findViewById(R.id.otpErrorField)
        currentPasswordContainer = rootView.findViewById(R.id.currentPasswordContainer)
        currentPasswordLabel = rootView.findViewById(R.id.currentPasswordFieldLabel)
        currentPasswordFocusIndicator = rootView.findViewById(R.id.currentPasswordFocusIndicator)
        currentPasswordField = rootView.findViewById(R.id.currentPasswordField)
        currentPasswordErrorField = rootView.findViewById(R.id.currentPasswordErrorField)
        newPasswordLabel = rootView.findViewById(R.id.createNewPasswordFieldLabel)
        newPasswordFocusIndicator = rootView.findViewById(R.id.cretePasswordFocusIndicator)
        newPasswordField = rootView.findViewById(R.id.createPasswordField)
        newPasswordErrorField = rootView.findViewById(R.id.createNewPasswordErrorField)
        confirmPasswordLabel = rootView.findViewById(R.id.confirmPasswordFieldLabel)
        confirmPasswordFocusIndicator = rootView.findViewById(R.id.confirmPasswordFocusIndicator)
        confirmPasswordField = rootView.findViewById(R.id.confirmPasswordField)
        confirmPasswordErrorField = rootView.findViewById(R.id.confirmPasswordErrorField)
        val mainLayoutParams = keyboardLayout!!.getLayoutParams() as ConstraintLayout.LayoutParams
        // 2: letter keyboard, 1: numeric keyboard
        letterKeyboard = NetworkUtils.createKeyboardFactory(activity, this).createKeyboard(
            2
        )
        numericKeyboard = NetworkUtils.createKeyboardFactory(activity, this).createKeyboard(
            1
        )
        // Only the OTP indicator can start visible. In reset mode this keeps the current-password
        // branches inactive, because showStep(stepOtp) never touches that indicator.
        currentPasswordFocusIndicator?.setVisibility(View.INVISIBLE)
        newPasswordFocusIndicator?.setVisibility(View.INVISIBLE)
        confirmPasswordFocusIndicator?.setVisibility(View.INVISIBLE)
        helpLayout = rootView.findViewById(R.id.help_layout)
        troubleSigningInView = rootView.findViewById(R.id.trouble_Signing_in)
        // onAttach normally sets this already; the fallback covers the case where it is still
        // null.
        if (preferenceUtils == null) preferenceUtils = AppPreferences.getInstance(activity)
        val help_web_page_url =
            preferenceUtils!!.preferences.getString("help_web_page_url", "")!!
        Logger.log("help_web_page", help_web_page_url)
        // The help row is shown only for a non-empty URL, which is shown as the link text. An
        // absent preference reads as "" and hides the row.
        if (help_web_page_url.length > 0) {
            helpLayout?.visibility = View.VISIBLE
            troubleSigningInView?.text = help_web_page_url
        } else {
            helpLayout?.visibility = View.GONE
        }
        // The resend delay comes from app configuration in seconds. A null, empty or non-numeric
        // value, or any SDK exception, keeps the 60000 ms default.
        try {
            val sdk = ApiUtils.getSdk(activity)
            val validityTime: String? = sdk.getApplicationManager().getAppConfigurations().getEnableOtpResendBtnIn()
            if (validityTime != null && validityTime.length > 0) {
                resendIntervalMs = validityTime.toInt() * 1000
                Logger.log("NewOTPVErificationFragment", resendIntervalMs.toString())
            }
        } catch (e: Exception) {
        }
        // Only the OTP flow has a resend button, so only that mode gets a countdown timer.
        if (screenType == ScreenType.RESET_PASSWORD) {
            resendTimer = OtpCountDownTimer(this, resendIntervalMs.toLong())
        }
        return rootView
    }

    /**
     * Sets up the screen for the selected mode, shows its first step with cleared fields and
     * hidden errors, and then wires the listeners. The listeners are attached after the mode
     * setup, so the show-password listener does not run during this setup.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Logger.log("RPF", "Source$screenType")
        if (screenType == ScreenType.RESET_PASSWORD) {
            headingView!!.text = resources.getString(R.string.reset_password)
            resendOtpButton?.visibility = View.VISIBLE
            showPasswordContainer?.visibility = View.INVISIBLE
            signUpContainer?.visibility = View.VISIBLE
            currentPasswordContainer?.visibility = View.GONE
            otpContainer?.visibility = View.VISIBLE
            showStep(stepOtp)
            numericKeyboard!!.requestFocus()
            otpField!!.setText("")
            newPasswordField!!.setText("")
            confirmPasswordField!!.setText("")
            otpErrorField!!.visibility = View.INVISIBLE
            newPasswordErrorField!!.visibility = View.INVISIBLE
            confirmPasswordErrorField!!.visibility = View.INVISIBLE
            // The resend button starts disabled while the countdown starts. Resending becomes
            // possible again only through the timer or a failed request.
            setButtonState(resendOtpButton!!, false)
            resendTimer?.start()
            progressBar2?.visibility = View.GONE
        } else {
            headingView!!.text = resources.getString(R.string.change_password)
            resendOtpButton?.visibility = View.GONE
            showPasswordContainer?.visibility = View.VISIBLE
            signUpContainer?.visibility = View.GONE
            currentPasswordContainer?.visibility = View.VISIBLE
            otpContainer?.visibility = View.GONE
            // Change mode starts on the current-password step with the letter keyboard focused; no
            // timer is started because none was created.
            showStep(stepCurrentPassword)
            letterKeyboard!!.requestFocus()
            currentPasswordField!!.setText("")
            newPasswordField!!.setText("")
            confirmPasswordField!!.setText("")
            currentPasswordErrorField!!.visibility = View.INVISIBLE
            newPasswordErrorField!!.visibility = View.INVISIBLE
            confirmPasswordErrorField!!.visibility = View.INVISIBLE
            progressBar2?.visibility = View.GONE
        }
        showPasswordCheckBox?.setOnCheckedChangeListener(showPasswordListener)
        rightButton?.setOnClickListener(clickListener)
        leftButton?.setOnClickListener(clickListener)
        signUpButton?.setOnClickListener(clickListener)
        resendOtpButton?.setOnClickListener(clickListener)
        // Returning true for D-pad left on the left button consumes that key, so focus cannot move
        // further left from it.
        leftButton?.setOnKeyListener(View.OnKeyListener { v, i, keyEvent ->
            isDpadLeft(
                v,
                i,
                keyEvent
            )
        })
        // Consumes D-pad right on the show-password checkbox, so focus cannot leave it to the
        // right.
        showPasswordCheckBox?.setOnKeyListener(View.OnKeyListener { v, i, event ->
            isDpadRight(
                v,
                i,
                event
            )
        })
    }

    /**
     * Moves the visual focus to one step. It sets the hint, the keyboard, the button labels, the
     * indicator visibility, the field backgrounds and the label colours. Because other code reads
     * the current step from the indicators, calling this is what changes the step.
     */
    fun showStep(step: Int) {
        // The OTP step uses the numeric keyboard and hides the show-password row, since the OTP
        // has no password visibility toggle.
        if (step == stepOtp) {
            inputFieldHint!!.text = otpHint
            keyboardView!!.removeAllViews()
            keyboardView!!.addView(numericKeyboard)
            leftButton!!.text = leftButtonText
            rightButton!!.text = rightButtonText
            resendOtpButton?.visibility = View.VISIBLE
            showPasswordContainer?.visibility = View.INVISIBLE
            otpFocusIndicator!!.visibility = View.VISIBLE
            newPasswordFocusIndicator!!.visibility = View.INVISIBLE
            confirmPasswordFocusIndicator!!.visibility = View.INVISIBLE
            newPasswordField!!.setBackgroundResource(normalBackgroundRes!!)
            confirmPasswordField!!.setBackgroundResource(normalBackgroundRes!!)
            otpFieldLabel?.setTextColor(focusedLabelColor!!)
            newPasswordLabel?.setTextColor(unfocusedLabelColor!!)
            confirmPasswordLabel?.setTextColor(unfocusedLabelColor!!)
        } else if (step == stepCurrentPassword) {
            inputFieldHint!!.text = currentPasswordHint
            keyboardView!!.removeAllViews()
            // A new letter keyboard is built each time instead of re-adding the stored one. The
            // stored field is then pointed at the new keyboard.
            letterKeyboard = NetworkUtils.createKeyboardFactory(activity, this)
                .createKeyboard(2)
            keyboardView!!.addView(letterKeyboard)
            leftButton!!.text = leftButtonText
            rightButton!!.text = rightButtonText
            newPasswordFocusIndicator!!.visibility = View.INVISIBLE
            confirmPasswordFocusIndicator!!.visibility = View.INVISIBLE
            currentPasswordFocusIndicator?.visibility = View.VISIBLE
            currentPasswordField?.setBackgroundResource(focusedBackgroundRes!!)
            currentPasswordLabel?.setTextColor(focusedLabelColor!!)
            newPasswordField?.setBackgroundResource(normalBackgroundRes!!)
            newPasswordLabel?.setTextColor(unfocusedLabelColor!!)
            confirmPasswordField?.setBackgroundResource(normalBackgroundRes!!)
            confirmPasswordLabel?.setTextColor(unfocusedLabelColor!!)
            // Restores this field's saved show-password choice. setChecked calls
            // showPasswordListener only when the checked state changes, so the field's input type
            // is reapplied only on a change.
            if (currentPasswordVisible) {
                showPasswordCheckBox?.setChecked(true)
            } else {
                showPasswordCheckBox?.setChecked(false)
            }
        } else if (step == stepNewPassword) {
            inputFieldHint!!.text = newPasswordHint
            // Arriving from the OTP step needs a switch to the letter keyboard and a visible
            // show-password row. Arriving from the current-password step needs only that field's
            // focus look reset. Coming back from the confirm step matches neither branch.
            if (otpFocusIndicator?.getVisibility() == View.VISIBLE) {
                keyboardView!!.removeAllViews()
                letterKeyboard = NetworkUtils.createKeyboardFactory(activity, this).createKeyboard(
                    2
                )
                keyboardView!!.addView(letterKeyboard)
                letterKeyboard!!.requestFocus()
                otpFieldLabel!!.setTextColor(unfocusedLabelColor!!)
                otpFocusIndicator!!.visibility = View.INVISIBLE
                showPasswordContainer?.visibility = View.VISIBLE
            } else if (currentPasswordFocusIndicator!!.getVisibility() == View.VISIBLE) {
                currentPasswordFocusIndicator!!.visibility = View.INVISIBLE
                currentPasswordLabel?.setTextColor(unfocusedLabelColor!!)
                currentPasswordField?.setBackgroundResource(normalBackgroundRes!!)
            }
            // From the new-password step onward the left button reads Previous instead of Back.
            leftButton!!.text = previousButtonText
            rightButton!!.text = rightButtonText
            newPasswordFocusIndicator!!.visibility = View.VISIBLE
            confirmPasswordFocusIndicator!!.visibility = View.INVISIBLE
            newPasswordField?.setBackgroundResource(focusedBackgroundRes!!)
            newPasswordLabel?.setTextColor(focusedLabelColor!!)
            confirmPasswordLabel?.setTextColor(unfocusedLabelColor!!)
            confirmPasswordField?.setBackgroundResource(normalBackgroundRes!!)
            if (newPasswordVisible) {
                showPasswordCheckBox?.setChecked(true)
            } else {
                showPasswordCheckBox?.setChecked(false)
            }
        } else if (step == stepConfirmPassword) {
            inputFieldHint!!.text = confirmPasswordHint
            newPasswordFocusIndicator!!.visibility = View.INVISIBLE
            confirmPasswordFocusIndicator!!.visibility = View.VISIBLE
            newPasswordLabel?.setTextColor(unfocusedLabelColor!!)
            confirmPasswordLabel?.setTextColor(focusedLabelColor!!)
            newPasswordField?.setBackgroundResource(normalBackgroundRes!!)
            confirmPasswordField?.setBackgroundResource(focusedBackgroundRes!!)
            if (confirmPasswordVisible) {
                showPasswordCheckBox?.setChecked(true)
            } else {
                showPasswordCheckBox?.setChecked(false)
            }
        }
    }

    /**
     * Per-field memory of the show-password checkbox, restored by showStep when that field becomes
     * active again.
     */
    var currentPasswordVisible = false
    var newPasswordVisible = false
    var confirmPasswordVisible = false
    /**
     * Applies the checkbox state to the field whose indicator is visible and records it for that
     * field. When the OTP step is active, no branch matches and nothing changes.
     */
    val showPasswordListener: CompoundButton.OnCheckedChangeListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            val inputType: Int
            inputType = if (isChecked) {
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            if (currentPasswordFocusIndicator!!.visibility == View.VISIBLE) {
                if (isChecked) {
                    currentPasswordVisible = true
                } else {
                    currentPasswordVisible = false
                }
                applyInputType(currentPasswordField!!, inputType)
            } else if (newPasswordFocusIndicator!!.visibility == View.VISIBLE) {
                if (isChecked) {
                    newPasswordVisible = true
                } else {
                    newPasswordVisible = false
                }
                applyInputType(newPasswordField!!, inputType)
            } else if (confirmPasswordFocusIndicator!!.visibility == View.VISIBLE) {
                if (isChecked) {
                    confirmPasswordVisible = true
                } else {
                    confirmPasswordVisible = false
                }
                applyInputType(confirmPasswordField!!, inputType)
            }
        }
    }

    /**
     * TYPE_CLASS_TEXT is combined with the variation because a variation has no effect without its
     * class. The text appearance is set again after the type change, using style_checkbox.
     */
    fun applyInputType(focusedTextView: AppCompatTextView, inputType: Int) {
        focusedTextView.inputType = inputType or InputType.TYPE_CLASS_TEXT
        focusedTextView.setTextAppearance(activity, R.style.style_checkbox)
    }

    val clickListener = View.OnClickListener { view -> onActionClick(view) }

    /**
     * Handles the four action buttons; the step each one acts on is read from the focus
     * indicators.
     */
    private fun onActionClick(view: View) {
        val id = view.id
        when (id) {
            // Back from the first step leaves the screen. In OTP mode it uses the activity's back
            // handling, and in change mode it finishes the hosting FragmentHelperActivity. From
            // the new-password step it returns to whichever first step the mode uses; otherwise it
            // falls back to the new-password step.
            R.id.action_left -> if (otpFocusIndicator!!.visibility == View.VISIBLE) {
                requireActivity().onBackPressed()
            } else if (currentPasswordFocusIndicator!!.visibility == View.VISIBLE) {
                (activity as FragmentHelperActivity).finish()
            } else if (newPasswordFocusIndicator!!.visibility == View.VISIBLE) {
                if (screenType == ScreenType.RESET_PASSWORD) showStep(stepOtp) else showStep(
                    stepCurrentPassword
                )
            } else if (confirmPasswordField!!.visibility == View.VISIBLE) {
                showStep(stepNewPassword)
            }
            R.id.action_re_send_otp -> {
                // The timer is cancelled before the limit check. When the limit is reached, no new
                // countdown is started here.
                resendTimer?.cancel()
                try {
                    val resendOtpLimit: String? =
                        ApiUtils.getSdk(activity).getApplicationManager().getAppConfigurations().getResendOtpLimit()
                    // With a configured limit of "3", resendCount values 0, 1 and 2 send requests,
                    // and the fourth press shows the limit toast. A missing limit, or a
                    // non-numeric one whose toInt throws into the catch block, allows unlimited
                    // resends.
                    if (resendOtpLimit != null && resendOtpLimit.length > 0) {
                        if (resendCount >= resendOtpLimit.toInt()) {
                            NavigationUtils.showToast(
                                activity,
                                resources.getString(R.string.otp_limit_exceed),
                                true
                            )
                        } else {
                            requestOtp(referenceId!!.toLong())
                            resendCount++
                        }
                    } else {
                        requestOtp(referenceId!!.toLong())
                        resendCount++
                    }
                } catch (e: Exception) {
                    requestOtp(referenceId!!.toLong())
                    resendCount++
                }
            }
            R.id.action_right -> {
                Logger.log("ResetPasswordFragment", "ValidateFields")
                // The while(true) loop runs at most once and acts as a breakable block. Each
                // failed check shows its error and breaks with isValidated still false; only when
                // every check passes does it clear errors and set the flag.
                var isValidated = false
                while (true) {
                    // Only length is checked here: an empty OTP gets the enter-valid message and 1
                    // to 3 characters get the invalid message. Four or more characters pass.
                    if (otpFocusIndicator!!.visibility == View.VISIBLE && otpField!!.text.length < 4) {
                        Logger.log("ResetPasswordFragment", "OTP error")
                        (otpField as OtpEditText).setOtpError(true)
                        if (otpField!!.text.length == 0) otpErrorField?.text =
                            resources.getString(R.string.enter_valid_otp) else otpErrorField?.text =
                            resources.getString(R.string.invalidOTP)
                        otpErrorField?.visibility = View.VISIBLE
                        break
                    }
                    if (currentPasswordFocusIndicator!!.visibility == View.VISIBLE && validateField(
                            currentPasswordFocusIndicator!!,
                            currentPasswordField!!
                        )
                    ) {
                        Logger.log("ResetPasswordFragment", "Current Password error")
                        currentPasswordErrorField!!.text =
                            resources.getString(R.string.error_valid_password)
                        currentPasswordErrorField!!.visibility = View.VISIBLE
                        break
                    }
                    // The new-password step has two checks: the shared format rule, and, in change
                    // mode only, a rule that the new password must differ from the current one.
                    if (newPasswordFocusIndicator!!.visibility == View.VISIBLE) {
                        if (validateField(
                                newPasswordFocusIndicator!!,
                                newPasswordField!!
                            )
                        ) {
                            Logger.log("ResetPasswordFragment", "Create Password error")
                            if (newPasswordField!!.text.length == 0) newPasswordErrorField!!.text =
                                resources.getString(R.string.error_new_password) else newPasswordErrorField!!.text =
                                resources.getString(R.string.error_valid_password)
                            newPasswordErrorField!!.visibility = View.VISIBLE
                            break
                        }
                        if (screenType == ScreenType.UPDATE_PASSWORD && newPasswordField!!.text.toString() == currentPasswordField!!.text.toString()) {
                            newPasswordErrorField!!.text =
                                resources.getString(R.string.errorNewPasswordShouldNotSame)
                            newPasswordErrorField!!.visibility = View.VISIBLE
                            newPasswordField!!.setBackgroundResource(errorBackgroundRes!!)
                            break
                        }
                    } else if (confirmPasswordFocusIndicator!!.visibility == View.VISIBLE && validateField(
                            confirmPasswordFocusIndicator!!,
                            confirmPasswordField!!
                        )
                    ) {
                        Logger.log("ResetPasswordFragment", "Confirm Password error")
                        if (confirmPasswordField!!.text.length == 0) confirmPasswordErrorField!!.text =
                            resources.getString(R.string.error_re_enter_new_password) else confirmPasswordErrorField!!.text =
                            resources.getString(R.string.error_valid_password)
                        confirmPasswordErrorField!!.visibility = View.VISIBLE
                        break
                    }
                    clearFieldErrors()
                    isValidated = true
                    break
                }
                // A valid step only advances, except the confirm step, which also checks that it
                // matches the new password and then sends the request.
                if (isValidated) {
                    // proceed with password change or reset
                    if (confirmPasswordFocusIndicator!!.visibility == View.VISIBLE) {
                        if (newPasswordField!!.text.toString() == confirmPasswordField!!.text.toString()) {
                            confirmPasswordErrorField!!.visibility = View.INVISIBLE
                            // The Next button is disabled before the SDK call, so the request
                            // cannot be sent twice while it is in flight. Re-enabling it is left
                            // to the callback.
                            progressBar2?.visibility = View.VISIBLE
                            if (screenType == ScreenType.RESET_PASSWORD) {
                                // updatePassword takes the OTP as an Int, so a four-digit entry
                                // such as "0427" is sent as 427.
                                val username = phoneOrEmail
                                val otp: String = otpField!!.text.toString()
                                val password: String = newPasswordField!!.text.toString()
                                if (NetworkUtils.isConnected(activity)) {
                                    progressBar2?.visibility = View.VISIBLE
                                    rightButton?.isEnabled = false
                                    val sdk = ApiUtils.getSdk(activity)
                                    sdk.getUserManager().updatePassword(
                                        username,
                                        otp.toInt(), password,
                                        ResetPasswordCallback(this, username)
                                    )
                                } else {
                                    NavigationUtils.showToast(
                                        activity,
                                        resources.getString(R.string.error_checkinternet),
                                        true
                                    )
                                }
                            } else {
                                // Sends the confirmation field as the new password; at this point
                                // it has already matched the new-password field.
                                val oldPassword: String = currentPasswordField!!.text.toString()
                                val newPassword: String = confirmPasswordField!!.text.toString()
                                if (NetworkUtils.isConnected(activity)) {
                                    progressBar2?.visibility = View.VISIBLE
                                    rightButton?.isEnabled = false
                                    ApiUtils.getSdk(activity).userManager.changePassword(
                                        null,
                                        oldPassword, newPassword, true, ChangePasswordCallback(this)
                                    )
                                } else {
                                    NavigationUtils.showToast(
                                        activity,
                                        resources.getString(R.string.error_checkinternet),
                                        true
                                    )
                                }
                            }
                        } else {
                            confirmPasswordErrorField!!.text =
                                resources.getString(R.string.errorConfirmPasswordDidNotMatch)
                            confirmPasswordErrorField!!.visibility = View.VISIBLE
                            confirmPasswordField!!.setBackgroundResource(errorBackgroundRes!!)
                        }
                    } else if (otpFocusIndicator!!.visibility == View.VISIBLE || currentPasswordFocusIndicator!!.visibility == View.VISIBLE) {
                        showStep(stepNewPassword)
                    } else if (newPasswordFocusIndicator!!.visibility == View.VISIBLE) {
                        showStep(stepConfirmPassword)
                    }
                }
            }
            R.id.action_sign_up -> {
                // Clears the stored country name and code before sign-up opens. The editor is
                // fetched again for each commit.
                if (activity != null) {
                    AppPreferences.getInstance(context).editor.putString("pref_key_country_name", "")
                        .commit()
                    AppPreferences.getInstance(context).editor.putString("pref_key_country_code", "")
                        .commit()
                }
                if (mBundle != null) {
                    // A copy of the fragment's arguments bundle is modified and passed on. Sign up
                    // therefore receives the phone or email and reference id keys along with the
                    // new source and target.
                    mBundle = Bundle(mBundle!!)
                    mBundle!!.putString("coming_from", "Reset_Password")
                }
                if (mBundle != null) {
                    // These null checks re-test mBundle, which was just replaced by a non-null
                    // copy when the arguments existed. Without arguments, sign-up gets a null
                    // bundle and only the activity fields carry the screen types.
                    mBundle!!.putSerializable(
                        "screen_type_target",
                        ScreenType.SIGNUP
                    )
                }
                if (mBundle != null) {
                    mBundle!!.putSerializable(
                        "screen_type_source",
                        ScreenType.RESET_PASSWORD
                    )
                }
                (activity as FragmentHelperActivity).targetScreen = ScreenType.SIGNUP
                (activity as FragmentHelperActivity).sourceScreen = ScreenType.RESET_PASSWORD
                (activity as FragmentHelperActivity).addFragment(
                    ScreenType.SIGNUP,
                    ScreenType.RESET_PASSWORD,
                    mBundle
                )
            }
        }
    }

    /**
     * Returns true when the field is invalid, not when it is valid. It also paints the error
     * background. A field is invalid when it contains a space or its length falls outside the
     * password_length_min to password_length_max resource range. It always returns false when the
     * given indicator is hidden.
     */
    fun validateField(
        focusIndicator: AppCompatImageView,
        focusedField: AppCompatTextView
    ): Boolean {
        if (focusIndicator.visibility == View.VISIBLE && (focusedField.text.toString()
                .contains(" ") || focusedField.getText().length < resources.getInteger(
                R.integer.password_length_min
            ) || focusedField.getText().length > resources.getInteger(
                R.integer.password_length_max
            ))
        ) {
            focusedField.setBackgroundResource(errorBackgroundRes!!)
            return true
        }
        return false
    }

    /**
     * Sends each key to the field whose indicator is visible, testing OTP, current, new and
     * confirm in that order. Only the first element of the key's codes is used.
     */
    override fun onKeyPressed(clickedKey: Keyboard.Key?) {
        val keyCode: Int = clickedKey!!.codes.get(0)
        when (keyCode) {
            Keyboard.KEYCODE_DELETE -> if (otpFocusIndicator!!.visibility == View.VISIBLE) {
                deleteLastCharacter(otpField!!)
            } else if (currentPasswordFocusIndicator!!.visibility == View.VISIBLE) {
                deleteLastCharacter(currentPasswordField!!)
            } else if (newPasswordFocusIndicator!!.visibility == View.VISIBLE) {
                deleteLastCharacter(newPasswordField!!)
            } else if (confirmPasswordFocusIndicator!!.visibility == View.VISIBLE) {
                deleteLastCharacter(confirmPasswordField!!)
            }
            // Shift and code 123123 are accepted and do nothing here; any case change is not
            // handled in this method.
            Keyboard.KEYCODE_SHIFT -> {
            }
            // space key
            32 -> if (otpFocusIndicator!!.visibility == View.VISIBLE) {
                appendText(otpField!!, " ")
            } else if (currentPasswordFocusIndicator!!.visibility == View.VISIBLE) {
                appendText(currentPasswordField!!, " ")
            } else if (newPasswordFocusIndicator!!.visibility == View.VISIBLE) {
                appendText(newPasswordField!!, " ")
            } else if (confirmPasswordFocusIndicator!!.visibility == View.VISIBLE) {
                appendText(confirmPasswordField!!, " ")
            }
            123123 -> {
            }
            else -> {
                // Ordinary keys append their label, so the text added is what the key shows, not a
                // character derived from its code.
                if (otpFocusIndicator!!.visibility == View.VISIBLE) {
                    appendText(otpField!!, clickedKey.label)
                } else if (currentPasswordFocusIndicator!!.visibility == View.VISIBLE) {
                    appendText(currentPasswordField!!, clickedKey.label)
                } else if (newPasswordFocusIndicator!!.visibility == View.VISIBLE) {
                    appendText(newPasswordField!!, clickedKey.label)
                } else if (confirmPasswordFocusIndicator!!.visibility == View.VISIBLE) {
                    appendText(confirmPasswordField!!, clickedKey.label)
                }
            }
        }
    }

    /**
     * Keeps three properties in step: a disabled button is also unfocusable, so D-pad focus skips
     * it, and it gets the dimmed text colour.
     */
    fun setButtonState(button: AppCompatButton, enabled: Boolean) {
        if (enabled) {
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
     * Disables the resend button and shows progress until the SDK callback arrives. Each callback
     * acts only while the fragment is still added, since both use the activity and views.
     */
    fun requestOtp(referenceId: Long) {
        progressBar2?.visibility = View.VISIBLE
        setButtonState(resendOtpButton!!, false)
        ApiUtils.resendOtp(activity, referenceId, object : ApiUtils.ApiCallback {
            override fun onSuccess(response: Any?) {
                val otpresponse = response as OTP
                if (isAdded) {
                    progressBar2?.visibility = View.GONE
                    // Later resends and the reset request rely on the reference from the newest
                    // OTP.
                    this@ResetPasswordFragment.referenceId = otpresponse.getReferenceId()
                    if (otpresponse.getMessage() != null && otpresponse.getMessage().length > 0) NavigationUtils.showToast(
                        activity,
                        otpresponse.getMessage(),
                        true
                    )
                    // Success leaves the button disabled and restarts the countdown. Failure
                    // re-enables the button at once so the user can try again.
                    resendTimer?.start()
                }
            }

            override fun onFailure(error: com.evberen.ottsdk.model.Error?) {
                if (isAdded) {
                    progressBar2?.visibility = View.GONE
                    setButtonState(resendOtpButton!!, true)
                    NavigationUtils.showToast(activity, error?.getMessage(), true)
                }
            }
        })
    }

    /**
     * Clears the error only for the active step's field and returns its background to the focused
     * look. Errors on other fields stay as they are.
     */
    fun clearFieldErrors() {
        if (otpFocusIndicator!!.visibility == View.VISIBLE) {
            otpErrorField!!.visibility = View.INVISIBLE
            (otpField as OtpEditText).setOtpError(false)
        } else if (currentPasswordFocusIndicator!!.visibility == View.VISIBLE) {
            currentPasswordErrorField!!.visibility = View.INVISIBLE
            currentPasswordField!!.setBackgroundResource(focusedBackgroundRes!!)
        } else if (newPasswordFocusIndicator!!.visibility == View.VISIBLE) {
            newPasswordErrorField!!.visibility = View.INVISIBLE
            newPasswordField!!.setBackgroundResource(focusedBackgroundRes!!)
        } else if (confirmPasswordFocusIndicator!!.visibility == View.VISIBLE) {
            confirmPasswordErrorField!!.visibility = View.INVISIBLE
            confirmPasswordField!!.setBackgroundResource(focusedBackgroundRes!!)
        }
    }

    /**
     * Deleting from an empty field does nothing and leaves any error message visible.
     */
    fun deleteLastCharacter(focusedTextView: AppCompatTextView) {
        val text: String = focusedTextView.getText().toString()
        if (text.length > 0) {
            clearFieldErrors()
            val newText: String = text.substring(0, text.length - 1)
            focusedTextView.setText(newText)
        }
    }

    /**
     * Every keystroke clears the active field's error first, so an error lasts only until the next
     * edit.
     */
    fun appendText(focusedTextView: AppCompatTextView, textToAppend: CharSequence) {
        clearFieldErrors()
        focusedTextView.setText(focusedTextView.getText().toString() + textToAppend)
    }

    override fun loadData() {}

    /**
     * Stops the countdown so it does not keep running after the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (resendTimer != null) resendTimer!!.cancel()
    }

    /**
     * Resets the stored user session and language settings, then re-sends the previous user's
     * languages through a new SDK instance. It does nothing when the fragment has no activity.
     */
    fun updateLanguagePreferences() {
        if (activity != null) {
            var languageList = ""
            // The user's languages are read before setLoggedInUser("") clears the stored user.
            if (ApiUtils.getPreferenceManager(activity).loggedUser != null) {

                languageList = ApiUtils.getPreferenceManager(activity).loggedUser.languages
            }
            ApiUtils.getPreferenceManager(activity).setLoggedInUser("")
            ApiUtils.getPreferenceManager(activity).preferedMultiLanguages = ""
            val manager: PreferenceManager = ApiUtils.getPreferenceManager(activity)
            val sdk = ApiUtils.getSdk(activity)
            val contentLangList = sdk.getApplicationManager().getContentLanguages()
            var multiLanguages = ""
            if (contentLangList != null) {
                // Joins the content language codes with commas and removes the trailing comma:
                // codes "en" and "hi" become "en,hi,", which becomes "en,hi". A null or empty list
                // stores "".
                for (i in contentLangList.indices) {
                    multiLanguages += contentLangList[i].code + ","
                }
                if (multiLanguages.endsWith(",")) multiLanguages =
                    multiLanguages.substring(0, multiLanguages.length - 1)
            }
            Logger.log("savedLanguges : ", "+++++++++++$multiLanguages")
            manager.setPreferedMultiLanguages(multiLanguages)
            AppPreferences.getInstance(activity).editor.putString(
                "pref_key_default_selected_networks", ""
            ).commit()
            // The filter preferences are cleared only for the two device brands named in this
            // check, matched without regard to case.
            if (Constants.deviceBrand.equals("Xiaomi", ignoreCase = true) || Constants.deviceBrand.equals("Redmi", ignoreCase = true)) {
                AppPreferences.getInstance(activity).editor.putString(
                    "pref_key_filter_selected_content", null
                ).commit()
                AppPreferences.getInstance(activity).editor.putBoolean(
                    "pref_key_filter_reload",
                    false
                ).commit()
            }
            ApiUtils.createSdkInstance(activity)
            // Preferences are sent back only when the previous user had a non-empty language list.
            if (languageList.isNotEmpty()) {
                Logger.log("ResetPassword", "getLanguagesAPI")
                ApiUtils.createSdkInstance(activity).userManager.updateUserPreferences(
                    languageList,
                    PasswordLanguageCallback(this, languageList)
                )
            }
        }
    }

    companion object {
        /**
         * Returns true only for the ACTION_DOWN of D-pad left, which consumes it. The matching
         * ACTION_UP and all other keys return false and go on to normal handling.
         */
        fun isDpadLeft(v: View, keyCode: Int, event: KeyEvent): Boolean {
            var isDpadLeft = false
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> when (event.action) {
                  KeyEvent.ACTION_DOWN -> isDpadLeft = true
                }
            }
            return isDpadLeft
        }

        /**
         * Same test as isDpadLeft, but for D-pad right. The view argument is not read, so callers
         * may pass null.
         */
        fun isDpadRight(v: View?, keyCode: Int, event: KeyEvent): Boolean {
            var isDpadRight = false
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_RIGHT -> when (event.action) {
                    KeyEvent.ACTION_DOWN -> isDpadRight = true
                }
            }
            return isDpadRight
        }
    }
}
