/*
 * Runnable that resets the player in the activity reached through a PlayerActivityCallback.
 */
package com.evberen.ott.k.callbacks;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

public class PlayerStartTask implements Runnable {
    public final PlayerActivity.PlayerActivityCallback playerCallback;
    public final String label;
    public final boolean flag;

    public PlayerStartTask(PlayerActivity.PlayerActivityCallback playerCallback, String label, boolean flag) {
        this.playerCallback = playerCallback;
        this.label = label;
        this.flag = flag;
    }

    @Override
    public void run() {
        // The activity's playerFragment must be an ExoPlayerFragment; otherwise this cast throws
        // ClassCastException before resetPlayer runs.
        ExoPlayerFragment playerFragment = (ExoPlayerFragment) playerCallback.activity.playerFragment;
        playerFragment.resetPlayer();
    }
}
