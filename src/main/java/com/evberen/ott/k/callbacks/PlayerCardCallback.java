/*
 * Receives a media catalog section for the player's up-next feature. A non-empty card list enables
 * up-next with its first card as the current card, anything else disables it, and the player
 * overlay is then told to refresh.
 */
package com.evberen.ott.k.callbacks;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Section;

public class PlayerCardCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final PlayerActivity activity;

    public PlayerCardCallback(PlayerActivity activity) {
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
        // playerFragment must be an ExoPlayerFragment or this cast throws; on failure neither the
        // cast nor refreshUpNext runs, and only the state is cleared.
        ExoPlayerFragment exoFragment = (ExoPlayerFragment) activity.playerFragment;
        exoFragment.playerOverlayFragment.refreshUpNext();
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        activity.upNextEnabled = false;
        activity.currentCard = null;
    }
}
