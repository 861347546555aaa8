/*
 * A single lazily created wrapper around the private "App_Preferences" SharedPreferences file. One
 * Editor is created up front and shared, so anything written through it stays pending until a
 * caller applies or commits it.
 */
package com.evberen.ott.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    public static AppPreferences instance = null;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    /**
     * Suppressed because edit() is called here without a commit; committing is left to whoever
     * uses the shared editor.
     */
    @SuppressLint("CommitPrefEdits")
    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("App_Preferences", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * The check is not synchronized. Only the Context passed on the first call is used to open the
     * file.
     */
    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }

        return instance;
    }
}
