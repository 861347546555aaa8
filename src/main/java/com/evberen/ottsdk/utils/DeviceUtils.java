package com.evberen.ottsdk.utils;

import android.os.Build;

/**
 * Device facts sent with sign-in and sign-up requests ("manufacturer", "os_version").
 */
public class DeviceUtils {

    public static String deviceManufacturer = Build.MANUFACTURER;
    public static String os_version = Build.VERSION.RELEASE;
}
