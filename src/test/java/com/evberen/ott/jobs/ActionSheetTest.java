/*
 * Robolectric tests that drive the TV app with remote key presses through TvHost and Journeys
 * against LocalBackend, and check which actions a title's action sheet offers. The sheet's labels
 * are read by walking the top window's views with sheet and collect. One test adds a free title to
 * the watchlist as a signed-in viewer, one opens a paid title as a guest, and one plays a title,
 * pauses it, waits for a heartbeat and then checks Resume and Start Over against the heartbeat's
 * position.
 */
package com.evberen.ott.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evberen.ott.Journeys;
import com.evberen.ott.TvHost;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import localbackend.LocalBackend;

/** A content's action sheet and the watchlist page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class ActionSheetTest {

    /** The texts of the top window: the sheet over the home screen. */
    private static List<String> sheet(TvHost tv) {
        // Each call walks the window again, so repeated calls in one assertion all see the sheet
        // as it is at that moment.
        List<String> texts = new ArrayList<>();
        collect(tv.topWindow(), texts);
        return texts;
    }

    private static void collect(View view, List<String> out) {
        // Only shown TextViews count, so labels in hidden views do not match; trimming lets padded
        // labels compare equal to plain strings in contains.
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString().trim());
        }
        // The instanceof test in the loop condition ends the recursion at leaf views; a parent's
        // text is added before its children's, in depth-first order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void signedInViewerAddsAFreeTitleToTheWatchlistAndTheWatchlistListsIt() {
        TvHost tv = Journeys.signedIn("9810000801");
        Journeys.openCard(tv, "Monsoon Letters");
        assertTrue(tv.screen(), sheet(tv).contains("Watch Now") && sheet(tv).contains("Watchlist"));

        tv.select("Watchlist");
        tv.press(KeyEvent.KEYCODE_BACK);
        tv.press(KeyEvent.KEYCODE_DPAD_LEFT); // to the first card of the Movies row, where LEFT opens the menu
        Journeys.openMenu(tv, "Watchlist");

        assertTrue(tv.screen(), tv.fragments().contains("GridFragment"));
        assertTrue(tv.screen(), tv.texts().contains("Monsoon Letters"));
        // Only the free title was added, so the paid one must be absent from the grid.
        assertFalse(tv.screen(), tv.texts().contains("Last Train to Madurai"));
    }

    @Test
    public void guestGetsTheSignInPromptInsteadOfPlayForAPaidTitle() {
        TvHost tv = Journeys.home();
        Journeys.openCard(tv, "Last Train to Madurai");
        assertTrue(tv.screen(), sheet(tv).contains("Sign In"));
        assertFalse(tv.screen(), sheet(tv).contains("Watch Now"));

        tv.select("Sign In");
        // Any fragment whose listed name contains SignIn passes.
        assertTrue(tv.screen(), tv.fragments().toString().contains("SignIn"));
    }

    /** A title watched for a while (paused until the heartbeat reports it) offers Resume and Start Over; Resume plays on from there. */
    @Test
    public void watchedTitleOffersResumeFromTheLastHeartbeat() throws InterruptedException {
        TvHost tv = Journeys.home();
        Journeys.openCard(tv, "Monsoon Letters");
        tv.select("Watch Now");
        tv.waitFor(java.time.Duration.ofSeconds(5));
        tv.press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        // Heartbeats already received are skipped, so only ones sent after the pause key are
        // searched.
        int from = LocalBackend.get().receivedHeartbeats().size();
        Map<String, String> beat = null;
        // Up to 60 tries 250 ms apart, about 15 seconds; the sleep runs only after a try finds
        // nothing. If none arrives, beat stays null and the later get throws NullPointerException,
        // failing the test.
        for (int i = 0; i < 60 && beat == null; i++, Thread.sleep(250)) {
            List<Map<String, String>> beats = LocalBackend.get().receivedHeartbeats();
            beat = beats.subList(from, beats.size()).stream().filter(b -> "102".equals(b.get("content_id"))).findFirst().orElse(null);
        }
        // At most three BACK presses, stopping as soon as the player is no longer the current
        // activity.
        for (int i = 0; i < 3 && tv.activity() instanceof PlayerActivity; i++) {
            tv.press(KeyEvent.KEYCODE_BACK);
        }
        Journeys.openCard(tv, "Monsoon Letters");
        assertTrue(tv.screen(), sheet(tv).contains("Resume") && sheet(tv).contains("Start Over") && !sheet(tv).contains("Watch Now"));

        tv.select("Resume");
        ExoPlayerFragment player = (ExoPlayerFragment) ((PlayerActivity) tv.activity()).playerFragment;
        // The heartbeat's player_position is compared directly with getCurrentPosition; for
        // example, a heartbeat reporting 5000 needs Resume to start at 5000 or later, and Start
        // Over below 5000.
        assertTrue(player.player.getCurrentPosition() >= Long.parseLong(beat.get("player_position")));

        // Start Over plays it from the beginning
        for (int i = 0; i < 3 && tv.activity() instanceof PlayerActivity; i++) {
            tv.press(KeyEvent.KEYCODE_BACK);
        }
        Journeys.openCard(tv, "Monsoon Letters");
        tv.select("Start Over");
        player = (ExoPlayerFragment) ((PlayerActivity) tv.activity()).playerFragment;
        assertTrue(player.player.getCurrentPosition() < Long.parseLong(beat.get("player_position")));
    }
}
