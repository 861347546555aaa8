/*
 * Tests of the SDK start-up against the local backend. `start` gives the device an ANDROID_ID,
 * constructs OttSDK with an `Outcome` as its callback, and blocks until a result arrives or 20
 * seconds pass. One test then reads the session, tenant, configuration and remote channel list
 * back through the SDK's PreferenceManager. The other points the init URL at a retired tenant and
 * expects the SDK's own failure.
 */
package com.evberen.ottsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.evberen.ott.TestBackend;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.Configuration;
import com.evberen.ottsdk.model.Error;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import localbackend.LocalBackend;

/** The SDK's start-up chain, as the app starts it, against the local backend. */
@RunWith(RobolectricTestRunner.class)
public class OttSdkStartupTest {

    /**
     * Holds whichever callback fires; the fields are volatile so the polling loop in await sees
     * values written from another thread.
     */
    static class Outcome implements OttSDK.OttSDKCallback<Object> {
        volatile Object success;
        volatile Error failure;

        @Override
        public void onProgressChanged(double percentage) {
        }

        @Override
        public void onSuccess(Object response) {
            success = response;
        }

        @Override
        public void onFailure(Error error) {
            failure = error;
        }

        /**
         * Returns on the first result or after 20 s of real time and does not fail on timeout, so
         * the callers' assertions then see both fields null.
         */
        void await() throws InterruptedException {
            long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
            while (success == null && failure == null && System.nanoTime() < end) {
                // Each pass runs 20 ms of the main looper's queued work and then sleeps 20 ms of
                // real time, so both main-thread posts and background work can move on.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
        }
    }

    private Outcome start(Context context) throws InterruptedException {
        // A TV has an ANDROID_ID; the SDK builds its box id from it.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c2a9b7d4e31");
        Outcome outcome = new Outcome();
        // The constructor alone starts the chain; the instance is not kept here, and the test
        // reads it back later through OttSDK.getInstance().
        new OttSDK(context, Device.ANDROIDTV.getValue(), TenantBuildType.SCOPE_LIVE, outcome, null);
        outcome.await();
        return outcome;
    }

    @Test
    public void startUpStoresSessionAndConfiguration() throws InterruptedException {
        TestBackend.backend();
        Context context = ApplicationProvider.getApplicationContext();

        Outcome outcome = start(context);

        // The assertion message shows the failure's code and text only when a failure arrived.
        assertNull(outcome.failure == null ? null : outcome.failure.getCode() + " " + outcome.failure.getMessage(), outcome.failure);
        assertEquals("OttSDK is initialised successfully", outcome.success);
        PreferenceManager prefs = OttSDK.getInstance().getPreferenceManager();
        assertFalse(prefs.getSessionId().isEmpty());
        assertEquals("scope", prefs.getTenantCode());
        Configuration config = prefs.getConfigurationData();
        assertNotNull(config);
        assertEquals("IN,US", config.getConfigs().getAllowedCountriesList());
        assertEquals("home", config.getMenus().get(1).getCode());
        assertEquals(101, prefs.getRemoteChannelList().keyAt(0));
    }

    @Test
    public void unsupportedTenantFailsWithTheSdksError() throws InterruptedException {
        LocalBackend backend = TestBackend.backend();
        Context context = ApplicationProvider.getApplicationContext();
        // Saved so the finally block can put the original init URL back for the tests that run
        // after this one.
        String initUrl = System.getProperty("ott.init.url");
        System.setProperty("ott.init.url", backend.baseUrl() + "clients/tenant/retired/init.json");
        try {
            Outcome outcome = start(context);

            assertNull(outcome.success);
            // A code of 0 and the app's not-supported string show that the failure is the SDK's
            // own, not an error answer from the backend.
            assertEquals(0, (int) outcome.failure.getCode());
            assertEquals(context.getString(R.string.error_notsupported), outcome.failure.getMessage());
        } finally {
            System.setProperty("ott.init.url", initUrl);
        }
    }
}
