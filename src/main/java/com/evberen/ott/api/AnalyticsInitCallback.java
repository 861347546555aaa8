/*
 * Gives AnalyticsInitializer.init a place to log that analytics setup succeeded.
 */
package com.evberen.ott.api;

public class AnalyticsInitCallback {


    public void logInitSuccess() {
        Logger2.debug("OTTAnalytics", "initSDK#onSuccess");
    }
}
