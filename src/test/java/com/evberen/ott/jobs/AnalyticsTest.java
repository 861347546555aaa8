package com.evberen.ott.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.evberen.ott.Journeys;
import com.evberen.ott.TvHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import localbackend.LocalBackend;

/** Analytics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class AnalyticsTest {

    /** The playback heartbeat carries the title's id and the player's state: playing, then paused after the remote's pause. */
    @Test
    public void heartbeatFollowsPlayback() throws InterruptedException {
        TvHost tv = Journeys.home();
        Journeys.openCard(tv, "Monsoon Letters");
        tv.select("Watch Now");
        assertTrue(heartbeat(0, "playing"));

        int paused = LocalBackend.get().receivedHeartbeats().size();
        tv.press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(heartbeat(paused, "paused"));
    }

    /** Opening a partner app's title from its card reports the click to the backend. */
    @Test
    public void openingCardSendsClickData() {
        TvHost tv = Journeys.home();
        int before = LocalBackend.get().receivedClickData().size();
        Journeys.openCard(tv, "Open Road");

        List<Map<String, String>> clicks = LocalBackend.get().receivedClickData();
        assertEquals(before + 1, clicks.size());
        assertEquals("movie/open-road", clicks.get(before).get("content_path"));
    }

    /** Waits (the heartbeat's own clock is real time) for a heartbeat of Monsoon Letters in the state, from index from on. */
    private static boolean heartbeat(int from, String state) throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            List<Map<String, String>> beats = LocalBackend.get().receivedHeartbeats();
            for (Map<String, String> beat : beats.subList(Math.min(from, beats.size()), beats.size())) {
                if ("heart_beat".equals(beat.get("event_type")) && "102".equals(beat.get("content_id")) && state.equals(beat.get("player_state"))) {
                    return true;
                }
            }
            Thread.sleep(250);
        }
        return false;
    }
}
