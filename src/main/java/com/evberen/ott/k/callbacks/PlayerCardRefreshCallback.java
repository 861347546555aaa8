/*
 * Handles a refreshed media catalog section for the player. The first card of a non-empty list
 * becomes the up-next card and up-next is enabled, a null or empty section clears both, and the
 * ExoPlayer overlay then refreshes its up-next view.
 */
package com.evberen.ott.k.callbacks;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Section;

public class PlayerCardRefreshCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final PlayerActivity activity;

    public PlayerCardRefreshCallback(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        Section.SectionData sectionData = (Section.SectionData) obj;
        if (sectionData != null && sectionData.getCards() != null && sectionData.getCards().size() > 0) {
            activity.upNextEnabled = true;
            activity.currentCard = sectionData.getCards().get(0);
        } else {
            activity.upNextEnabled = false;
            activity.currentCard = null;
        }
        ExoPlayerFragment exoFragment = (ExoPlayerFragment) activity.playerFragment;
        exoFragment.playerOverlayFragment.refreshUpNext();
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // A failed request clears the up-next state but, unlike the success path, does not call
        // refreshUpNext.
        activity.upNextEnabled = false;
        activity.currentCard = null;
    }
}
