/*
 * Receives the encrypted stream lookup started by StreamUrlTask and routes the result to the
 * task's playback callback. That callback must also be a PlayerActivity.PlayerActivityCallback, or
 * either method throws ClassCastException.
 */
package com.evberen.ott.api;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.stream.StreamResponse;

public class StreamResponseCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final StreamUrlTask task;

    public StreamResponseCallback(StreamUrlTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        Logger2.debug("StreamResponseCallback", "streamResponse onFailure");
        ((PlayerActivity.PlayerActivityCallback) task.callback).onStreamFailure(error);
    }

    @Override
    public void onSuccess(Object response) {
        // A response that is not a StreamResponse throws ClassCastException before the player is
        // notified.
        StreamResponse streamResponse = (StreamResponse) response;
        Logger2.debug("StreamResponseCallback", "streamResponse onSuccess");
        ((PlayerActivity.PlayerActivityCallback) task.callback).onStreamResponse(streamResponse);
    }
}
