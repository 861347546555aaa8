package com.evberen.ott.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import com.evberen.ott.Journeys;
import com.evberen.ott.TvHost;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.scope.tvapp.R;

import localbackend.LocalBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Sign in (password; mobile + OTP), sign up, forgot password and e-mail verification, each through the
 * screens as the app opens them. Outside India (location US) the settings prompt opens the e-mail/password
 * sign-in; the landing's Sign In opens the mobile + OTP sign-in. Accounts viewer@example.com / secret1 (mobile
 * 9810550147) and forgetful@example.com / oldpass1 (mobile 9810550148) are in the backend's data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class SignInTest {

    @After
    public void clearCountry() {
        System.clearProperty("ott.backend.country");
    }

    @Test
    public void signInWithPassword() {
        TvHost tv = signInScreen();
        // A key fills only the field of the step: digits go to the e-mail or mobile, letters nowhere.
        tv.type("ab42");
        assertEquals("42", ((TextView) tv.activity().findViewById(R.id.emailOrMobileInputField)).getText().toString());
        assertEquals("", ((TextView) tv.activity().findViewById(R.id.passwordField)).getText().toString());
        tv.select("Delete");
        tv.select("Delete");
        signInAs(tv, "viewer@example.com", "secret1");
        assertTrue(tv.activity() instanceof MainActivity);
        assertTrue(tv.screen(), tv.shows("viewer@example.com") && tv.shows("Sign out"));
    }

    @Test
    public void signInWithMobileAndOtp() {
        System.setProperty("ott.backend.country", "US");
        TvHost tv = Journeys.signedIn("9810550148");
        assertTrue(tv.screen(), tv.activity() instanceof MainActivity);
        assertEquals("forgetful@example.com", ApiUtils.getPreferenceManager(tv.activity()).getLoggedUser().getEmail());
        assertEquals("91-9810550148", ApiUtils.getPreferenceManager(tv.activity()).getLoggedUser().getPhoneNumber());

        // The mobile is verified: from the Email row, DOWN reaches Password; a wrong current password is refused.
        Journeys.openMenu(tv, "Settings");
        tv.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        tv.press(KeyEvent.KEYCODE_DPAD_DOWN);
        tv.press(KeyEvent.KEYCODE_DPAD_CENTER);
        keys(tv, "wrong12");
        tv.select("Next");
        keys(tv, "newpass3");
        tv.select("Next");
        keys(tv, "newpass3");
        tv.select("Next");
        assertTrue(tv.screen(), tv.shows("The current password is incorrect."));
    }

    @Test
    public void wrongOtpIsRefused() {
        TvHost tv = new TvHost().launch();
        tv.await("Sign In");
        tv.select("Sign In");
        tv.press(KeyEvent.KEYCODE_BACK);
        assertEquals(tv.screen(), "[LandingFragment]", tv.fragments().toString());
        tv.select("Sign In");
        for (int i = ((TextView) tv.activity().findViewById(R.id.userNameField)).length(); i > 0; i--) {
            tv.select("Delete");
        }
        tv.type("9876500000");
        tv.select("Next");
        tv.type(LocalBackend.get().lastOtp("9876500000").equals("1234") ? "4321" : "1234");
        tv.select("Submit");
        assertTrue(tv.screen(), tv.shows("The verification code is incorrect."));
        assertTrue(tv.fragments().contains("OtpVerificationFragment"));
    }

    @Test
    public void signUp() {
        TvHost tv = signInScreen();
        tv.select("Sign up");
        keys(tv, "newbie@example.com");
        tv.select("Next");
        tv.type("2025550199");
        tv.select("Next");
        keys(tv, "secret9");
        tv.select("Next");
        tv.type(LocalBackend.get().lastOtp("newbie@example.com"));
        tv.select("Next");
        wrongOtpThenRight(tv, "2025550199");
        assertTrue(tv.screen(), tv.shows("Your account has been created."));
        tv.select("Start Watching");
        assertTrue(tv.screen(), tv.activity() instanceof MainActivity);
        assertEquals("newbie@example.com", ApiUtils.getPreferenceManager(tv.activity()).getLoggedUser().getEmail());
    }

    @Test
    public void forgotPassword() {
        TvHost tv = signInScreen();
        tv.select("Forgot password?");
        keys(tv, "forgetful@example.com");
        tv.select("Next");
        tv.type(LocalBackend.get().lastOtp("forgetful@example.com"));
        tv.select("Next");
        keys(tv, "newpass2");
        tv.select("Next");
        keys(tv, "newpass2");
        tv.select("Next");
        signInAs(tv, "forgetful@example.com", "newpass2");
        assertTrue(tv.screen(), tv.shows("forgetful@example.com") && tv.shows("Sign out"));
    }

    @Test
    public void verifyEmail() {
        TvHost tv = signInScreen();
        signInAs(tv, "viewer@example.com", "secret1");
        assertTrue(tv.screen(), tv.select("Verify Email"));
        tv.select("Next");
        tv.type(LocalBackend.get().lastOtp("viewer@example.com"));
        tv.select("Verify");
        assertTrue(tv.screen(), tv.activity() instanceof MainActivity && tv.shows("viewer@example.com"));
        assertFalse(tv.screen(), tv.shows("Verify Email"));

        // The account's own mobile (+91) is verified, not updated.
        tv.select("Verify Mobile Number");
        tv.select("Change country code");
        tv.select("India");
        tv.select("Next");
        wrongOtpThenRight(tv, "9810550147");
        assertTrue(tv.screen(), tv.shows("+91-9810550147"));
        assertFalse(tv.screen(), tv.shows("Verify Mobile Number"));
    }

    /** A wrong OTP shows the field's error; it is deleted, the right one typed and Verify pressed. */
    private static void wrongOtpThenRight(TvHost tv, String target) {
        String otp = LocalBackend.get().lastOtp(target);
        tv.type(otp.equals("1234") ? "4321" : "1234");
        tv.select("Verify");
        assertTrue(tv.screen(), tv.shows("The verification code is incorrect."));
        for (int i = 0; i < 4; i++) {
            tv.select("Delete");
        }
        tv.type(otp);
        tv.select("Verify");
    }

    /** Home with the location outside India, the Settings menu entry, then its Sign in prompt (focused). */
    private static TvHost signInScreen() {
        System.setProperty("ott.backend.country", "US");
        TvHost tv = Journeys.home();
        Journeys.openMenu(tv, "Settings");
        tv.press(KeyEvent.KEYCODE_DPAD_CENTER);
        return tv;
    }

    private static void signInAs(TvHost tv, String email, String password) {
        keys(tv, email);
        tv.select("Next");
        keys(tv, password);
        tv.select("Sign In");
    }

    /** Types on the on-screen keyboard: each character's key is focused and pressed. */
    private static void keys(TvHost tv, String text) {
        for (char c : text.toCharArray()) {
            assertTrue("no key " + c + "\n" + tv.screen(), tv.select(String.valueOf(c)));
        }
    }
}
