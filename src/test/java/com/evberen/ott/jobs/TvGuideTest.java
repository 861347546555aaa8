package com.evberen.ott.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.Journeys;
import com.evberen.ott.TvHost;
import com.evberen.ott.tvguide.epg.GuideDataSource;
import com.evberen.ott.tvguide.epg.NewEpgFragment;
import com.evberen.ott.tvguide.epg.ProgramInfo;
import com.evberen.ott.ui.fragment.tvguide.newepg.EPGGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Map;

import localbackend.LocalBackend;

/**
 * The TV guide. The grid draws on a canvas, so what it shows is read from the data it draws from: the
 * fragment's GuideDataSource and the grid's selected programme.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class TvGuideTest {

    /** From the home screen: the menu, TV Guide, and the guide's coach mark closed. */
    private static EPGGridView openGuide(TvHost tv) {
        tv.press(KeyEvent.KEYCODE_DPAD_LEFT);
        tv.select("TV Guide");
        tv.waitFor(Duration.ofSeconds(1));
        tv.select("Got it");
        return guide(tv).epgGrid;
    }

    private static NewEpgFragment guide(TvHost tv) {
        return (NewEpgFragment) ((FragmentActivity) tv.activity()).getSupportFragmentManager().findFragmentByTag("newEPGFragmentTag");
    }

    /** A key at a viewer's pace: MainActivity drops keys that come within 250 ms of the one before. */
    private static void key(TvHost tv, int keyCode) {
        tv.waitFor(Duration.ofMillis(300));
        tv.press(keyCode);
    }

    @Test
    public void guideShowsTheChannelsAndWhatEachAirsNow() {
        TvHost tv = Journeys.home();
        EPGGridView grid = openGuide(tv);

        Map<String, String> channels = LocalBackend.get().onAirAt(grid.currentTimeMillis);
        assertEquals(channels.size(), grid.getAdapter().getChannelCount());
        int row = 0;
        for (Map.Entry<String, String> channel : channels.entrySet()) {
            String onAir = LocalBackend.get().onAirAt(grid.currentTimeMillis).get(channel.getKey());
            assertEquals(channel.getKey(), grid.getChannel(row).title);
            assertEquals(row, grid.getSelectRow());
            assertEquals(onAir.isEmpty() ? "Program not available" : onAir, grid.getSelectEvent().getName());
            key(tv, KeyEvent.KEYCODE_DPAD_DOWN);
            row++;
        }

        // RIGHT moves on in time: to the programme that starts when this one ends (the day's last one stays put).
        ProgramInfo now = grid.getSelectEvent();
        int count = grid.getAdapter().getProgramCount(grid.getSelectRow());
        boolean last = grid.getAdapter().getProgram(grid.getSelectRow(), count - 1) == now;
        key(tv, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(last ? now.getStartTime() : now.getEndTime(), grid.getSelectEvent().getStartTime());
    }

    @Test
    public void genreFilterNarrowsTheChannelsAndGapsAreFilled() {
        TvHost tv = Journeys.home();
        openGuide(tv);

        key(tv, KeyEvent.KEYCODE_DPAD_UP);
        for (int i = 0; i < 6; i++) {
            key(tv, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        key(tv, KeyEvent.KEYCODE_DPAD_CENTER);

        GuideDataSource guide = guide(tv).epgGrid.getAdapter();
        assertEquals(1, guide.getChannelCount());
        assertEquals("Sports Arena", guide(tv).epgGrid.getChannel(0).title);
        boolean gap = false;
        for (int i = 1; i < guide.getProgramCount(0); i++) {
            assertEquals(guide.getProgram(0, i - 1).getEndTime(), guide.getProgram(0, i).getStartTime());
            gap |= guide.getProgram(0, i).getName().equals("Program not available");
        }
        assertTrue(gap);
        assertTrue(tv.screen(), tv.focused() == guide(tv).epgGrid);

        // All again: every channel, focus on the grid.
        key(tv, KeyEvent.KEYCODE_DPAD_UP);
        for (int i = 0; i < 6; i++) {
            key(tv, KeyEvent.KEYCODE_DPAD_LEFT);
        }
        key(tv, KeyEvent.KEYCODE_DPAD_CENTER);
        EPGGridView grid = guide(tv).epgGrid;
        assertEquals(LocalBackend.get().onAirAt(grid.currentTimeMillis).size(), grid.getAdapter().getChannelCount());
        assertTrue(tv.screen(), tv.focused() == grid);
    }
}
