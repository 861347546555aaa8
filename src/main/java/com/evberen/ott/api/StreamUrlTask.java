/*
 * Background task that prepares playback: it resolves the image path for the player, then starts
 * the encrypted stream request. Its StreamResponseCallback delivers the result to the same
 * playback callback. The callback must also be a PlayerActivity.PlayerActivityCallback, because
 * both paths cast it.
 */
package com.evberen.ott.api;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.k.callbacks.PlayerStartTask;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;

public final class StreamUrlTask extends AsyncTask<String, Integer, Boolean> {

    public final MediaCatalogManager catalogManager;
    public final String imageId;
    public final PlayerHelper.PlaybackCallback callback;
    public final String streamId;

    public StreamUrlTask(MediaCatalogManager catalogManager, String imageId, PlayerHelper.PlaybackCallback callback, String streamId) {
        this.catalogManager = catalogManager;
        this.imageId = imageId;
        this.callback = callback;
        this.streamId = streamId;
    }

    /**
     * The execute arguments are ignored; all inputs come from the constructor. The result is false
     * when there is no catalog manager or the request throws.
     */
    @Override
    public Boolean doInBackground(String... params) {
        Boolean result = false;
        if (catalogManager != null) {
            if (imageId != null) {
                // Resolved on the background thread, while the player start is posted to the main
                // looper because it touches the UI.
                String imageAbsolutePath = catalogManager.getImageAbsolutePath(imageId);
                // The image path is handed to the player on the main thread
                new Handler(Looper.getMainLooper()).post(new PlayerStartTask((PlayerActivity.PlayerActivityCallback) callback, imageAbsolutePath, true));
            }
            try {
                // The stream id is passed as both of the first two arguments.
                catalogManager.getStreamContentEnc(streamId, streamId, new StreamResponseCallback(this));
                // True only means the request was issued without throwing; the stream itself
                // arrives later through StreamResponseCallback.
                result = true;
            } catch (Exception unused) {
            }
        }
        return result;
    }
}
