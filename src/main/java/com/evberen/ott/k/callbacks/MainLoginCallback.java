/*
 * Waits for the SDK to report ready, then builds the main menu. It fills in the activity's SDK and
 * preferences if they are still null, and builds the menus and fragments with the saved bundle.
 */
package com.evberen.ott.k.callbacks;

import android.os.Bundle;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppPreferences;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.model.Error;

public class MainLoginCallback implements ApiUtils.SdkInitListener {
    public final MainActivity activity;
    public final Bundle bundle;

    public MainLoginCallback(MainActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onProgressChanged(double progress) {
    }

    @Override
    public void onSdkReady(String message) {
        // Existing instances are kept, so a repeated ready callback does not replace them.
        if (activity.ottSdk == null) {
            activity.ottSdk = ApiUtils.getSdk(activity.hostActivity);
        }
        if (activity.appPreferences == null) {
            activity.appPreferences = AppPreferences.getInstance(activity);
        }
        // Runs only after both fields are guaranteed non-null.
        activity.setupMenuAndFragments(bundle);
    }

    /**
     * Failure is ignored: no menu is built and nothing is shown, and progress updates are ignored
     * too.
     */
    @Override
    public void onFailure(Error error) {
    }
}
