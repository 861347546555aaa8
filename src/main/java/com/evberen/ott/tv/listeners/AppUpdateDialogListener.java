/*
 * Handles the update dialog's buttons by matching the clicked button's tag against the localized
 * proceed label, checking connectivity, then choosing a store intent by FeatureFlags.deviceType.
 * On Fire TV a missing store app falls back to the web page; on Android TV it shows a toast. Any
 * other device type opens nothing before finishing.
 */
package com.evberen.ott.tv.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.Toast;

import com.evberen.ott.api.FeatureFlags;
import com.evberen.ott.api.NetworkUtils;
import com.evberen.ott.callbacks.ButtonClickListener;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.enums.Device;
import com.evberen.scope.tvapp.R;

/**
 * Update dialog on the home screen: proceed opens this app's store page (Amazon on Fire TV, Play
 * on Android TV), then the activity finishes.
 */
public class AppUpdateDialogListener implements ButtonClickListener {

    public final MainActivity activity;

    public AppUpdateDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(Button button, Object object) {
        // Each dialog button must carry a non-null String tag, since it is cast and compared
        // without a check.
        String buttonTag = (String) button.getTag();
        // Only the proceed button acts, and afterwards the activity always finishes.
        if (buttonTag.equalsIgnoreCase(activity.getString(R.string.action_proceed))) {
            // Offline, no store intent is tried; only the check-internet toast shows before
            // finishing.
            if (NetworkUtils.isNetworkAvailable(activity)) {
                String packageName = activity.getPackageName();
                if (FeatureFlags.deviceType == Device.FIRETV) {
                    try {
                        // startActivity throws ActivityNotFoundException when no app handles the
                        // amzn scheme, which sends control to the web fallback.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=" + packageName)));
                    } catch (ActivityNotFoundException e) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + packageName)));
                    }
                } else if (FeatureFlags.deviceType == Device.ANDROIDTV) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, "app is not available in playstore", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show();
            }
            activity.finish();
        }
    }

    /**
     * Dismissing does nothing here, so the activity is finished only through proceed.
     */
    @Override
    public void onDismiss() {
    }
}
