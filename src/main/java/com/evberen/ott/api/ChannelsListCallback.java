/*
 * Bridges the application manager's channel-list reply to an ApiCallback. A success is forwarded
 * as a raw List and a failure as its Error, each after a Crashlytics breadcrumb.
 */
package com.evberen.ott.api;

import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.model.Error;

import java.util.List;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ChannelsListCallback implements AppManager.AppManagerCallback {

    public final ApiUtils.ApiCallback callback;

    public ChannelsListCallback(final ApiUtils.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        // If the payload is not a List, this cast throws ClassCastException before anything is
        // logged or forwarded.
        List channels = (List) object;
        FirebaseCrashlytics.getInstance().log("APIUtils > getRemoteChannelsList > onSuccess");
        callback.onSuccess(channels);
    }

    @Override
    public void onFailure(Error error) {
        FirebaseCrashlytics.getInstance().log("APIUtils > getRemoteChannelsList > onFailure");
        callback.onFailure(error);
    }
}
