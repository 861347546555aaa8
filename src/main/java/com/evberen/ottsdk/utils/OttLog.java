package com.evberen.ottsdk.utils;

import android.util.Log;

/**
 * The SDK's logger. It logs whatever it is given; OttSDK.log is the variant that honours
 * OttSDK.debugEnabled.
 */
public class OttLog {

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
