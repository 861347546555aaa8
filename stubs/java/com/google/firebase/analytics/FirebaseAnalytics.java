/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which the registries here do not serve.
 * Only the members the app calls. Each event is kept in memory (readable back) and written to Android's log;
 * nothing is sent anywhere.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private final List<String> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        String event = name + " " + (params == null ? "{}" : params.toString());
        events.add(event);
        Log.d(TAG, event);
    }

    /** Events logged so far, as "name params" (for reading back). */
    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
