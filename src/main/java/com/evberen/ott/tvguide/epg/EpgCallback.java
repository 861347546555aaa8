/*
 * Handles the EPG reply for the screen held by the TimeZoneCallback host. With non-empty data it
 * marks the grid active and picks the tab titled "Today". It copies that tab's times into the
 * screen's fields, fills the channels and schedules the coach mark. With null or empty data it
 * marks the grid inactive, may show a no-data message, and moves focus back to the categories. On
 * failure it disables the guide, shows the error text and makes the grid unfocusable. It then asks
 * the main activity to refresh its browse fragment.
 */
package com.evberen.ott.tvguide.epg;

import android.annotation.SuppressLint;
import android.view.View;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.callbacks.Marker;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.tvguide.newepg.EPGGridView;
import com.evberen.ottsdk.model.user.EPGForTV;

import java.util.List;

public class EpgCallback implements ApiUtils.ApiCallback {

    public final TimeZoneCallback host;

    public EpgCallback(TimeZoneCallback host) {
        this.host = host;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Skipped when the screen is detached, because every step touches its views.
        if (host.screen.isAdded()) {
            host.screen.setGuideEnabled(false);
            if (host.screen.noEpgText != null) {
                host.screen.noEpgText.setText(error.getMessage());
                host.screen.noEpgText.setVisibility(View.VISIBLE);
            }
            host.screen.setProgressVisible(false);
            NewEpgFragment.focusSecondaryButton(host.screen);
            host.screen.focusCategories();
            // stop grid navigation and hand focus back to the browse fragment
            Marker marker;
            // If epgGrid is null or the callback is not a Marker, the exception returns early. The
            // browse fragment is then not refreshed, although the text and focus changes above
            // have already happened.
            try {
                host.screen.epgGrid.setFocusable(false);
                marker = (Marker) host.screen.callback;
            } catch (Exception e) {
                return;
            }
            MainActivity activity = (MainActivity) marker;
            try {
                // Any exception from the refresh is swallowed so the failure handler always
                // finishes.
                activity.refreshBrowseFragment(false);
            } catch (Exception e) {
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccess(Object responseBody) {
        if (host.screen.isAdded()) {
            EPGForTV epg = (EPGForTV) responseBody;
            // Runs on every reply, with or without data, whenever the page content or its filters
            // have not been loaded yet.
            if (host.screen.contentPage == null || host.screen.contentPage.getFilters() == null)
                host.screen.loadPageContent();

            if (epg != null) {
                List<EPGForTV.EPGData> downloadedList = epg.getData();
                if (downloadedList != null && downloadedList.size() > 0) {
                    // Set only on this non-empty path. Each other path below sets it back to
                    // false.
                    host.screen.gridActive = true;
                    // find today's tab if any
                    host.screen.epgTabs = epg.getTabs();
                    if (host.screen.epgTabs != null) {
                        // The first tab whose title equals "Today", ignoring case, wins. If none
                        // matches, the day index and time fields keep their earlier values.
                        for (int i = 0; i < host.screen.epgTabs.size(); i++) {
                            if (host.screen.epgTabs.get(i).getTitle().equalsIgnoreCase("Today")) {
                                host.screen.selectedDayIndex = i;
                                // Day bounds are stored twice: as decimal strings in seriesTitle
                                // (end) and seriesId (start), and as longs below. For example, a
                                // tab spanning 1000 to 5000 gives seriesId "1000", seriesTitle
                                // "5000", startTime 1000 and endTime 5000.
                                host.screen.seriesTitle = Long.toString(host.screen.epgTabs.get(i).getEndTime());
                                host.screen.seriesId = Long.toString(host.screen.epgTabs.get(i).getStartTime());
                                host.screen.todayIndex = i;

                                EPGGridView gridView = host.screen.epgGrid;
                                host.screen.epgTabs.get(0).getStartTime().longValue();
                                host.screen.epgTabs.get(0).getEndTime().longValue();
                                // A missing grid view ends the handler here with a
                                // NullPointerException. By then the index and string fields are
                                // already set, but startTime and endTime are not.
                                if (gridView == null) {
                                    throw new NullPointerException();
                                }

                                host.screen.startTime = host.screen.epgTabs.get(i).getStartTime();
                                host.screen.endTime = host.screen.epgTabs.get(i).getEndTime();

                                break;
                            }
                        }
                    }
                    // Runs after the day is chosen, so the channels are filled using the selected
                    // day's fields.
                    NewEpgFragment.populateChannels(host.screen, true, downloadedList);

                    host.screen.showCoachMarkDelayed();
                    // Returning here keeps the no-data handling below from running after a
                    // successful fill.
                    return;
                }
            }
            host.screen.gridActive = false;
            // no EPG data for the selected range
            if (host.screen.noEpgText != null) {
                // The message is shown only on page index 0 or 1. On later pages an empty reply
                // leaves the text as it was.
                if (host.screen.pageIndex == 0 || host.screen.pageIndex == 1) {
                    host.screen.noEpgText.setText("No program information found");
                    host.screen.noEpgText.setVisibility(View.VISIBLE);
                }
            }
            // Both this path and the failure path hide progress and move focus, but they call
            // focusCategories and focusSecondaryButton in opposite orders.
            host.screen.setProgressVisible(false);
            host.screen.focusCategories();
            NewEpgFragment.focusSecondaryButton(host.screen);
        }
    }
}
