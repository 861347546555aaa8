/*
 * Build-wide switches: the device type is fixed to Android TV, and each feature toggle is a
 * mutable static that starts out enabled.
 */
package com.evberen.ott.api;

import com.evberen.ottsdk.enums.Device;

public abstract class FeatureFlags {

    // Device type of this build
    public static final Device deviceType = Device.ANDROIDTV;

    // Feature toggles
    public static boolean isAdsEnabled = true;
    public static boolean isCastEnabled = true;
    public static boolean isDownloadEnabled = true;
    public static boolean isAnalyticsEnabled = true;
    public static boolean isVoiceContentSearchEnabled = true;
}
