package com.evberen.ott.api;

import android.util.Log;

/**
 * The app's one logger: every method takes a tag and a message and writes it to android.util.Log.
 * The message is any object; null is written as "null".
 */
public final class Logger2 {

    private Logger2() {
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Writes the message and its detail on one line.
     */
    public static void log(String tag, Object msg, Object detail) {
        Log.d(tag, msg + " : " + detail);
    }

    public static void verbose(String tag, Object msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void warn(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logWithTag(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Log truncates one entry at about 4000 characters, so a longer message is written in pieces.
     */
    public static void InfoLong(String tag, Object msg) {
        String text = String.valueOf(msg);
        for (int start = 0; start < text.length(); start += 4000) {
            Log.i(tag, text.substring(start, Math.min(text.length(), start + 4000)));
        }
    }

    /**
     * Appends both parts to the builder and returns the text, e.g. ("Exo", " Player") gives "Exo Player".
     */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
