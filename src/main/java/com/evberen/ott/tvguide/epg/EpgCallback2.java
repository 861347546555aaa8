/*
 * Handles one page of EPG program data for a NewEpgFragment. On success it clears loading state
 * and advances the page index. When resetList is set it hides the grid, fetches the SDK and media
 * manager if they are null, and empties or creates the channel list before populating it. A reset
 * page with no data shows a no-program message instead. On failure it clears the loading flags,
 * hides the grid and makes the guide's controls unfocusable before showing the error.
 */
package com.evberen.ott.tvguide.epg;

import android.view.View;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ottsdk.model.user.EPGForTV;

import java.util.ArrayList;
import java.util.List;

public class EpgCallback2 implements ApiUtils.ApiCallback {
    public final boolean resetList;
    public final NewEpgFragment screen;
    public EpgCallback2(NewEpgFragment screen, boolean resetList) {
        this.screen = screen;
        this.resetList = resetList;
    }
    @Override
    public void onSuccess(Object response) {
        // Replies for a detached fragment are dropped.
        if (!screen.isAdded()) return;
            EPGForTV epgForTV = (EPGForTV) response;
            screen.guideLoading = false;
            screen.setGuideEnabled(false);
            screen.settingsButton.setFocusable(false);
            screen.categoriesButton.setFocusable(false);
            screen.languagesButton.setFocusable(false);
            screen.setMainMenuEnabled(false);
            screen.categoriesFocused = false;
            // Advances on every successful reply, empty or not.
            screen.pageIndex++;
            if (resetList) {
                if (screen.epgGrid != null) {
                    screen.epgGrid.setVisibility(View.INVISIBLE);
                }
                if (screen.ottSdk == null) {
                    screen.ottSdk = ApiUtils.getSdk(screen.activity);
                }
                if (screen.mediaManager == null) {
                    screen.mediaManager = screen.ottSdk.getMediaManager();
                }
                // Clearing keeps the same list instance, so any code holding it sees the emptied
                // list.
                if (screen.channels != null) {
                    screen.channels.clear();
                } else {
                    screen.channels = new ArrayList<>();
                }
            }
            List<EPGForTV.EPGData> EPGData;
            // Rows are added only when the grid exists and the data list is non-null with at least
            // one entry.
            if (screen.epgGrid != null && (EPGData = epgForTV.getData()) != null && !EPGData.equals("[]") && EPGData.size() > 0) {
                NewEpgFragment.populateChannels(screen, resetList, EPGData);
                screen.showCoachMarkDelayed();
            } else if (resetList) {
                screen.noEpgText.setText("No program information found");
                screen.noEpgText.setVisibility(View.VISIBLE);
                NewEpgFragment.focusSecondaryButton(screen);
                screen.focusCategories();
            }
            screen.setProgressVisible(false);
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (screen.isAdded()) {
            screen.guideLoading = false;
            screen.setProgressVisible(false);
            screen.pageLoading = false;
            screen.setGuideEnabled(false);
            screen.settingsButton.setFocusable(false);
            screen.categoriesButton.setFocusable(false);
            screen.languagesButton.setFocusable(false);
            screen.setMainMenuEnabled(false);
            if (screen.epgGrid != null) {
                screen.epgGrid.setVisibility(View.INVISIBLE);
            }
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
}
