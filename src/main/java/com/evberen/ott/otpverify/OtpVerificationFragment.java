package com.evberen.ott.otpverify;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppPreferences;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NetworkUtils;
import com.evberen.ott.otp.BaseContentFragment;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ottsdk.OttSDK;
import com.evberen.scope.tvapp.R;

/**
 * Screen where the OTP is typed on an on-screen keyboard, resent under a countdown and a
 * configured limit, and submitted. onAttach reads the arguments and onActivityCreated binds the
 * views; the click handlers rely on both having run.
 */
public class OtpVerificationFragment extends BaseContentFragment implements h.g.keyboard.KeyboardFactory.KeyListener {

    public final String TAG = OtpVerificationFragment.class.getSimpleName();
    public Activity activity;
    public Bundle arguments;
    public TextView inputHint,otpField;
    public TextView otpErrorField;
    public TextView otpSentDetails;
    public TextView troubleSigningInText;
    public LinearLayout helpLayout;
    public String mobileNumber = "";
    public Button resendButton, backButton, submitButton;
    public ScreenType screenType;
    public String referenceId = null;
    /**
     * -1 when the argument is present but null or not numeric, and null when the argument is
     * absent. It is passed unchanged to resendOTP.
     */
    public Long otpReferenceId;
    public View rootView;
    /**
     * Counts resend requests that were started, whether or not they succeeded; it is compared
     * against the configured resend limit.
     */
    public int resendCount = 0;
    public String phoneNumberArg;
    public int maxOtpLength;
    /**
     * Replaced in onActivityCreated by the configured value, which is given in seconds.
     */
    public  int resendIntervalMs = 60000; // Default time: 1 minute
    public RecyclerView keyboardList;
    public String comingFrom = "";
    public CountDownTimer resendTimer;
    /**
     * Set when a submission starts and cleared by ResetSubmitFlagRunnable after one second, not by
     * the verification result.
     */
    public boolean otpSubmitting = false;

    /**
     * Requests focus on the submit button.
     * <p>
     * Overrides the parent class's {@code loadData} method.
     * </p>
     */
    @Override
    public void loadData() {
        submitButton.requestFocus(); // Set initial focus to the submit button.
    }

    /**
     * Handles key press events from the on-screen keyboard.
     * <p>
     * This method updates the OTP input field based on the key pressed:
     * - Removes the last character if the backspace key is pressed.
     * - Appends the pressed key's label to the current OTP input text.
     * </p>
     *
     * @param key The key that was pressed.
     */
    @Override
    public void onKeyPressed(Keyboard.Key key) {
        // Handle backspace key
        if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
            // Backspace on empty input does nothing, and any error state stays visible.
            TextView otpInput = this.otpField;
            String otpInputText = otpInput.getText().toString();
            int inputTextLength = otpInputText.length();
            if (inputTextLength > 0) {
                otpInput.setBackgroundResource(R.drawable.text_field_background_focused);
                otpErrorField.setVisibility(View.INVISIBLE);
                otpInput.setText(otpInputText.substring(0, inputTextLength - 1));
            }
        } else {
             // Any other key appends its label. The LengthFilter installed in onActivityCreated
             // caps the text at maxOtpLength.
             TextView otpInput = this.otpField;
            CharSequence label = key.label;
            String otpInputText = otpInput.getText().toString();
            otpInput.setBackgroundResource(R.drawable.text_field_background_focused);
            otpErrorField.setVisibility(View.INVISIBLE);
            otpInput.setText(otpInputText + label);
        }
    }

    /**
     * Updates the state of the resend OTP button.
     * <p>
     * Enables or disables the resend button.
     * </p>
     *
     * @param enabled Whether the resend button should be enabled.
     */
    public final void setResendButtonEnabled(boolean enabled) {
        // Focusability is toggled with the enabled state, so D-pad focus cannot land on the
        // disabled resend button.
        if (enabled) {
            resendButton.setFocusable(true);
            resendButton.setTextColor(activity.getResources().getColor(R.color.white));
            resendButton.setEnabled(true);
        } else {
            resendButton.setFocusable(false);
            resendButton.setTextColor(activity.getResources().getColor(R.color.us_day_normal));
            resendButton.setEnabled(false);
        }
    }

    /**
     * Called when the activity is created.
     * <p>
     * This method initializes UI components, sets up listeners, and configures the
     * initial state of the fragment, including navigation and OTP-related UI elements.
     * </p>
     *
     * @param savedInstanceState The saved state of the activity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = rootView;
        bindEmptyViews(view);
        ((FragmentHelperActivity) activity).hideProgressBar();
        setProgressVisible(true); // Show progress indicator

        sessionListener = this;

        // Initialize UI components
        inputHint = view.findViewById(R.id.inputFieldHint);
        otpField = view.findViewById(R.id.otpField);
        otpErrorField = view.findViewById(R.id.otpErrorField);
        resendButton = view.findViewById(R.id.action_re_send_otp);
        backButton = view.findViewById(R.id.action_left);
        submitButton = view.findViewById(R.id.action_right);
        otpSentDetails = view.findViewById(R.id.otp_sent_details);
        troubleSigningInText = view.findViewById(R.id.trouble_Signing_in);
        helpLayout = view.findViewById(R.id.help_layout);

        submitButton.setText(getString(R.string.submit_otp));
        RelativeLayout keyboardLayout = view.findViewById(R.id.keyboardLayout);
        // Set the height of the keyboard layout
        RelativeLayout.LayoutParams keyboardLayoutParams = (RelativeLayout.LayoutParams) keyboardLayout.getLayoutParams();
        keyboardLayoutParams.height = (int) activity.getResources().getDimension(R.dimen.keyboard_window_layout_normal_height);

        // Load keyboard
        LinearLayout keyboardView = view.findViewById(R.id.keyboardView);
        // Key presses from this keyboard come back through onKeyPressed(Keyboard.Key) because this fragment
        // is passed as the listener.
        keyboardList = NetworkUtils.createKeyboard(activity, this).createKeyboard(1);
        keyboardView.addView(keyboardList);

        // Retrieve resend interval from app configurations
        try {
            // Any missing configuration or non-numeric value ends up in the catch below, and the
            // 60000 ms default stays.
            String enableOtpResendBtnIn = ApiUtils.getSdk(activity).getApplicationManager().getAppConfigurations().getEnableOtpResendBtnIn();
            if (enableOtpResendBtnIn != null && !enableOtpResendBtnIn.isEmpty()) {
                // For example, "45" gives 45000 ms.
                resendIntervalMs = Integer.parseInt(enableOtpResendBtnIn)*1000;
            }
        } catch (Exception e) {
            // Keep the default interval
        }

        // Built only after the interval is resolved, because CountDownTimer fixes its duration at
        // construction. ResendOtpCallback restarts this same instance.
        resendTimer = new OtpCountDownTimer(this, resendIntervalMs, 1000); // UI updates every second
        SharedPreferences preferences = AppPreferences.getInstance(activity).preferences;
        String help_web_url  =preferences.getString("help_web_page_url", "");
        // The help row is shown only when a non-empty help URL is stored, and the URL itself is
        // the visible text.
        if (help_web_url != null && !help_web_url.isEmpty()) {
            helpLayout.setVisibility(View.VISIBLE);
            Logger2.info("help_web_apge", help_web_url);
            troubleSigningInText.setText(""+help_web_url);
        } else {
            helpLayout.setVisibility(View.GONE);
        }
        // Started whether or not a reference ID exists; the resend button is disabled below only
        // when it does.
        resendTimer.start();
        // Unlike the resend interval, this has no fallback. The configured value must parse as an
        // integer.
        maxOtpLength = Integer.valueOf(OttSDK.getInstance().getApplicationManager().getAppConfigurations().getMaxOTPLength());
        // Set input length limit
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(maxOtpLength);
        otpField.setFilters(filterArray);

        // new Handler() binds to the calling thread's looper, here the main thread, so the delayed
        // focus request runs on the UI thread.
        new Handler().postDelayed(() -> keyboardList.requestFocus(), 300);
        this.inputHint.setText(this.getString(R.string.otpFieldhint));

        // Handle reference ID and phone number display
        String refId = referenceId;
        // Requires phoneNumberArg to be non-null and at least four characters long. For example,
        // "9876543210" is shown as " ******3210". The suffix comes from mobileNumber but uses
        // phoneNumberArg's length; onAttach sets both from the same argument.
        if (refId != null) {
            String phoneNumber = this.phoneNumberArg;
            int phoneLength = phoneNumber.length();
            String maskedNumber = "";
            if (phoneLength > 0) {
                if (mobileNumber != null && !mobileNumber.isEmpty()) {
                    maskedNumber += " ******" + mobileNumber.substring(phoneLength - 4, phoneLength);
                } else {
                    maskedNumber += " ******" + phoneNumber.substring(phoneLength - 4, phoneLength);
                }
            }
            otpSentDetails.setText(getResources().getString(R.string.otp_has_sent_to)+maskedNumber);
            // Resend stays disabled until the countdown's onFinish enables it. The progress
            // indicator is hidden only in this branch.
            setResendButtonEnabled(false);
            setProgressVisible(false);
        }
        resendButton.setOnClickListener(this.clickListener);
        backButton.setOnClickListener(this.clickListener);
        submitButton.setOnClickListener(this.clickListener);
    }


    /**
     * Called when the fragment is attached to an activity.
     * <p>
     * This method is responsible for performing some initial setup when the fragment
     * is attached to its hosting activity. It retrieves the activity instance,
     * preferences, and previously passed arguments from the hosting activity.
     * </p>
     *
     * @param context The context to which the fragment is being attached.
     */
    @Override
    public void onAttach(Context context) {
        // onAttach runs before onCreateView and onActivityCreated, so the fields parsed here are
        // ready for view setup.
        super.onAttach(context);
        activity = this.getActivity(); // Get the hosting activity.
        AppPreferences.getInstance(activity); // Initialize shared preferences
        arguments = this.getArguments(); // Retrieve arguments passed to the fragment

        // Any exception, including a null arguments bundle, is swallowed. The fields then keep
        // their defaults: referenceId null, mobileNumber "", and comingFrom "".
        try {
            // Check if referenceId is passed in the arguments
            if (arguments.containsKey("reference_id")) {
                referenceId = arguments.getString("reference_id");
            }
            // Check if otpReferenceId is passed and parse it
            if (arguments.containsKey("otp_reference_id")) {
                try {
                    String refIdString = arguments.getString("otp_reference_id");
                    if(refIdString!=null) {
                        otpReferenceId = Long.parseLong(refIdString); // Convert to Long
                    }else{
                        otpReferenceId = -1L; // Default value if not provided
                    }
                } catch (NumberFormatException e) {
                    otpReferenceId = -1L; // Default value if not numeric
                }
            }
            // Retrieve phone number from arguments if provided
            if (arguments.containsKey("phone_number")) {
                phoneNumberArg = arguments.getString("phone_number");
                // Both start out equal. The submit handler builds the number it sends to the API
                // from mobileNumber.
                mobileNumber = phoneNumberArg;
            }

            if (arguments.containsKey("coming_from")) {
                // "details_page" makes a successful verification for a user without languages
                // finish the activity instead of opening the languages screen.
                comingFrom = arguments.getString("coming_from");
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Called when the fragment's view is being created.
     * <p>
     * This method inflates the layout for the fragment and sets the screen type
     * for OTP verification.
     * </p>
     *
     * @param inflater           The layout inflater.
     * @param container          The parent view that the fragment's UI should be attached to.
     * @param savedInstanceState The saved state of the activity.
     * @return The root view for the fragment's UI.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_otp_verification, container, false);
        this.screenType = ScreenType.OTP_VERIFY;
        return rootView;
    }

    /**
     * Called when the fragment is being destroyed.
     * <p>
     * This method cleans up by resetting shared preferences and cancelling any active timers.
     * </p>
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activity != null) {
            // The stored country name and code are cleared on every destroy. commit() writes
            // synchronously.
            AppPreferences.getInstance(activity).editor.putString("pref_key_country_name", "").commit();
            AppPreferences.getInstance(activity).editor.putString("pref_key_country_code", "").commit();
        }
        // Cancel the OTP resend timer if it's running
        if (resendTimer != null) {
            // Stops pending ticks so the timer no longer touches this fragment's views.
            resendTimer.cancel();
        }
    }

    /**
     * Called when the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Handles the resend OTP button click event.
     * <p>
     * This method initiates the process of requesting a new OTP and disables the resend button
     * to prevent multiple clicks during the resend process.
     * </p>
     *
     * @param context The fragment context where the resend action is performed.
     */
    public static void resendOtp(OtpVerificationFragment context) {
        // Disable the resend button and show progress indicator
        context.setProgressVisible(true);
        // Stays disabled until ResendOtpCallback either restarts the countdown, whose onFinish
        // enables it, or reports a failure, which enables it directly.
        context.setResendButtonEnabled(false);
        // Call the API to resend the OTP
        ApiUtils.getSdk(context.activity)
                .getUserManager()
                .resendOTP(context.otpReferenceId, new ResendOtpCallback(context));
    }
    /**
     * Click listener for handling UI interactions such as resending OTP,
     * navigating back, and submitting the OTP.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        /**
         * Handles click events on the views.
         *
         * @param view The clicked view.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.action_re_send_otp:
                    // Cancelled before the limit check. When the limit is reached, the countdown
                    // stays stopped and only a toast is shown.
                    resendTimer.cancel();
                    try {
                        String otpLimit = ApiUtils.getSdk(activity)
                                .getApplicationManager()
                                .getAppConfigurations()
                                .getResendOtpLimit();
                        if (otpLimit != null && !otpLimit.isEmpty()) {
                            // Check if resend count exceeds the limit
                            if (resendCount >= Integer.parseInt(otpLimit)) {
                                Toast.makeText(activity, activity.getString(R.string.otp_limit_exceed), Toast.LENGTH_SHORT).show();
                            } else {
                                resendOtp(OtpVerificationFragment.this);
                                // Incremented when the request starts, so failed resends still
                                // count toward the limit.
                                resendCount++;
                            }
                        } else {
                            // Resend OTP if no limit is set
                            resendOtp(OtpVerificationFragment.this);
                            resendCount++;
                        }
                    } catch (Exception e) {
                        // Fallback to resending OTP if an error occurs
                        resendOtp(OtpVerificationFragment.this);
                        // A non-numeric limit lands here, and the resend goes ahead with no limit
                        // applied.
                        resendCount++;
                    }
                    break;
                case R.id.action_left:
                    activity.onBackPressed();
                    break;
                case R.id.action_right:
                    // Validate OTP input
                    if (otpField.length() < 1) {
                        // The empty-field message is formatted with maxOtpLength.
                        otpErrorField.setText(getString(R.string.errorEmptyField, maxOtpLength));
                        otpField.setBackgroundResource(R.drawable.text_field_background_error);
                        otpErrorField.setVisibility(View.VISIBLE);
                    } else if (otpField.length() < 4) {
                        // Fewer than 4 characters is rejected regardless of maxOtpLength.
                        otpErrorField.setText(OtpVerificationFragment.this.getString(R.string.invalidOTP));
                        otpField.setBackgroundResource(R.drawable.text_field_background_error);
                        otpErrorField.setVisibility(View.VISIBLE);
                    } else {
                        otpField.setBackgroundResource(R.drawable.text_field_background_focused);
                        otpErrorField.setVisibility(View.INVISIBLE);

                        // Ensure OTP is being submitted only once
                        if (!otpSubmitting) {
                            otpSubmitting = true;
                            // Update UI to show loading state
                            setProgressVisible(true);
                            // The verification callbacks make the submit button focusable again.
                            submitButton.setFocusable(false);
                            backButton.requestFocus();

                            // Handle OTP verification for the sign-in screen
                            if (screenType.equals(ScreenType.OTP_VERIFY)) {
                                // Falls back to the logged-in user's number only when mobileNumber
                                // is empty. Only the first dash is removed: "91-98-76" becomes
                                // "9198-76".
                                StringBuilder phoneNumber = new StringBuilder(mobileNumber.isEmpty() ? ApiUtils.getSdk(activity).getPreferenceManager().getLoggedUser().getPhoneNumber() : mobileNumber);
                                // Remove the first dash from the phone number
                                if (phoneNumber.indexOf("-") > -1) {
                                    phoneNumber.deleteCharAt(phoneNumber.indexOf("-"));
                                }

                                // Without a reference ID, no request is sent.
                                if (referenceId != null) {
                                    int refId = -1; // Initialize reference ID

                                    // Parse reference ID safely
                                    try {
                                        // A non-numeric reference ID is sent as -1.
                                        refId = Integer.parseInt(referenceId);
                                    } catch (NumberFormatException e) {
                                        // Keep -1 when the reference ID is not numeric
                                    }

                                    // Call API to register user using OTP
                                    ApiUtils.getSdk(activity)
                                            .getUserManager()
                                            .registerUserWithOtp(
                                                    phoneNumber.toString(),
                                                    refId,
                                                    Integer.parseInt(otpField.getText().toString()),
                                                    new VerifyOtpCallback(OtpVerificationFragment.this) // Callback for OTP verification
                                            );
                                }
                            }
                            // Posted whether or not a request was sent and regardless of the
                            // response, so another submit is accepted after one second even while
                            // verification is still pending.
                            new Handler().postDelayed(new ResetSubmitFlagRunnable(OtpVerificationFragment.this), 1000);
                        }
                    }
                    break;
            }
        }
    };

}
