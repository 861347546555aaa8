/*
 * Runs the sign-in screen where the user types a mobile number on an on-screen keyboard and
 * submits it to the SDK's login. onAttach gathers the activity, SDK and screen arguments,
 * onCreateView binds the views and builds the keyboard, and onActivityCreated places the keyboard,
 * logs out any stored user and attaches the button listener, so this lifecycle order is needed.
 * Key presses arrive through onKeyPressed and are filtered by appendToInput. Next validates the
 * text, prefixes the country code and calls login with a SignInUserCallback, which reads
 * canSubmit, nextButton, comingFrom and signInPhoneNumber straight from this fragment.
 */
package com.evberen.ott.otpverify;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppPreferences;
import com.evberen.ott.api.FeatureFlags;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.api.NetworkUtils;
import com.evberen.ott.otp.BaseContentFragment;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.utils.ValidatorUtils;
import com.evberen.scope.tvapp.R;

import h.g.keyboard.KeyboardFactory.KeyListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignInMobileFragment extends BaseContentFragment implements KeyListener {

    public final String TAG = SignInMobileFragment.class.getSimpleName();
    public FragmentActivity activity;
    public View rootView;
    public PreferenceManager preferenceManager;
    public EditText mobileInput;
    public OttSDK sdk;
    public AppCompatButton backButton, nextButton;
    public int keyboardHeight;
    public LinearLayout keyboardContainer;
    public RelativeLayout.LayoutParams keyboardLayoutParams;
    public RecyclerView keyboardView;
    public AppCompatTextView hintText, errorText, countryCodeText, troubleSigningInText;
    public AppCompatImageView focusIndicator, countryFlag;
    public LinearLayout helpLayout;
    public Resources resources;
    public AppPreferences preferenceHelper;
    public String updateLabel;
    /**
     * Blocks a second login while one is pending; set to false just before login is called and set
     * back to true by SignInUserCallback on success or failure.
     */
    public boolean canSubmit = true;
    public RelativeLayout nonLinkedUserContainer, linkedUserContainer, mainLayout;

    /**
     * Selects the check run on Next: "1" validates an email address, "2" a mobile number, and any
     * other value skips validation; onActivityCreated forces "2".
     */
    public String loginMode = "2";
    /**
     * Country-code-prefixed number sent to login; SignInUserCallback forwards it to the OTP screen
     * as phone_number.
     */
    public String signInPhoneNumber;
    public String backLabel;
    public String displayedPhoneNumber;
    public boolean isPhoneNumberValid;
    /**
     * Read from the arguments in onAttach; targetScreen decides what Back does, and sourceScreen
     * is passed on when the OTP screen is opened.
     */
    public ScreenType targetScreen, sourceScreen;
    public String comingFrom = "";

    @SuppressLint("NonConstantResourceId")
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                // Re-fetches the SDK and preference manager when null so the logged-user check
                // below has a manager to ask.
                case R.id.action_left:

                    if (preferenceManager == null) {
                        if (sdk == null) {
                            sdk = ApiUtils.getSdk(activity);
                        }
                        preferenceManager = sdk.getPreferenceManager();
                    }

                    // Back acts only when a user is stored or the input indicator is visible;
                    // otherwise the press is ignored. A session-expired target opens the packages
                    // screen and finishes this activity instead of popping the back stack.
                    if (preferenceManager.getLoggedUser() != null || focusIndicator.getVisibility() == View.VISIBLE) {
                        if (targetScreen == ScreenType.SIGNIN_SESSION_EXPIRE) {
                            NavigationUtils.openMainActivatePackages(activity, null, false);
                            activity.finish();
                        } else {
                            activity.onBackPressed();
                        }
                    }
                    break;
                // Validation only runs while the input indicator is visible; with it hidden, the
                // error is hidden and submission goes ahead.
                case R.id.action_right:
                    boolean isValid = true;
                    if (focusIndicator.getVisibility() == View.VISIBLE) {
                        if (loginMode.equalsIgnoreCase("1")) {

                            boolean isVaildEmail = NetworkUtils.isValidEmail(mobileInput.getText().toString());
                            if (!isVaildEmail) {
                                mobileInput.setBackgroundResource(R.drawable.text_field_background_error);
                                errorText.setText(getString(R.string.errorWrongEmailField));
                                errorText.setVisibility(View.VISIBLE);
                                isValid = false;
                            } else {
                                errorText.setVisibility(View.INVISIBLE);
                            }
                        } else if (loginMode.equalsIgnoreCase("2")) {

                            String phoneText = mobileInput.getText().toString();
                            // The regex comes from the app configuration and must match the whole
                            // input, since Matcher.matches is used. A null pattern falls back to a
                            // length check, while a blank pattern or one that fails to compile
                            // accepts anything. Example: with no pattern, "9876543210" (10
                            // characters) passes and "98765" fails.
                            String pattern = sdk.getApplicationManager().getAppConfigurations().getValidMobileRegex();
                            
                            boolean isValidNumber = false;
                            if (pattern != null) {
                                try {
                                    if (!pattern.trim().isEmpty()) {
                                        Pattern regex = Pattern.compile(pattern.trim());
                                        Matcher matcher = regex.matcher(phoneText);
                                        isValidNumber = matcher.matches();
                                    } else {
                                        isValidNumber = true; 
                                    }
                                } catch (Exception e) {
                                    isValidNumber = true; // Fallback
                                }
                            } else {
                                // Without a configured pattern, expect ten digits
                                isValidNumber = (phoneText.length() == 10);
                            }

                            if (!isValidNumber) {
                                mobileInput.setBackgroundResource(R.drawable.text_field_background_error);
                                errorText.setText(getString(R.string.error_valid_mobile_number));
                                errorText.setVisibility(View.VISIBLE);
                                isValid = false;
                            } else {
                                errorText.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            errorText.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        errorText.setVisibility(View.INVISIBLE);
                    }

                    // Invalid input stops here, leaving the error text and error background shown
                    // until a later key press or delete clears them.
                    if(!isValid) {
                        return;
                    }

                    // The shown and the sent number both take the form countryCode-digits, built
                    // from the india_country_code string.
                    displayedPhoneNumber = getString(R.string.india_country_code) + "-" + mobileInput.getText().toString();
                    signInPhoneNumber = displayedPhoneNumber;
                    
                    // canSubmit and the disabled Next button together keep repeated presses from
                    // sending another login before the callback answers; SignInUserCallback
                    // restores both.
                    if (canSubmit) {
                        setProgressVisible(true);
                        if (nextButton != null) {
                            nextButton.setEnabled(false);
                        }
                        setProgressVisible(true);
                        canSubmit = false;
                        if (sdk == null) {
                            sdk = ApiUtils.getSdk(activity);
                        }
                        if (preferenceManager == null) {
                            preferenceManager = ApiUtils.getSdk(activity).getPreferenceManager();
                        }

                        String phoneToUse = signInPhoneNumber;
                        
                        // isPhoneNumberValid is only raised here; this class does not lower it.
                        if (ValidatorUtils.isNumber(phoneToUse)) {
                            isPhoneNumberValid = true;
                        }

                        // The result goes to SignInUserCallback, which opens OTP verification on
                        // error code -40 and otherwise shows a failure popup.
                        sdk.getUserManager().login(phoneToUse, "", new SignInUserCallback(SignInMobileFragment.this));

                    }

                    break;
            }
        }
    };

    @Override
    public void loadData() {
        // Puts the initial focus on Next.
        nextButton.requestFocus();
    }

    @Override
    public void onKeyPressed(Keyboard.Key key) {
        // Only the first code of the pressed key decides the action.
        int primaryCode = key.codes[0];
        switch (primaryCode) {
            // Delete removes the last character while the input is active, clears any error state
            // and moves the cursor to the end; on an empty field only the cursor move happens.
            case Keyboard.KEYCODE_DELETE:
                if (focusIndicator.getVisibility() == View.VISIBLE) {
                    EditText temp = mobileInput;
                    String txt = temp.getText().toString();

                    if (txt.length() > 0) {
                        if (temp == mobileInput) {
                            errorText.setVisibility(View.INVISIBLE);
                            mobileInput.setBackground(getResources().getDrawable(R.drawable.text_field_background_focused));
                        }
                        temp.setText(txt.substring(0, txt.length() - 1));
                    }
                    temp.setSelection(temp.getText().length());
                }
                break;

            // Shift and code 123123 are consumed without any effect.
            case Keyboard.KEYCODE_SHIFT:
                break;
            // Code 32 appends a space, but only while the input indicator is visible.
            case 32:
                if (focusIndicator.getVisibility() == View.VISIBLE) {
                    appendToInput(mobileInput, " ");
                }
                break;
            // These three codes work even while the indicator is hidden: text from the last '@'
            // onward is dropped when '@' is not the first character, then the key label is
            // appended, so pressing another of them replaces the earlier suffix; e.g. "ab@cd" with
            // label L becomes "ab" followed by L.
            case 54321:
            case 54319:
            case 54320:
                String txt = mobileInput.getText().toString();

                int loc = txt.lastIndexOf('@');
                if (loc > 0)
                    mobileInput.setText(txt.substring(0, txt.lastIndexOf('@')));
                appendToInput(mobileInput, key.label);
                break;
            case 123123:
                break;
            default:
                // Any other key appends its label while the input indicator is visible.
                if (focusIndicator.getVisibility() == View.VISIBLE)
                    appendToInput(mobileInput, key.label);
                break;

        }
    }

    /**
     * Holds the last rejection toast so that a new one cancels it instead of queueing behind it.
     */
    public Toast toast3 = null;

    @SuppressLint("SetTextI18n")
    public final void appendToInput(EditText field, CharSequence text) {
        if (field == mobileInput) {
            errorText.setVisibility(View.INVISIBLE);
            mobileInput.setBackground(getResources().getDrawable(R.drawable.text_field_background_focused));
        }


        String txt = field.getText().toString();
        if (field.getText().toString().length() == 0) {
            // A mobile number may not start with a digit below 6
            if (text.length() > 0 && TextUtils.isDigitsOnly(text) && Integer.parseInt(text.toString()) > 5) {
                field.setText(txt + text);
                field.setSelection(field.getText().length());
            } else {
                try {
                    if (toast3 != null)
                        toast3.cancel();
                    toast3 = Toast.makeText(activity, R.string.error_valid_mobile_number, Toast.LENGTH_SHORT);
                    toast3.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            field.setText(txt + text);
            field.setSelection(field.getText().length());
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loginMode = "2";
        // The keyboard built in onCreateView is attached and focused, and its container height is
        // set from the dimension read in onAttach.
        keyboardContainer.addView(keyboardView);
        keyboardView.requestFocus();
        keyboardLayoutParams.height = keyboardHeight;
        hintText.setText(getString(R.string.enter_your_mobile));
        errorText.setVisibility(View.INVISIBLE);

        if (sdk == null) {
            sdk = ApiUtils.getSdk(activity);
        }

        if (preferenceManager == null) {
            preferenceManager = sdk.getPreferenceManager();
        }

        // A stored user is logged out through ClearUserPrefsCallback so the screen starts signed
        // out; the container switch is made here only when no user is stored.
        if (preferenceManager.getLoggedUser() != null) {
            sdk.getUserManager().logout(new ClearUserPrefsCallback(this));
        } else {
            linkedUserContainer.setVisibility(View.GONE);
            nonLinkedUserContainer.setVisibility(View.VISIBLE);
        }

        countryCodeText.setText(getString(R.string.india_country_code2));
        countryFlag.setImageResource(R.drawable.india_flag);

        String showSignup = sdk.getApplicationManager().getAppConfigurations().getShowSignup();
        if (showSignup != null && showSignup.equalsIgnoreCase("false")) {
            // Signup is disabled; this screen offers sign-in only
            Logger2.info(TAG, "Signup disabled");
        }
        mainLayout.setVisibility(View.VISIBLE);
        ((FragmentHelperActivity) activity).hideProgressBar();
        setProgressVisible(false);
        // The listeners are attached last, so Back and Next do nothing until the setup above has
        // finished.
        backButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        resources = getResources();
        preferenceHelper = AppPreferences.getInstance(activity);
        sdk = ApiUtils.getSdk(activity);
        preferenceManager = ApiUtils.getPreferenceManager(activity);
        // dimension resource id
        keyboardHeight = (int) resources.getDimension(R.dimen.keyboard_height);

        Bundle data = this.getArguments();
        if (data != null) {
            // A value of the wrong type falls back to SIGNIN through the caught cast exception,
            // but a missing key yields null rather than SIGNIN. Without any arguments both screens
            // stay null and comingFrom stays empty.
            try {
                targetScreen = (ScreenType) data.getSerializable("screen_type_target");
            } catch (Exception e) {
                targetScreen = ScreenType.SIGNIN;
            }
            try {
                sourceScreen = (ScreenType) data.getSerializable("screen_type_source");
            } catch (Exception e) {
                sourceScreen = ScreenType.SIGNIN;
            }

            // When the arguments lack coming_from, Bundle.getString returns null and replaces the
            // empty default.
            comingFrom = data.getString("coming_from");
        }


        // backLabel is used in onCreateView as the Back button text.
        backLabel = getString(R.string.action_back);
        getString(R.string.action_next);
        getString(R.string.action_sing_in);
        resources.getColor(R.color.header_edit_text_color_focused);
        resources.getColor(R.color.header_edit_text_color_normal);

        // Because && binds tighter than ||, a null language list is always filled from the
        // configured defaults, while an empty list is filled only on PATCHWALLTV devices.
        if (preferenceManager.getPreferedLanguages() == null ||
                preferenceManager.getPreferedLanguages().isEmpty() && FeatureFlags.deviceType == Device.PATCHWALLTV) {
            Logger2.info(TAG, "Languages empty");
            String languages = sdk.getApplicationManager().getAppConfigurations().getDefaultLanguages();
            if (languages != null && (!languages.isEmpty())) {
                Logger2.info(TAG, "Default-Languages " + languages);
                preferenceManager.setPreferedLanguages(languages);
            }
        }


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger2.debug(TAG, "#onCreateView");
        View v = inflater.inflate(R.layout.fragment_sign_in, container, false);
        rootView = v;
        bindEmptyViews(v);
        this.setProgressVisible(true);
        // Registers this fragment as the base class's session listener.
        sessionListener = this;
        mainLayout = v.findViewById(R.id.main_layout);
        focusIndicator = v.findViewById(R.id.userNameFocusIndicator);
        hintText = v.findViewById(R.id.inputFieldHint);
        nonLinkedUserContainer = v.findViewById(R.id.nonLinkedUserContainer);
        linkedUserContainer = v.findViewById(R.id.linkedUserContainer);
        countryFlag = v.findViewById(R.id.countryFlagIcon);
        countryCodeText = v.findViewById(R.id.countryMobileCode);
        troubleSigningInText = v.findViewById(R.id.trouble_Signing_in);
        helpLayout = v.findViewById(R.id.help_layout);
        mobileInput = v.findViewById(R.id.userNameField);
        errorText = v.findViewById(R.id.userNameErrorField);
        backButton = v.findViewById(R.id.action_left);
        nextButton = v.findViewById(R.id.action_right);
        RelativeLayout keyboardLayout = v.findViewById(R.id.keyboardLayout);
        keyboardLayoutParams = (RelativeLayout.LayoutParams) keyboardLayout.getLayoutParams();
        keyboardContainer = v.findViewById(R.id.keyboardView);
        // Keyboard type 1 from the factory, with this fragment receiving its keys; it is attached
        // to keyboardContainer later, in onActivityCreated.
        keyboardView = NetworkUtils.getKeyboardFactory(activity, this).createKeyboard(1);

        if (preferenceHelper == null) {
            preferenceHelper = AppPreferences.getInstance(activity);
        }
        updateLabel = getString(R.string.action_update);

        getString(R.string.action_proceed);
        backButton.setText(backLabel);
        // A stored number is prefilled with everything after the first '-', e.g. "code-9876543210"
        // gives "9876543210"; with no '-', indexOf returns -1 and the whole value is used.
        String mobileNumber = AppPreferences.getInstance(activity).preferences.getString("user_mobile_number", "");
        if (mobileNumber != null && mobileNumber.length() > 0) {
            int pos = mobileNumber.indexOf('-');
            mobileInput.setText(mobileNumber.substring(pos + 1));
        }

        String helpWebPageUrl = AppPreferences.getInstance(activity).preferences.getString("help_web_page_url", "");
        // The help row is shown only when a help URL is stored, and it displays that URL text
        // itself.
        if (helpWebPageUrl != null && !helpWebPageUrl.isEmpty()) {
            helpLayout.setVisibility(View.VISIBLE);
            Logger2.info("help_web_apge", helpWebPageUrl);
            String signInInfoText = helpWebPageUrl;
            troubleSigningInText.setText("" + signInInfoText);
        } else {
            helpLayout.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Blanks the saved country name and code when the fragment is destroyed, each written
        // synchronously by commit; nothing is written when activity is null.
        super.onDestroy();
        AppPreferences preferences;

        if (activity != null) {
            preferences = AppPreferences.getInstance(activity);
            preferences.editor.putString("pref_key_country_name", "").commit();
            preferences.editor.putString("pref_key_country_code", "").commit();
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.info(TAG, "#onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Controls are re-enabled only when this fragment is on top of its host's stack, checked
        // separately for MainActivity and FragmentHelperActivity; on other hosts they are left as
        // they are.
        if (activity != null)
            if (activity instanceof MainActivity && ((MainActivity) activity).isTopOfBackStack(this))
                ((MainActivity) activity).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setSignInControlsEnabled(true);
                    }
                });
            else if (activity instanceof FragmentHelperActivity && ((FragmentHelperActivity) activity).isTopFragment(this))
                ((FragmentHelperActivity) activity).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setSignInControlsEnabled(true);
                    }
                });
    }

    /**
     * Shows or hides the whole root view and makes Back and Next focusable or not in one step;
     * each view is null-checked so this can run before onCreateView has bound them.
     */
    public void setSignInControlsEnabled(boolean enable) {

        if (enable) {
            if (rootView != null)
                rootView.setVisibility(View.VISIBLE);
            if (backButton != null) {
                backButton.setFocusable(true);
            }
            if (nextButton != null) {
                nextButton.setFocusable(true);
            }
        } else {
            if (rootView != null)
                rootView.setVisibility(View.INVISIBLE);
            if (backButton != null) {
                backButton.setFocusable(false);
            }
            if (nextButton != null) {
                nextButton.setFocusable(false);
            }
        }
    }


}
