package com.evberen.ott.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.evberen.ott.Journeys;
import com.evberen.ott.TvHost;
import com.evberen.ott.card.MenuItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import localbackend.LocalBackend;

/** Browsing the home screen — menu pages, view-all paging, partner apps, fallback and exit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class BrowseTest {

    @Test
    public void menuPickShowsThePagesSectionsAndCards() {
        TvHost tv = Journeys.home();
        // The banner's top bar: RIGHT from search to Languages, then to Settings.
        tv.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        tv.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(tv.screen(), tv.fragments().contains("LanguageFragment"));
        tv.press(KeyEvent.KEYCODE_BACK);
        tv.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        tv.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        tv.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(tv.screen(), tv.fragments().contains("SettingsFragment"));
        tv.press(KeyEvent.KEYCODE_BACK);
        Journeys.openMenu(tv, "Movies");

        for (String text : new String[] {"Drama", "Action", "The Silent River", "Monsoon Letters", "Last Train to Madurai"}) {
            assertTrue(text + "\n" + tv.screen(), tv.shows(text));
        }
    }

    /** The last home row has more cards than it shows: its view-all grid gets the rest from section/data at offset 10. */
    @Test
    public void viewAllGridLoadsTheNextPage() {
        TvHost tv = Journeys.home();
        moveUntilStill(tv, KeyEvent.KEYCODE_DPAD_DOWN);
        moveUntilStill(tv, KeyEvent.KEYCODE_DPAD_RIGHT);
        tv.press(KeyEvent.KEYCODE_DPAD_CENTER);

        assertTrue(tv.screen(), tv.fragments().contains("GridFragment") && tv.shows("Free to Watch") && tv.shows("The Silent River"));
        tv.press(KeyEvent.KEYCODE_DPAD_DOWN);
        tv.press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(tv.screen(), tv.shows("Docu World"));
    }

    /** A partner's content is opened in the partner's app; with the app absent, its store page is asked for. */
    @Test
    public void partnerContentOpensThePartnerApp() {
        TvHost tv = Journeys.home();
        for (int i = 0; i < 10 && !(tv.focused() instanceof MenuItemView); i++) {
            tv.press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        moveUntilStill(tv, KeyEvent.KEYCODE_DPAD_RIGHT);
        tv.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(tv.screen(), tv.shows("StreamBox Movies"));

        tv.select("Open Road");
        assertTrue(tv.externalIntents().toString(), tv.externalIntents().contains("market://details?id=com.example.streambox"));
        assertTrue(LocalBackend.get().receivedClickData().stream().anyMatch(c -> "movie/open-road".equals(c.get("content_path"))));
    }

    /** An external menu entry opens its partner's app; with the app absent, its store page is asked for. */
    @Test
    public void externalMenuOpensThePartnerApp() {
        TvHost tv = Journeys.home();
        Journeys.openMenu(tv, "Kid Zone App");
        assertTrue(tv.externalIntents().toString(), tv.externalIntents().contains("market://details?id=com.example.kidzone"));
    }

    /** A menu whose page type has no screen shows the fallback; BACK returns home, and on home BACK asks once, then exits. */
    @Test
    public void fallbackThenBackTwiceOnHomeExits() {
        TvHost tv = Journeys.home();
        Journeys.openMenu(tv, "Radio");
        assertTrue(tv.screen(), tv.fragments().contains("FallbackFragment") && tv.shows("Something went wrong"));

        tv.press(KeyEvent.KEYCODE_BACK);
        assertTrue(tv.screen(), tv.shows("Watch Now"));
        tv.press(KeyEvent.KEYCODE_BACK);
        assertEquals("Press back again to exit.", ShadowToast.getTextOfLatestToast());
        tv.press(KeyEvent.KEYCODE_BACK);
        assertNull(tv.activity());
    }

    private static void moveUntilStill(TvHost tv, int keyCode) {
        View before;
        int i = 0;
        do {
            before = tv.focused();
            tv.press(keyCode);
        } while (tv.focused() != before && ++i < 20);
    }
}
