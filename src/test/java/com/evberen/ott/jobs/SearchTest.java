package com.evberen.ott.jobs;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.speech.SpeechRecognizer;

import com.evberen.ott.Journeys;
import com.evberen.ott.TvHost;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Search on the on-screen keyboard against the local backend, and voice search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class SearchTest {

    /** "city" typed with the D-pad shows the backend's matches; picking one makes "city" a recent search. */
    @Test
    public void typedQueryShowsMatchesAndBecomesRecent() {
        TvHost tv = Journeys.home();
        tv.select("Search");
        // focus starts on "a"; the keys are in rows of six: a-f, g-l, m-r, s-x, y z 1-4
        keys(tv, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER,           // c
                KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER,                                   // i
                KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_CENTER, // t
                KEYCODE_DPAD_DOWN, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_CENTER); // y
        assertTrue(tv.texts().toString(), tv.texts().contains("city"));
        assertTrue(tv.shows("TV Shows - 1"));
        assertTrue(tv.shows("City Lights S1 E2 - Blackout"));

        // right to the row's last key, then on into the results, and OK on the first one
        keys(tv, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT,
                KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        assertTrue(tv.fragments().toString(), tv.fragments().contains("CustomDialogFragment (dialog)"));
        assertTrue(tv.shows("Browse Episodes"));

        keys(tv, KEYCODE_BACK);
        tv.select("Clear");
        assertTrue(tv.shows("Popular Searches"));
        assertTrue(tv.texts().toString(), tv.texts().contains("city"));
    }

    @Test
    public void queryWithoutMatchesShowsEmptyState() {
        TvHost tv = Journeys.home();
        tv.select("Search");
        tv.select("z");
        tv.select("q");
        assertTrue(tv.texts().toString(), tv.shows("Your search ' zq ' did not match."));
    }

    /** A spoken "city & x" reaches the backend whole, so it matches nothing rather than every "city". */
    @Test
    public void spokenQueryKeepsItsAmpersand() {
        TvHost tv = Journeys.home();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tv.select("Search");
        keys(tv, KEYCODE_DPAD_UP, KEYCODE_DPAD_CENTER); // the mic above the keyboard
        tv.say("city & x");
        assertTrue(tv.texts().toString(), tv.shows("Your search ' city & x ' did not match."));
    }

    /** After an action sheet closes, the recognizer hears "play news now 24": the voice dialog tunes that channel. */
    @Test
    public void voicePlayCommandTunesTheChannel() {
        TvHost tv = Journeys.home();
        SpeechRecognizer recognizer = ((MainActivity) tv.activity()).speechRecognizer;
        Journeys.openCard(tv, "Monsoon Letters");
        keys(tv, KEYCODE_BACK);
        assertFalse(shadowOf(recognizer).isDestroyed()); // the closed sheet leaves the mic's recognizer alive
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        for (int i = 0; i < 6 && !tv.select("Search"); i++) {
            keys(tv, KEYCODE_DPAD_UP); // back up to the top of home
        }
        keys(tv, KEYCODE_DPAD_UP, KEYCODE_DPAD_CENTER); // the mic above the keyboard
        tv.say("play news now 24");
        assertEquals(PlayerActivity.class, tv.activity().getClass());
        assertTrue(tv.texts().toString(), tv.shows("News Now 24"));
    }

    private static void keys(TvHost tv, int... codes) {
        for (int code : codes) {
            tv.press(code);
        }
    }
}
