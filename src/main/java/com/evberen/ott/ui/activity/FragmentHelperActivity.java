/*
 * Shows one screen at a time in the shared fragment_helper_layout container and manages back
 * navigation and remote-control keys for those screens. onCreate shows the progress bar, registers
 * a back-stack listener and reads the target screen, source screen and comingFrom from the intent
 * extras. It then calls addFragment, which maps the target's ScreenType ordinal to a new fragment,
 * commits it and hides the progress bar. The listener rebuilds stackFragments on each back-stack
 * change and, after a back press, resumes the revealed screen. dispatchKeyEvent and onBackPressed
 * look at the fragment in the container to decide whether that screen handles a key or back press
 * itself.
 */
package com.evberen.ott.ui.activity;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.api.NetworkUtils;
import com.evberen.ott.otp.BaseContentFragment;
import com.evberen.ott.otp.CountryCodeSelectionFragment;
import com.evberen.ott.otp.ForgotPasswordFragment;
import com.evberen.ott.otp.LandingFragment;
import com.evberen.ott.otp.OtpVerificationFragment;
import com.evberen.ott.otp.PartnerDetailsFragment;
import com.evberen.ott.otp.ResetPasswordFragment;
import com.evberen.ott.otp.SignInFragment;
import com.evberen.ott.otp.SignUpFragment;
import com.evberen.ott.account.fragments.SettingsFragment;
import com.evberen.ott.otpverify.SignInMobileFragment;
import com.evberen.ott.language.select.LanguageFragment;
import com.evberen.ott.packages.PackagesFragment;
import com.evberen.ott.packages.PaymentFragment;
import com.evberen.ott.packages.PaymentResultFragment;
import com.evberen.ott.signup.SignUpStepOneFragment;
import com.evberen.scope.tvapp.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentHelperActivity extends BaseActivity {
    /**
     * Holds the fragment most recently created by addFragment; the settings case uses a local
     * variable, so after it this still points to the previous screen.
     */
    public Fragment currentFragment;
    public String TAG = FragmentHelperActivity.class.getSimpleName();
    /**
     * Visible from onCreate until addFragment ends; while it is visible, isKeyHandled makes
     * dispatchKeyEvent swallow every key-down.
     */
    public ProgressBar progressBar;
    /**
     * Read from the intent extras in onCreate; if reading throws, targetScreen becomes SIGNIN and
     * sourceScreen keeps whatever was read before the throw.
     */
    public ScreenType targetScreen, sourceScreen;
    /**
     * Empty when the intent carries no value; onBackPressed compares it case-insensitively with
     * the detail-page keys to decide whether to finish with RESULT_OK.
     */
    public String comingFrom = "";
    /**
     * When true, onBackPressed does nothing at all; addFragment sets it back to false on every
     * call, so a screen that blocks back must set it after it has been added.
     */
    public boolean isBackBlocked = false;
    /**
     * Set by onBackPressed just before popping; the back-stack listener then calls
     * resumeCurrentFragment once and clears it, so the screen revealed by the pop runs its
     * onResume code again.
     */
    public boolean resumeOnNextTransaction = false;


    /**
     * Rebuilt on each back-stack change from the manager's fragments whose container id is
     * fragment_helper_layout, in the manager's order; isTopFragment treats the last element as the
     * top.
     */
    public final ArrayList<Fragment> stackFragments = new ArrayList<>();
    /**
     * Assigned in onCreate; addFragment and resumeCurrentFragment dereference it, so they must not
     * run before onCreate.
     */
    public FragmentManager fragmentManager;

    /**
     * Only key-down events are inspected; key-up and other actions go straight to the default
     * dispatch. Returning true keeps the event from reaching any view.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // While the progress bar shows, the key is consumed here and nothing below runs,
            // including the digit forwarding.
            if (isKeyHandled(event.getKeyCode())) {
                return true;
            }
            // The fragment currently in the shared container; the edge handling below depends on
            // its concrete type.
            Fragment mFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
            if (mFragment != null) {
                if (mFragment instanceof SignInFragment) {
                    Logger2.info("Key Event-", "" + event.getKeyCode() + " Last" + NetworkUtils.isAtLast() + " First" + NetworkUtils.isAtFirst() + " KB" + NetworkUtils.getKeyboardType());
                    // Only a left press while NetworkUtils reports the first position is
                    // considered. Which keyboard layout is checked depends on the reported
                    // keyboard type, and for any type other than 2 or 3 the key is not consumed
                    // here.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && NetworkUtils.isAtFirst()) {
                        SignInFragment signInFragment = (SignInFragment) mFragment;
                        int keyboardType = NetworkUtils.getKeyboardType();
                        boolean consumed;
                        if (keyboardType == 2) {
                            consumed = isFirstKeyFocused(signInFragment.secondaryKeyboardView);
                        } else if (keyboardType == 3) {
                            consumed = isFirstKeyFocused(signInFragment.primaryKeyboardView);
                        } else {
                            consumed = false;
                        }
                        // A consumed key stops here, so the default focus search does not move
                        // focus off the keyboard's first key; otherwise the event falls through to
                        // the digit check and normal dispatch.
                        if (consumed) {
                            return true;
                        }
                    }
                } else if (mFragment instanceof SignUpFragment) {
                    Logger2.info("Key Event-", "" + event.getKeyCode() + " Last" + NetworkUtils.isAtLast() + " First" + NetworkUtils.isAtFirst() + " KB" + NetworkUtils.getKeyboardType());
                    // SignUpFragment decides for itself: a left press at the first position passes
                    // true, a right press at the last position passes false, each with the
                    // keyboard type; a true return consumes the key.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && NetworkUtils.isAtFirst()) {
                        if (((SignUpFragment) mFragment).handleEdgeKey(NetworkUtils.getKeyboardType(), true)) {
                            return true;
                        }
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && NetworkUtils.isAtLast()) {
                        if (((SignUpFragment) mFragment).handleEdgeKey(NetworkUtils.getKeyboardType(), false)) {
                            return true;
                        }
                    }

                } else if (mFragment instanceof ResetPasswordFragment) {
                    // Only keyboard type 2 is checked here, against the fragment's letterKeyboard
                    // layout; for other types the key falls through.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && NetworkUtils.isAtFirst()) {
                        ResetPasswordFragment resetPasswordFragment = (ResetPasswordFragment) mFragment;
                        if (NetworkUtils.getKeyboardType() == 2 && isFirstKeyFocused(resetPasswordFragment.letterKeyboard)) {
                            return true;
                        }
                    }

                }
            }
            // This cast requires the container to hold a BaseContentFragment or nothing whenever a
            // key goes down.
            BaseContentFragment baseFragment = (BaseContentFragment) mFragment;
            int keyCode = event.getKeyCode();
            // Hardware digit keys are passed on to the fragment's key listener as keyboard keys
            if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9 && baseFragment != null && baseFragment.sessionListener != null) {
                // A Keyboard built from the qwerty layout is needed only to construct a Row and a
                // Key; the Key's codes carry the Android key code, not a character code.
                Keyboard keyboard = new Keyboard(baseFragment.hostActivity, R.xml.keyboard_qwerty);
                Keyboard.Row row = new Keyboard.Row(keyboard);
                Keyboard.Key key = new Keyboard.Key(row);
                key.codes = new int[]{keyCode};
                // With shift held, digits map to symbols through the chain below; for example
                // KEYCODE_2 gives "@", KEYCODE_1 gives "!" and KEYCODE_9 gives "(".
                String label = "";
                if (keyCode == KeyEvent.KEYCODE_1 && event.isShiftPressed()) {
                    label = "!";
                } else if (keyCode == KeyEvent.KEYCODE_ALT_LEFT && event.isShiftPressed()) {
                    label = "";
                } else if (keyCode == KeyEvent.KEYCODE_2 && event.isShiftPressed()) {
                    label = "@";
                } else if (keyCode == KeyEvent.KEYCODE_3 && event.isShiftPressed()) {
                    label = "#";
                } else if (keyCode == KeyEvent.KEYCODE_5 && event.isShiftPressed()) {
                    label = "%";
                } else if (keyCode == KeyEvent.KEYCODE_1 && event.isShiftPressed()) {
                    label = "?";
                } else if (keyCode == KeyEvent.KEYCODE_4 && event.isShiftPressed()) {
                    label = "$";
                } else if (keyCode == KeyEvent.KEYCODE_7 && event.isShiftPressed()) {
                    label = "&";
                } else if (keyCode == KeyEvent.KEYCODE_8 && event.isShiftPressed()) {
                    label = "*";
                } else if (keyCode == KeyEvent.KEYCODE_0 && event.isShiftPressed()) {
                    label = ")";
                } else if (keyCode == KeyEvent.KEYCODE_9 && event.isShiftPressed()) {
                    label = "(";
                } else if (keyCode == KeyEvent.KEYCODE_SLASH && event.isShiftPressed()) {
                    label = "?";
                } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || (keyCode == KeyEvent.KEYCODE_EQUALS && event.isShiftPressed())) {
                    label = "+";
                } else if (keyCode == KeyEvent.KEYCODE_APOSTROPHE && event.isShiftPressed()) {
                    label = "\"";
                } else if (keyCode == KeyEvent.KEYCODE_SEMICOLON && event.isShiftPressed()) {
                    label = ":";
                } else {
                    // Without shift, or for a shifted digit with no branch above such as
                    // KEYCODE_6, the label is the key's display label, e.g. "7" for KEYCODE_7.
                    label = String.valueOf(event.getDisplayLabel());
                    if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z && !event.isCapsLockOn()) {
                        label = label.toLowerCase();
                    }
                }
                key.label = label;
                // The method does not return after notifying the listener, so the same event also
                // continues to the default dispatch below.
                baseFragment.sessionListener.onKeyPressed(key);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Keys are held back while the progress bar shows, that is while a screen is being added.
     */
    public boolean isKeyHandled(int keyCode) {
        // The key code is not consulted. A null progress bar means no key is held back.
        return progressBar != null && progressBar.getVisibility() == View.VISIBLE;
    }

    // True when the first child of the given layout holds focus and the first position is reported
    private static boolean isFirstKeyFocused(ViewGroup keyboardLayout) {
        // A null layout gives false. getFocusedChild returns the direct child that holds or
        // contains focus, so the test is that focus lies within the layout's first direct child;
        // indexOfChild gives -1 when no child has focus.
        return keyboardLayout != null && keyboardLayout.hasFocus()
                && keyboardLayout.indexOfChild(keyboardLayout.getFocusedChild()) == 0 && NetworkUtils.isAtFirst();
    }

    /**
     * Order matters: the layout must be set before the progress bar is looked up, and the listener
     * must be registered before addFragment commits so the first back-stack entry already fills
     * stackFragments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger2.debug(TAG, "#onCreate");
        setContentView(R.layout.actvity_fragment_helper);
        progressBar = findViewById(R.id.progressBar);
        // addFragment hides it again at its end, right after its commit has been scheduled.
        progressBar.setVisibility(View.VISIBLE);

        // TO find out stack of fragments
        fragmentManager = getSupportFragmentManager();
        // Runs after each committed back-stack change, pops included; replace() commits made
        // without addToBackStack do not change the back stack, so they do not rebuild
        // stackFragments.
        FragmentManager.OnBackStackChangedListener listener = () -> {
            stackFragments.clear();
            for (Fragment tempFragment : fragmentManager.getFragments()) {
                // Only fragments placed in the shared container count; fragments in other
                // containers, or with no container, are skipped.
                if (tempFragment.getId() == R.id.fragment_helper_layout) {
                    stackFragments.add(tempFragment);
                }
            }
            // The flag is cleared after resuming, so later changes such as forward navigation do
            // not resume the screen again.
            if (resumeOnNextTransaction) {
                resumeCurrentFragment();
                resumeOnNextTransaction = false;
            }
        };
        fragmentManager.addOnBackStackChangedListener(listener);

        // Extras are null when the activity is started without any; the fields then keep their
        // initial values.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                // A stored value of another type makes this cast throw, and the catch below
                // handles it.
                targetScreen = (ScreenType) bundle.getSerializable(AppConstants.screenTypeTargetKey);
                sourceScreen = (ScreenType) bundle.getSerializable(AppConstants.screenTypeSourceKey);
                comingFrom = bundle.getString(AppConstants.comingFromKey, "");
                bundle.getString(AppConstants.defaultLanguagesKey);
            } catch (Exception e) {
                // On any failure the sign-in screen becomes the target; comingFrom keeps its
                // previous value when the throw happens before it is read.
                targetScreen = ScreenType.SIGNIN;
            }
        }
        // The same extras bundle becomes the new fragment's arguments.
        addFragment(targetScreen, sourceScreen, bundle);
    }

    /**
     * Invoked from the back-stack listener after a back pop so the revealed fragment runs its
     * onResume code again; it calls onResume directly and does nothing when the container is
     * empty.
     */
    public final void resumeCurrentFragment() {
        Fragment mFragment = fragmentManager.findFragmentById(R.id.fragment_helper_layout);
        if (mFragment != null)
            mFragment.onResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug(TAG, "#onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.debug(TAG, "#onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.info(TAG, "#onDestroy");
    }

    /**
     * Only RESULT_OK with request code 111 and non-null data is acted on, by passing the data's
     * extras to NavigationUtils.showSubscriptionSuccess; every other result is only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.debug(TAG, "#onActivityResult Result code= " + resultCode + " requestCode= " + requestCode);
        if (resultCode == RESULT_OK) {
            if (requestCode == 111) {
                if (data != null) {
                    NavigationUtils.showSubscriptionSuccess(this, data.getExtras());
                }
            }
        }
    }

    /**
     * super.onBackPressed is never called; this method alone chooses between finishing, letting
     * the top fragment handle back, and popping one entry.
     */
    @Override
    public void onBackPressed() {
        Logger2.info("onBackPressed", "true");
        if (!isBackBlocked) {

            Fragment mFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
            if (mFragment != null) {
                // Of the branches in this chain, only the LanguageFragment and PaymentFragment
                // ones return, so after any other branch the back-stack count check below still
                // runs.
                if (mFragment instanceof PackagesFragment) {
                    if (this.comingFrom.equalsIgnoreCase(AppConstants.detailsPageKey)) {
                        setResult(RESULT_OK);
                        finish();
                    } else if (fragmentManager.getBackStackEntryCount() == 1) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                } else if (mFragment instanceof PackagesFragment) {
                    if (this.comingFrom.equalsIgnoreCase(AppConstants.detailsPageKey)) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } else if (mFragment instanceof PaymentResultFragment) {
                    if (this.comingFrom.equalsIgnoreCase(AppConstants.detailsPageKey)) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } else if (mFragment instanceof LanguageFragment) {
                    LanguageFragment languageFragment = ((LanguageFragment) mFragment);
                    if (languageFragment.screenType != null && (languageFragment.screenType.value.equalsIgnoreCase(ScreenType.LANDING.value)
                            || languageFragment.screenType.value.equalsIgnoreCase(ScreenType.OTP_VERIFY.value)
                            || languageFragment.screenType.value.equalsIgnoreCase(ScreenType.SIGNIN_WITH_EMAIL_OR_MOBILENUMBER.value))) {
                        languageFragment.submitLanguages(languageFragment.savedLanguageCodes);
                        return;
                    }
                } else if (mFragment instanceof PaymentFragment) {
                    // PaymentFragment is reached through its static instance, not through
                    // mFragment; while inSubView is set, back shows the options mode instead of
                    // popping.
                    if (PaymentFragment.instance.inSubView) {
                        PaymentFragment.instance.showPaymentMode(PaymentFragment.instance.optionsMode);
                        return;
                    }
                } else if (mFragment instanceof SignInMobileFragment) {
                    // Coming from either detail-page key, back finishes with RESULT_OK and an
                    // intent carrying is_from_sign_in=true and the comingFrom value.
                    if (this.comingFrom.equalsIgnoreCase(AppConstants.detailsPageKey) || this.comingFrom.equalsIgnoreCase(AppConstants.miDetailsPageKey)) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("is_from_sign_in", true);
                        returnIntent.putExtra(AppConstants.comingFromKey, this.comingFrom);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                }
            }
            // One remaining entry means the first recorded screen is on top, so back closes the
            // activity with RESULT_CANCELED. With more entries the flag is set before popBackStack
            // so that the listener resumes the revealed screen.
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                resumeOnNextTransaction = true;
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Each call creates a new fragment for the target and commits it with a fade; every case but
     * 98 passes the bundle as arguments. Most cases add on top and record a named back-stack
     * entry, so the screen below stays attached. An ordinal with no case adds nothing.
     */
    public void addFragment(ScreenType targetScreen, ScreenType sourceScreen, Bundle bundle) {
        Logger2.info(TAG, "addFragment called Target" + targetScreen + " Source " + sourceScreen);
        // Reset on every call, so a back block set by the previous screen ends as soon as a new
        // screen is added.
        isBackBlocked = false;
        NavigationUtils.refreshHelperFragment(this);
        FragmentTransaction transaction;
        // Cases follow the ordinals of ScreenType
        switch (targetScreen.ordinal()) {
            case 0:
                currentFragment = new SignInMobileFragment();
                currentFragment.setArguments(bundle);
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fragment_helper_layout, currentFragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // The sign-up case below pops back to this exact entry name, "navigation_sing_in",
                // so the two spellings must stay identical.
                transaction.addToBackStack("navigation_sing_in");
                transaction.commit();
                break;
            // Ordinals 5 and 6 both open PackagesFragment under the tag and entry name
            // "navigation_package".
            case 5:
                currentFragment = new PackagesFragment();
                currentFragment.setArguments(bundle);
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fragment_helper_layout, currentFragment, "navigation_package");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.addToBackStack("navigation_package");
                transaction.commit();
                break;
            case 6:
                currentFragment = new PackagesFragment();
                currentFragment.setArguments(bundle);
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fragment_helper_layout, currentFragment, "navigation_package");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.addToBackStack("navigation_package");
                transaction.commit();
                break;
            case 7:
                currentFragment = new PaymentFragment();
                currentFragment.setArguments(bundle);
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fragment_helper_layout, currentFragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // Most named entries use the target ScreenType's value string, which is the name
                // popBackStack(String, int) would need to pop back to them.
                transaction.addToBackStack(ScreenType.PAYMENTS.value);
                transaction.commit();
                break;
            case 9:
                currentFragment = new PaymentResultFragment();
                currentFragment.setArguments(bundle);
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fragment_helper_layout, currentFragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.addToBackStack(ScreenType.PAYMENT_SUCCESS_FAILURE.value);
                transaction.commit();
                break;
            case 14:
                currentFragment = new LanguageFragment();
                currentFragment.setArguments(bundle);
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fragment_helper_layout, currentFragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.addToBackStack(ScreenType.LANGUAGES.value);
                transaction.commit();
                break;
            case 29:
                // A local variable is used here, so currentFragment is not updated.
                // commitAllowingStateLoss lets the commit go ahead even after the activity state
                // has been saved, in which case the saved state does not include it.
                Fragment settingsFragment = new SettingsFragment();
                settingsFragment.setArguments(bundle);
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fragment_helper_layout, settingsFragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.addToBackStack(ScreenType.SETTINGS.value);
                transaction.commitAllowingStateLoss();
                break;
            case 44:
                currentFragment = new LandingFragment();
                currentFragment.setArguments(bundle);
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fragment_helper_layout, currentFragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.addToBackStack("navigation_landing");
                transaction.commit();
                break;
            // Three ordinals share the sign-in screen.
            case 47:
            case 48:
            case 49:
                Logger2.info(TAG, "Fragment " + ScreenType.SIGNIN_WITH_OTP);
                currentFragment = new SignInFragment();
                currentFragment.setArguments(bundle);
                // With an empty container the sign-in screen is recorded under
                // "navigation_sing_in". Otherwise replace() is committed without addToBackStack, so no
                // entry is recorded for it.
                if (getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout) == null) {
                    Logger2.info(TAG, "No Fragments");
                    transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.fragment_helper_layout, currentFragment, "navigation_sing_in");
                    transaction.addToBackStack("navigation_sing_in");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.commit();
                } else {
                    Logger2.info(TAG, "Fragment exist");
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragment_helper_layout, currentFragment, "navigation_sing_in");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.commit();
                }
                break;
            // With more than one entry, everything back to and including "navigation_sing_in" is
            // popped before sign-up is added under "navigation_sign_up"; with one entry or none,
            // sign-up replaces the container contents without recording an entry.
            case 56:
                Logger2.info(TAG, "Fragment " + ScreenType.SIGNUP);
                currentFragment = new SignUpFragment();
                currentFragment.setArguments(bundle);

                Logger2.info(TAG, "Back Stack entry count" + fragmentManager.getBackStackEntryCount());
                if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 1) {
                    Logger2.info(TAG, "Fragment exist - Popped stackBack Stack entry count" + fragmentManager.getBackStackEntryCount());
                    // The pop is queued ahead of the add below, so sign-up lands on whatever
                    // remains; if no entry has that name, nothing is popped.
                    fragmentManager.popBackStack("navigation_sing_in", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.fragment_helper_layout, currentFragment, "navigation_sign_up");
                    transaction.addToBackStack("navigation_sign_up");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.commit();
                    Logger2.info(TAG, "SignIn_Removed > Signup replaced");
                } else {
                    Logger2.info(TAG, "SignUp Fragment Replaced");
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragment_helper_layout, currentFragment, "navigation_sign_up");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.commit();
                }
                break;
            case 62:
                // This case uses the otpverify package's OtpVerificationFragment, not the imported
                // otp one, and records its entry under FORGOT_PASSWORD's value.
                currentFragment = new com.evberen.ott.otpverify.OtpVerificationFragment();
                currentFragment.setArguments(bundle);
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fragment_helper_layout, currentFragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.addToBackStack(ScreenType.FORGOT_PASSWORD.value);
                transaction.commit();
                break;
            case 63:
                // Ordinals 63 and 64 build the same fragment and differ only in the entry name.
                currentFragment = new OtpVerificationFragment();
                currentFragment.setArguments(bundle);
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fragment_helper_layout, currentFragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.addToBackStack(ScreenType.OTP_VERIFY_FOR_EMAIL_OR_MOBILE.value);
                transaction.commit();
                break;
            case 64:
                currentFragment = new OtpVerificationFragment();
                currentFragment.setArguments(bundle);
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fragment_helper_layout, currentFragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.addToBackStack(ScreenType.SETTINGS_OTP_VERIFY_FOR_EMAIL_OR_MOBILE.value);
                transaction.commit();
                break;
            // Three ordinals share ForgotPasswordFragment.
            case 67:
            case 68:
            case 85:
                currentFragment = new ForgotPasswordFragment();
                currentFragment.setArguments(bundle);
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fragment_helper_layout, currentFragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.addToBackStack(ScreenType.FORGOT_PASSWORD.value);
                transaction.commit();
                break;
            case 78:
                currentFragment = new ResetPasswordFragment();
                currentFragment.setArguments(bundle);
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fragment_helper_layout, currentFragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.addToBackStack(ScreenType.UPDATE_PASSWORD.value);
                transaction.commit();
                break;
            case 86:
                // Same fragment as ordinal 78, recorded under RESET_PASSWORD's value instead.
                currentFragment = new ResetPasswordFragment();
                currentFragment.setArguments(bundle);
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fragment_helper_layout, currentFragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.addToBackStack(ScreenType.RESET_PASSWORD.value);
                transaction.commit();
                break;
            case 98:
                // No arguments are set here, so the incoming bundle does not reach this screen.
                currentFragment = new SignUpStepOneFragment();
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fragment_helper_layout, currentFragment, "navigation_sign_up_step_one");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.addToBackStack("navigation_sign_up_step_one");
                transaction.commit();
                break;
            case 108:
                currentFragment = new PartnerDetailsFragment();
                currentFragment.setArguments(bundle);
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fragment_helper_layout, currentFragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.addToBackStack(ScreenType.PARTNERS_DETAILS.value);
                transaction.commit();
                break;
            case 112:
                currentFragment = new CountryCodeSelectionFragment();
                currentFragment.setArguments(bundle);
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fragment_helper_layout, currentFragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.addToBackStack(ScreenType.COUNTRY_CODE_SELECTION.value);
                transaction.commit();
                break;
            // Ordinals without a case add nothing; the progress bar is still hidden below.
            default:
                break;
        }
        // Runs right after commit, which only schedules the transaction, so keys are released
        // before the new screen is necessarily on screen.
        hideProgressBar();
    }


    /**
     * Hide ProgressBar
     */
    public void hideProgressBar() {
        // Null before onCreate has found the view. GONE also frees its layout space and lets
        // isKeyHandled pass keys again.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Check top fragment
     */
    public boolean isTopFragment(Fragment currentFragment) {
        // An empty list, as before the first back-stack change, counts as top for any fragment.
        if (stackFragments.size() < 1) {
            // if no fragments at all, is top fragment
            return true;
        } else {
            // Fragment equality is identity, so only the very instance last listed in the
            // container matches. Commits made without a back-stack entry leave the list as it was
            // at the last back-stack change.
            final Fragment topFragment = stackFragments.get(stackFragments.size() - 1);
            return currentFragment.equals(topFragment);
        }
    }
}
