package com.evberen.ott.api;

public class AnalyticsInitCallback {


    /**
     * Only writes a debug log under "OTTAnalytics"; it has no other effect.
     */
    public void logInitSuccess() {
        LogUtils.debug("OTTAnalytics", "initSDK#onSuccess");
    }
}
