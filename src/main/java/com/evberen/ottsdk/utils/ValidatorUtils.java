package com.evberen.ottsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evberen.ottsdk.managers.Preferences.PreferenceManager;

/**
 * Checks made before a request is sent.
 */
public class ValidatorUtils {

    /**
     * How long a fetched configuration stays valid: one day.
     */
    public static final long CONFIG_VALIDITY_MILLIS = 24 * 60 * 60 * 1000L;

    public static boolean hasInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Expired when no request time is stored (0, which some tenant builds force before every
     * fetch) or when the validity period has passed since the stored request time.
     */
    public static boolean isConfigRequestCacheExpired(Context context, PreferenceManager preferenceManager) {
        Long requestTime = preferenceManager.getConfigRequestTimeinMillis();
        if (requestTime == null || requestTime == 0L) {
            return true;
        }
        return System.currentTimeMillis() - requestTime >= CONFIG_VALIDITY_MILLIS;
    }

    /**
     * True for a non-empty string of digits only, for example "9876543210" but not "+91 98".
     */
    public static boolean isNumber(String value) {
        return value != null && value.matches("[0-9]+");
    }
}
