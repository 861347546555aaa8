/*
 * Handles the server time reply for a NewEpgFragment and then starts the EPG fetch. On success it
 * parses the server time string into the shared CalendarHolder calendar, saves the device's
 * default time-zone id in preferences, and requests EPG data with the screen's page index and
 * navigation. On failure it hides progress, disables the guide and its controls, and shows the
 * error.
 */
package com.evberen.ott.tvguide.epg;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppPreferences;
import com.evberen.ott.api.CalendarHolder;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class TimeZoneCallback implements MediaCatalogManager.MediaCatalogCallback {

    public final NewEpgFragment screen;

    public TimeZoneCallback(NewEpgFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(Object response) {
        String serverTimeString = (String) response;
        if (!screen.isAdded()) return;
        // Replies for a detached fragment or a finishing activity are dropped before any work.
        if (screen.activity == null || screen.activity.isFinishing()) return;
        TimeZone timeZone = TimeZone.getDefault();
        String timeZoneId = timeZone.getID();
        if (timeZoneId != null) {
            CalendarHolder calHolder = CalendarHolder.instance;
            try {
                // The pattern expects day name, day, month name, year, 24-hour time and a zone
                // name; the English locale keeps the names parseable whatever the device locale
                // is.
                SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
                sdf.setTimeZone(TimeZone.getTimeZone("IST"));
                Calendar cal = Calendar.getInstance();
                cal.setTime(sdf.parse(serverTimeString));
                calHolder.calendar = cal;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Fetched here when the screen has no preferences helper yet.
            if (screen.prefsHelper == null) {
                screen.prefsHelper = AppPreferences.getInstance(screen.activity);
            }
            // Persist the current time zone
            screen.prefsHelper.editor.putString("pref_key_time_zone_id", timeZoneId).commit();
        }

        // Fetch the EPG data
        ApiUtils.getGenericEPG(screen.activity, null,null,
                "", screen.pageIndex, 10, 1, screen.pageNavigation,
                new EpgCallback(this));
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (screen.isAdded()) {
            screen.setProgressVisible(false);
            screen.setGuideEnabled(false);
            screen.pageLoading = false;
            screen.settingsButton.setFocusable(false);
            screen.categoriesButton.setFocusable(false);
            screen.languagesButton.setFocusable(false);
            screen.setMainMenuEnabled(false);
            if (screen.datesRecycler != null) {
                screen.datesRecycler.setFocusable(false);
            }
            if (screen.categoriesRecycler != null) {
                screen.unfocusCategories();
                screen.categoriesRecycler.setFocusable(false);
            }
            if (screen.epgGrid != null) {
                screen.epgGrid.setFocusable(false);
            }
            screen.showErrorOnUiThread(true, error.getMessage(), null, screen);
        }
    }
}
