/*
 * Robolectric tests for the first-start landing page, the Languages page and the Filter page. The
 * landing test launches a new host, so the intro shows instead of home, and it goes on to
 * MainActivity through Explore and Save. The other two start from home, pick options on the D-pad,
 * and read back what was stored: the languages through the SDK's preference manager, the filter
 * through AppPreferences. After saving, showFirstRows moves down to the rows, and the shown titles
 * must follow the choice: one expected title present and one excluded title absent.
 */
package com.evberen.ott.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.evberen.ott.Journeys;
import com.evberen.ott.TvHost;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The landing page, content languages and the content filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class LandingLanguagesFilterTest {

    @Test
    public void landingShowsTheIntroPageAndExploreGoesHome() {
        // A plain launch is used here rather than Journeys.home, so the landing page is what
        // appears.
        TvHost tv = new TvHost().launch();
        assertTrue(tv.fragments().contains("LandingFragment"));
        assertTrue(tv.shows("Welcome to Scope TV"));
        assertTrue(tv.shows("Movies, shows and live TV from all your partners in one place."));
        tv.select("Explore");
        tv.select("Save");
        assertEquals("MainActivity", tv.activity().getClass().getSimpleName());
    }

    @Test
    public void chosenLanguagesAreStoredAndTheNextPageHonoursThem() {
        TvHost tv = Journeys.home();
        Journeys.openMenu(tv, "Languages");
        tv.waitFor(Duration.ofSeconds(2));
        tv.select("English");
        tv.select("Tamil");
        tv.select("Save");
        tv.waitFor(Duration.ofSeconds(2));
        assertEquals("hin", ApiUtils.getSdk(tv.activity()).getPreferenceManager().getPreferedMultiLanguages());
        showFirstRows(tv);
        assertTrue(tv.shows("Kitchen Kings"));
        assertFalse(tv.shows("The Silent River"));
    }

    @Test
    public void appliedFilterReloadsHomeWithTheChosenPartnersOnly() {
        TvHost tv = Journeys.home();
        Journeys.openMenu(tv, "Filter");
        // Clear All first, so the single partner toggled below is the only one selected.
        tv.select("Clear All");
        tv.press(KeyEvent.KEYCODE_DPAD_UP);
        tv.press(KeyEvent.KEYCODE_DPAD_UP);
        tv.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(tv.shows("Cine Vault"));
        tv.select("Apply");
        tv.waitFor(Duration.ofSeconds(2));
        // The stored filter is semicolon-separated key:value pairs with comma lists; the empty
        // default makes a missing value fail as a mismatch, not as null.
        assertEquals("partnerCode:cinevault;payType:F,P",
                AppPreferences.getInstance(tv.activity()).preferences.getString("pref_key_filter_selected_content", ""));
        showFirstRows(tv);
        assertTrue(tv.shows("Iron Harbour"));
        assertFalse(tv.shows("The Silent River"));
    }

    /** Down past the voice-search banner to the first rows, whose focused row shows its card titles. */
    private static void showFirstRows(TvHost tv) {
        tv.press(KeyEvent.KEYCODE_DPAD_DOWN);
        tv.press(KeyEvent.KEYCODE_DPAD_DOWN);
    }
}
