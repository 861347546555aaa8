package com.evberen.ott.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.evberen.ott.Journeys;
import com.evberen.ott.TvHost;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import localbackend.LocalBackend;

/** Play a stream. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class PlayerTest {

    /**
     * A free title from the home rows: its action sheet's Watch Now plays the backend's stream, titled on the overlay;
     * then a channel number on the remote tunes that channel.
     */
    @Test
    public void freeTitlePlaysFromHome() {
        TvHost tv = Journeys.home();
        Journeys.openCard(tv, "Monsoon Letters");
        tv.select("Watch Now");

        ExoPlayerFragment player = (ExoPlayerFragment) ((PlayerActivity) tv.activity()).playerFragment;
        assertEquals(LocalBackend.get().baseUrl() + "media/vod-movie-monsoon-letters.wav",
                player.player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(tv.shows("Monsoon Letters"));

        tv.digits("106");
        assertTrue(tv.screen(), tv.shows("Tamil Tunes"));
    }

    /** The stream answers 402 for a channel outside the viewer's packages: zapping to it offers a guest sign-in. */
    @Test
    public void paidChannelAsksForSubscription() {
        TvHost tv = zapToPaidChannel(Journeys.home());
        assertTrue(tv.screen(), tv.shows("Subscribe to watch Scope Movies"));
        tv.select("Sign In");
        assertTrue(tv.fragments().toString(), tv.fragments().contains("SignInMobileFragment"));
    }

    /** A signed-in viewer with no package: Upgrade Plan opens the packages. */
    @Test
    public void paidChannelUpgradeOpensPackages() {
        TvHost tv = zapToPaidChannel(Journeys.signedIn("9800000051"));
        tv.select("Upgrade Plan");
        assertTrue(tv.fragments().toString(), tv.fragments().contains("PackagesFragment"));
    }

    private static TvHost zapToPaidChannel(TvHost tv) {
        Journeys.openCard(tv, "News Now 24");
        tv.select("Got it");
        tv.press(KeyEvent.KEYCODE_CHANNEL_UP); // shows the channel bar
        tv.press(KeyEvent.KEYCODE_CHANNEL_UP); // the next channel: Scope Movies, not in any of the viewer's packages
        return tv;
    }
}
