/*
 * Handles the action dialog for one guide program and its dismissal. A click picks a thumbnail and
 * then, depending on the clicked item, plays the program, plays it from the start with a seek flag
 * set, or opens a details page named by the item text. Every player launch records a refresh flag
 * and a timestamp in preferences. On dismissal a pending refresh flag is consumed: either the
 * whole guide section is reloaded, or the recording state of the clicked cell is updated and the
 * grid redrawn.
 */
package com.evberen.ott.tvguide.epg;

import android.widget.Button;

import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.api.AppPreferences;
import com.evberen.ott.callbacks.ButtonClickListener;
import com.evberen.scope.tvapp.R;

import java.util.Objects;

public class ProgramActionListener implements ButtonClickListener {
    public final NewEpgFragment fragment;
    public final ProgramInfo program;
    /**
     * channelIndex and programIndex locate the cell in fragment.channels that onDismiss updates.
     * They must still match that list when the dialog closes.
     */
    public final int channelIndex;
    public final int programIndex;

    public ProgramActionListener(NewEpgFragment fragment, ProgramInfo program, int channelIndex, int programIndex) {
        this.fragment = fragment;
        this.program = program;
        this.channelIndex = channelIndex;
        this.programIndex = programIndex;
    }

    @Override
    public void onButtonClick(Button button, Object item) {

        String thumbnail;
        // A null tag, an empty tag or a non-String tag (the cast fails and is caught) falls back
        // to the program's image.
        try {
            thumbnail = (String) button.getTag();
            if (thumbnail == null || thumbnail.equalsIgnoreCase("")) {
                thumbnail = program.getImage();
            }
        } catch (Exception e) {
            thumbnail = program.getImage();
        }
        String currentLogo = fragment.prefsHelper.preferences.getString("pref_key_last_channel", "");
        boolean isSameChannel = currentLogo.equalsIgnoreCase(thumbnail);

        // A null item means plain play. String items are matched below, and items of any other
        // type do nothing.
        if (item == null) {
            NavigationUtils.openPlayer(fragment.activity, NewEpgFragment.getSelectedCategoryLabel(fragment),
                    program.getId(), thumbnail, fragment.analyticsParams);
            AppPreferences prefs = AppPreferences.getInstance(fragment.activity);
            prefs.editor.putBoolean("pref_key_tv_guide_last_play_refresh", true).commit();
            String visitTimeStamp = "" + System.currentTimeMillis();
            prefs.editor.putString("pref_key_tv_guide_last_time_stamp", visitTimeStamp).commit();
        } else if (item instanceof String) {
            String text = (String) item;
            // Matching ignores case and uses the localized button labels. The two start-over
            // branches differ only in which global AppConstants flag they set before opening the
            // player.
            if (text.equalsIgnoreCase(fragment.getString(R.string.start_over_live))) {
                AppConstants.isSeeking = true;
                NavigationUtils.openPlayer(fragment.activity, NewEpgFragment.getSelectedCategoryLabel(fragment),
                        program.getId(), thumbnail, fragment.analyticsParams);
                AppPreferences prefs = AppPreferences.getInstance(fragment.activity);
                prefs.editor.putBoolean("pref_key_tv_guide_last_play_refresh", true).commit();
                String visitTimeStamp = "" + System.currentTimeMillis();
                prefs.editor.putString("pref_key_tv_guide_last_time_stamp", visitTimeStamp).commit();
            } else if (text.equalsIgnoreCase(fragment.getString(R.string.start_over))) {
                AppConstants.skipSeekOnce = true;
                NavigationUtils.openPlayer(fragment.activity, NewEpgFragment.getSelectedCategoryLabel(fragment),
                        program.getId(), thumbnail, fragment.analyticsParams);
                AppPreferences prefs = AppPreferences.getInstance(fragment.activity);
                prefs.editor.putBoolean("pref_key_tv_guide_last_play_refresh", true).commit();
                String visitTimeStamp = "" + System.currentTimeMillis();
                prefs.editor.putString("pref_key_tv_guide_last_time_stamp", visitTimeStamp).commit();
            } else {
                // Any other label is passed as the identifier of a details page to open.
                NavigationUtils.performPageNavigation(fragment.activity, "details", text, ScreenType.GUIDE,
                        fragment.navigationFragment, "", "", null);
            }
        }
    }

    @Override
    public void onDismiss() {
        try {
            // A null activity throws here and the outer catch swallows it, so dismissal then does
            // nothing. A finishing activity also returns at once.
            if (Objects.requireNonNull(fragment.activity).isFinishing()) return;
            AppPreferences prefsHelper = AppPreferences.getInstance(fragment.activity);
            // Nothing happens unless the refresh flag is set. The record value and the flag are
            // cleared first, so each dismissal acts on a given refresh only once.
            if (Boolean.valueOf(prefsHelper.preferences.getBoolean("pref_key_tv_guide_refresh", false))) {
                prefsHelper.editor.putString("pref_key_tv_guide_record", "").commit();
                prefsHelper.editor.putBoolean("pref_key_tv_guide_refresh", false).commit();
                if (Boolean.valueOf(prefsHelper.preferences.getBoolean("pref_key_tv_guide_series", false))) {
                    prefsHelper.editor.putBoolean("pref_key_tv_guide_series", false).commit();
                    fragment.setProgressVisible(true);
                    // A series change reloads the whole section, with progress shown, using the
                    // day start and end strings and the channel's thumbnail.
                    fragment.loadGuideSection(fragment.seriesId, fragment.seriesTitle, fragment.channels.get(channelIndex).thumbnailUrl);
                } else {
                    String recordAction = prefsHelper.preferences.getString("pref_key_tv_guide_record_action", "");
                    // With no record action the state follows playability: a playable program is
                    // marked not recording and an unplayable one recording. "stop" (any case)
                    // clears it, and any other action sets it. The action value itself is not
                    // cleared here.
                    if (recordAction == null || recordAction.equalsIgnoreCase("")) {
                        if (program.isPlayable()) {
                            fragment.channels.get(channelIndex).items.get(programIndex).setRecording(false);
                        } else {
                            fragment.channels.get(channelIndex).items.get(programIndex).setRecording(true);
                        }
                    } else {
                        if (recordAction.equalsIgnoreCase("stop")) {
                            fragment.channels.get(channelIndex).items.get(programIndex).setRecording(false);

                        } else {
                            fragment.channels.get(channelIndex).items.get(programIndex).setRecording(true);
                        }
                    }
                    // Redraws the grid so the changed recording state shows.
                    fragment.epgGrid.notifyDataChanged();
                }
            }
        } catch (Exception e) {
        }
    }
}
