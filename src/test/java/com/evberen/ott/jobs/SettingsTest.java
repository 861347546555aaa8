package com.evberen.ott.jobs;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.evberen.ott.Journeys;
import com.evberen.ott.TvHost;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

import localbackend.LocalBackend;

/** Settings and account: the plan with its renewal date, active screens, sign out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class SettingsTest {
    /** Each test is a new start of the app: its preferences singleton must not outlive the test before. */
    @Test
    public void accountShowsThePaidPlanWithItsRenewalDate() {
        TvHost tv = SubscribeTest.choosePlan("9800000021");
        tv.select("Pay with link");
        tv.select("Continue");
        String link = tv.texts().stream().filter(t -> t.contains("/pay/ORD")).findFirst().orElseThrow();
        LocalBackend.get().markOrderPaid(link.substring(link.lastIndexOf('/') + 1));
        tv.select("Continue");
        tv.select("Start watching");

        tv.press(KeyEvent.KEYCODE_DPAD_LEFT); // home keeps focus on City Lights, the second card of its row
        Journeys.openMenu(tv, "Settings");
        // A first plan starts with its 7-day free trial; the link (recurring) payment renews when it ends.
        String renewal = new SimpleDateFormat("dd MMM yyyy").format(new Date(System.currentTimeMillis() + 7 * 86_400_000L));
        assertTrue(tv.screen(), tv.shows("Scope Play Basic (1 Month) will auto renew on " + renewal));
    }

    @Test
    public void endingAnActiveScreenRemovesItFromTheList() {
        TvHost tv = Journeys.signedIn("9800000022");
        LocalBackend.get().watchOnAnotherScreen("9800000022", "living-room-tv", "channel/news-now-24");
        Journeys.openMenu(tv, "Settings");
        tv.select("Active Screens");
        assertTrue(tv.screen(), tv.shows("Android TV (living-room-tv)"));

        tv.select("Android TV (living-room-tv)");
        tv.select("Continue");
        assertTrue(tv.screen(), tv.shows("No other screens are watching right now."));
    }

    @Test
    public void signingOutRestartsTheAppWithNoUser() {
        TvHost tv = Journeys.signedIn("9800000023");
        Journeys.openMenu(tv, "Settings");
        tv.select("Sign out");
        tv.select("Sign Out");

        assertTrue(tv.activity() instanceof MainActivity);
        assertNull(ApiUtils.getPreferenceManager(tv.activity()).getLoggedUser());
        Journeys.openMenu(tv, "Settings");
        assertTrue(tv.screen(), tv.shows("Sign in to see your account and settings."));
    }
}
