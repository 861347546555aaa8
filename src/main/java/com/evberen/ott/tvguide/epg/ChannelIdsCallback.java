/*
 * Handles the reply to the guide's channel-id request for a NewEpgFragment. On success it stores
 * the ids as the screen's page list. An empty list disables and hides the guide, shows a message
 * and moves focus to the secondary button and the categories, while a non-empty list sets the
 * first page window and reloads the guide page. On failure it disables the guide and its menu
 * controls and shows the error.
 */
package com.evberen.ott.tvguide.epg;

import android.view.View;

import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.callbacks.Marker;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.TvGuideChannels;

public class ChannelIdsCallback implements MediaCatalogManager.MediaCatalogCallback {

    public final NewEpgFragment screen;

    public ChannelIdsCallback(NewEpgFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(Object response) {
        TvGuideChannels tvGuideChannels = (TvGuideChannels) response;
        // Replies that arrive after the fragment is detached are dropped so no views are touched.
        if (!screen.isAdded()) return;
        screen.pageNumbers = tvGuideChannels.getChannelIds();
        Logger2.log("channelIDSList", screen.pageNumbers.toString());
        if (screen.pageNumbers.size() == 0) {
            // no channels available to display on the guide
            screen.gridActive = false;
            screen.setGuideEnabled(false);
            if (screen.noEpgText != null) {
                screen.noEpgText.setText("Content not available. Please change language preferences and try again");
                screen.noEpgText.setVisibility(View.VISIBLE);
            }
            screen.setProgressVisible(false);
            NewEpgFragment.focusSecondaryButton(screen);
            screen.focusCategories();
            // Any exception in the grid call or the casts is swallowed, so a callback that isn't a
            // MainActivity only skips the browse refresh.
            try {
                screen.epgGrid.setFocusable(false);
                Marker host = (Marker) screen.callback;
                ((MainActivity) host).refreshBrowseFragment(false);
            } catch (Exception ignore) {
            }
            screen.epgGrid.setVisibility(View.INVISIBLE);
        } else {
            // Each new id list restarts paging at the first id.
            screen.pageStart = 0;
            // The window is [0, min(pageRowCount, size)). For example, if pageRowCount were 5, 12 ids
            // give pageEnd 5 and 3 ids give pageEnd 3.
            screen.pageEnd = AppConstants.pageRowCount < screen.pageNumbers.size() ?
                    screen.pageStart + AppConstants.pageRowCount : screen.pageNumbers.size();

            NewEpgFragment.reloadGuidePage(screen, false);
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // After the detach check, the guide is disabled, then the activity check stops before
        // views of a finishing activity are touched.
        if (!screen.isAdded()) return;
        screen.setGuideEnabled(false);
        if (screen.activity == null || screen.activity.isFinishing()) return;

        screen.guideLoading = false;
        screen.setProgressVisible(false);
        screen.pageLoading = false;
        screen.settingsButton.setFocusable(false);
        screen.categoriesButton.setFocusable(false);
        screen.languagesButton.setFocusable(false);
        screen.setMainMenuEnabled(false);
        screen.epgGrid.setVisibility(View.INVISIBLE);
        if (screen.datesRecycler != null) {
            screen.datesRecycler.setFocusable(false);
        }
        if (screen.categoriesRecycler != null) {
            screen.unfocusCategories();
        }
        if (screen.epgGrid != null) {
            screen.epgGrid.setFocusable(false);
        }
        screen.showErrorOnUiThread(true, error.getMessage(), null, screen);
    }
}
