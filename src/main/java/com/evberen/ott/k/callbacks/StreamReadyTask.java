/*
 * Runnable that starts playback once a stream response is ready. It copies fields of the
 * response's analytics info into the player activity and into static PlayerHelper fields, and it
 * clears upNextPending. It then either plays the stream directly or, for a recommendation with a
 * saved position, shows a start-over/resume dialog whose ResumeDialogListener gets the same
 * arguments that startPlayer would get. The fragment, content id and live flag all come from the
 * PlayerActivityCallback.
 */
package com.evberen.ott.k.callbacks;

import com.evberen.ott.analytics.DialogType;
import com.evberen.ott.api.PlayerHelper;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.player.controls.ResumeDialogListener;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ottsdk.model.stream.AnalyticsInfo;
import com.evberen.ottsdk.model.stream.Stream;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.scope.tvapp.R;

import java.util.HashMap;

public class StreamReadyTask implements Runnable {
    public final PlayerActivity.PlayerActivityCallback playerCallback;
    public final StreamResponse response;
    public final Stream stream;
    public final boolean autoPlay;
    public final String source;

    public StreamReadyTask(PlayerActivity.PlayerActivityCallback playerCallback, StreamResponse response, Stream stream, boolean autoPlay, String source) {
        this.playerCallback = playerCallback;
        this.response = response;
        this.stream = stream;
        this.autoPlay = autoPlay;
        this.source = source;
    }

    @Override
    public void run() {
        AnalyticsInfo analyticsInfo = response.getAnalyticsInfo();

        // Without analytics info, the activity's media type and the PlayerHelper fields keep the
        // values set by the previous stream.
        if (analyticsInfo != null) {
            playerCallback.activity.mediaType = analyticsInfo.getContentType();
            playerCallback.activity.contentSubType = analyticsInfo.getDataType();

            PlayerHelper.seekOffset = analyticsInfo.getId();
            PlayerHelper.startOffset = analyticsInfo.getChannelId();
            PlayerHelper.liveTitle = analyticsInfo.getShowName();
            PlayerHelper.liveSubtitle = analyticsInfo.getProgramName();

            PlayerHelper.lastChannelId = analyticsInfo.getGenre();
            PlayerHelper.lastEpisodeId = analyticsInfo.getLang();
            PlayerHelper.lastMovieId = analyticsInfo.getDataType();

            PlayerHelper.pagePrefix = analyticsInfo.getPayType();
            PlayerHelper.contentCode = analyticsInfo.getSubtitle();
            PlayerHelper.contentSubtitle = analyticsInfo.getImage();

            // channelName comes from the callback's label, not from the analytics info.
            PlayerHelper.channelName = playerCallback.label;
        }

        // upNextPending is cleared for every stream, whichever branch follows.
        playerCallback.activity.upNextPending = false;

        // The dialog needs a label containing Recommendations and a seek position above zero; a
        // position of 0 or a null label goes straight to startPlayer.
        if (playerCallback.label != null && playerCallback.label.contains("Recommendations") && PlayerHelper.getSeekPosition(response) > 0) {
            // Ask whether to start over or resume before playing a recommendation
            ExoPlayerFragment fragment = playerCallback.fragment;
            // The URL is trimmed here and in the direct path, so whitespace around it in the
            // response never reaches the player.
            String url = stream.getUrl().trim();
            HashMap<String, String> dialogParams = new HashMap<>();
            dialogParams.put("dialog_key_startover", fragment.getString(R.string.action_startover));
            dialogParams.put("dialog_key_resume", fragment.getString(R.string.action_resume));
            // Nothing plays in this branch until the listener acts; it is handed the trimmed URL,
            // response, autoPlay, source, content id, analytics info and live flag.
            NavigationUtils.showDialog(
                    fragment.activityContext,
                    DialogType.DIALOG_PLAYER_RECOMMENDATION_STARTOVER_POPUP,
                    dialogParams,
                    null,
                    new ResumeDialogListener(
                            fragment,
                            url,
                            response,
                            autoPlay,
                            source,
                            playerCallback.contentId,
                            response.getAnalyticsInfo(),
                            playerCallback.isLive
                    )
            );
        } else {
            // Playback starts at PlayerHelper.getSeekPosition(response), which is computed again
            // here rather than reused from the check above.
            playerCallback.fragment.startPlayer(
                    stream.getUrl().trim(),
                    PlayerHelper.getSeekPosition(response),
                    response,
                    autoPlay,
                    source,
                    playerCallback.contentId,
                    response.getAnalyticsInfo(),
                    playerCallback.isLive
            );
        }
    }
}
