/*
 * Thin static wrappers over SharedPreferences: every call reopens the named file in MODE_PRIVATE.
 * Booleans, longs and removals are written with commit(), which writes synchronously on the
 * calling thread. Strings are written through PreferenceUtil.savePreference instead of the editor
 * used here.
 */
package com.evberen.ottsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.analytics.transport.PreferenceUtil;

/**
 * Static access to named SharedPreferences files. Every value lives in the file the caller names,
 * under the key it names.
 */
public class PreferencesUtils {

    private static SharedPreferences getPreferences(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String fileName, String key, boolean defaultValue) {
        // Returns defaultValue when the key is absent. A key stored with a different type makes
        // SharedPreferences throw ClassCastException.
        return getPreferences(context, fileName).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String fileName, String key, boolean value) {
        getPreferences(context, fileName).edit().putBoolean(key, value).commit();
    }

    /**
     * A key never written reads as "".
     */
    public static String getString(Context context, String fileName, String key) {
        return getString(context, fileName, key, "");
    }

    public static String getString(Context context, String fileName, String key, String defaultValue) {
        // A null defaultValue makes a missing key read as null.
        return getPreferences(context, fileName).getString(key, defaultValue);
    }

    public static void putString(Context context, String fileName, String key, String value) {
        PreferenceUtil.savePreference(context, fileName, key, value);
    }

    public static long getLong(Context context, String fileName, String key, long defaultValue) {
        return getPreferences(context, fileName).getLong(key, defaultValue);
    }

    /**
     * value is unboxed for putLong, so it must not be null.
     */
    public static void putLong(Context context, String fileName, String key, Long value) {
        getPreferences(context, fileName).edit().putLong(key, value).commit();
    }

    /**
     * Returns whether the removal was written.
     */
    public static boolean remove(Context context, String fileName, String key) {
        return getPreferences(context, fileName).edit().remove(key).commit();
    }
}
