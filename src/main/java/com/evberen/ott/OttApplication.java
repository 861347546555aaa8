package com.evberen.ott;

import android.app.Application;

import com.evberen.ott.api.Analytics;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The application. instance is set in onCreate, before any activity starts. appLaunched turns true
 * once the home screen has started, so a later deeplink can open it directly instead of going
 * through the splash. The Firebase client of Analytics is made here too, since its events may be logged from
 * any screen.
 */
public class OttApplication extends Application {

    public static OttApplication instance;

    public boolean appLaunched = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Analytics.getInstance().firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }
}
