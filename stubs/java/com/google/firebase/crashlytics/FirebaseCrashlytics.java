/*
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which the registries here do not
 * serve. Only the members the app calls. It records each breadcrumb and custom key in memory (readable back) and
 * writes it to Android's log; nothing is sent anywhere.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<String> logs = new ArrayList<>();
    private final Map<String, String> customKeys = new LinkedHashMap<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void log(String message) {
        logs.add(message);
        Log.d(TAG, message);
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
        Log.d(TAG, key + "=" + value);
    }

    public synchronized void setUserId(String identifier) {
        customKeys.put("userId", identifier);
        Log.d(TAG, "userId=" + identifier);
    }

    /** What has been logged so far (for reading back). */
    public synchronized List<String> getLogs() {
        return new ArrayList<>(logs);
    }

    public synchronized Map<String, String> getCustomKeys() {
        return new LinkedHashMap<>(customKeys);
    }
}
