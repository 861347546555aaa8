/*
 * Robolectric tests of app start-up, from the splash to home or landing. Three tests change the
 * local backend's answers through system properties set before launch: the country, the init URL
 * and the version. Each property is cleared or restored in a finally block so the next test starts
 * clean. The tests check home and its menu, a geo block without retry, a retry that succeeds once
 * the init URL is restored, and an update prompt that opens a store link.
 */
package com.evberen.ott.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.evberen.ott.Journeys;
import com.evberen.ott.TvHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;

/** Splash, SDK start-up, configuration, geo and update checks, then landing or home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class LaunchTest {

    @Test
    public void launcherReachesHomeWithTheBackendsMenu() {
        TvHost tv = Journeys.home();
        assertEquals("MainActivity", tv.activity().getClass().getSimpleName());
        // LEFT opens the side menu, so its entries are among texts().
        tv.press(KeyEvent.KEYCODE_DPAD_LEFT);
        for (String entry : new String[] {"Home", "Movies", "TV Shows", "TV Guide", "Watchlist", "Languages", "Filter", "Settings"}) {
            assertTrue(entry, tv.texts().contains(entry));
        }
        // A later start has the chosen languages stored and goes straight home.
        TvHost again = new TvHost().launch();
        assertEquals("MainActivity", again.activity().getClass().getSimpleName());
    }

    @Test
    public void countryOutsideTheAllowedListShowsTheGeoBlock() {
        // The property is set before launch, so start-up runs against a backend that reports FR.
        System.setProperty("ott.backend.country", "FR");
        try {
            TvHost tv = new TvHost().launch();
            assertEquals("SplashActivity", tv.activity().getClass().getSimpleName());
            assertTrue(tv.shows("Not available in your region"));
            // A geo block offers no retry, unlike the unreachable-backend case below.
            assertFalse(tv.shows("Try again"));
        } finally {
            System.clearProperty("ott.backend.country");
        }
    }

    @Test
    public void unreachableBackendShowsRetryWhichStartsAgain() throws Exception {
        // prepare runs before the property is read, so init holds the value the finally block puts
        // back.
        TvHost.prepare();
        String init = System.getProperty("ott.init.url");
        int closedPort;
        // Port 0 asks the system for a free port; the socket closes when the try block ends, so
        // connections to that port are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("ott.init.url", "http://127.0.0.1:" + closedPort + "/clients/tenant/scope/init.json");
        TvHost tv;
        try {
            tv = new TvHost().launch();
            assertEquals("SplashActivity", tv.activity().getClass().getSimpleName());
            assertTrue(tv.screen().contains("focus: AppCompatButton #action_try_again \"Try again\""));
        } finally {
            // Restored before Try again is pressed, so the retry reaches the working backend and
            // ends on LandingFragment.
            System.setProperty("ott.init.url", init);
        }
        tv.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(tv.fragments().contains("LandingFragment"));
    }

    @Test
    public void newerVersionAsksForTheUpdate() {
        // The backend reports version 45, which the test expects to bring up Update Required.
        System.setProperty("ott.backend.version", "45");
        try {
            TvHost tv = new TvHost().launch();
            assertTrue(tv.shows("Update Required"));
            tv.select("Proceed");
            // Proceed must send a store details link as the first external intent.
            assertTrue(tv.externalIntents().toString(), tv.externalIntents().get(0).startsWith("market://details?id="));
        } finally {
            System.clearProperty("ott.backend.version");
        }
    }
}
