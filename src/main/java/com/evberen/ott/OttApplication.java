package com.evberen.ott;

import android.app.Application;

/**
 * The application. instance is set in onCreate, before any activity starts. appLaunched turns true
 * once the home screen has started, so a later deeplink can open it directly instead of going
 * through the splash.
 */
public class OttApplication extends Application {

    public static OttApplication instance;

    public boolean appLaunched = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
