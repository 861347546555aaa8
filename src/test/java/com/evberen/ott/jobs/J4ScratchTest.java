package com.evberen.ott.jobs;

import android.view.KeyEvent;

import com.evberen.ott.Journeys;
import com.evberen.ott.TvHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** j4's scratch explorer (deleted before handing in). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class J4ScratchTest {
    @Test
    public void explore() {
        TvHost tv = Journeys.home();
        Journeys.openCard(tv, "Monsoon Letters");
        System.out.println("AFTER " + tv.screen());
        tv.select("Watch Now");
        System.out.println("PLAYER " + tv.screen());
        com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment f = (com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment) ((com.evberen.ott.ui.activity.PlayerActivity) tv.activity()).playerFragment;
        System.out.println("URI " + f.player.getCurrentMediaItem().playbackProperties.uri + " pos " + f.player.getCurrentPosition());
    }

    static java.util.List<String> texts(android.view.View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (v instanceof android.widget.TextView) out.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return out;
    }
}
