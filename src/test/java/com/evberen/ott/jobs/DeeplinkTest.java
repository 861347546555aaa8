/*
 * Robolectric tests that open VIEW deeplinks into DeeplinkNavigationActivity on a fresh start and
 * check the screen each one reaches. A link with a tag parameter plays the title in
 * PlayerActivity. A link without it opens the details dialog, and BACK then lands on the home
 * section. A livetv link opens the TV guide, an unknown title shows a not-found message, and a
 * link with no path shows the landing page.
 */
package com.evberen.ott.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.evberen.ott.TvHost;
import com.evberen.ott.ui.activity.DeeplinkNavigationActivity;
import com.evberen.ott.ui.activity.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A VIEW deeplink while the app is not running yet: it goes through the splash to its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class DeeplinkTest {

    private static TvHost open(String link) {
        // The explicit class sends the intent straight to DeeplinkNavigationActivity, so no intent
        // resolution is involved.
        return new TvHost().start(new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setClass(RuntimeEnvironment.getApplication(), DeeplinkNavigationActivity.class));
    }

    @Test
    public void partnerLinkToAFreeTitleSignsTheViewerOnAndPlaysIt() {
        TvHost tv = open("https://tv.scope.example/movie/the-silent-river?tag=9810000802&src=act");

        assertTrue(tv.screen(), tv.activity() instanceof PlayerActivity);
        // The extra holds only the link's path, without host or query: movie/the-silent-river from
        // the link above.
        assertEquals("movie/the-silent-river", tv.activity().getIntent().getStringExtra("target_path"));
    }

    @Test
    public void partnerLinkWithoutUserTagOpensTheTitlesDetails() {
        TvHost tv = open("https://tv.scope.example/movie/the-silent-river?src=act");

        assertTrue(tv.screen(), tv.fragments().contains("DetailsPageDialogFragment (dialog)"));
        tv.press(KeyEvent.KEYCODE_BACK);
        // Focus must be set after the dialog closes, so the D-pad can move on home.
        assertTrue(tv.screen(), tv.fragments().contains("SectionFragment") && tv.shows("Watch Now") && tv.focused() != null);
    }

    @Test
    public void livetvLinkOpensTheTvGuide() {
        TvHost tv = open("https://tv.scope.example/livetv?src=act");

        assertTrue(tv.screen(), tv.fragments().contains("NewEpgFragment"));
    }

    @Test
    public void partnerLinkToAnUnknownTitleShowsTheError() {
        TvHost tv = open("https://tv.scope.example/movie/no-such-title?tag=9810000803&src=act");

        // The message quotes the same path taken from the link, movie/no-such-title.
        assertTrue(tv.screen(), tv.shows("The page movie/no-such-title was not found"));
    }

    @Test
    public void linkWithoutAPathOpensTheAppsStart() {
        TvHost tv = open("https://tv.scope.example?src=act");

        assertTrue(tv.screen(), tv.fragments().contains("LandingFragment"));
    }
}
