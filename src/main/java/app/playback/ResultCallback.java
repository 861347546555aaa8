package app.playback;

/**
 * Gets the text FetchTask fetched, or "error" when nothing came back.
 */
public interface ResultCallback {

    void onResult(String result);
}
