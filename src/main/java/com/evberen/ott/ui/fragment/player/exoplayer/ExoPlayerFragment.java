package com.evberen.ott.ui.fragment.player.exoplayer;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.analytics.DialogType;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.AppPreferences;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.api.PlayerAnalytics;
import com.evberen.ott.api.PlayerHelper;
import com.evberen.ott.callbacks.ButtonClickListener;
import com.evberen.ott.callbacks.KeyHandler;
import com.evberen.ott.callbacks.Selectable;
import com.evberen.ott.i.PaymentMarker;
import com.evberen.ott.interfaces.GetForwardEnableListener;
import com.evberen.ott.player.audio.AudioCapabilitiesTracker;
import com.evberen.ott.player.audio.AudioFocusManager;
import com.evberen.ott.player.controls.ActiveScreenDialogListener;
import com.evberen.ott.player.controls.ActiveScreensDialogListener;
import com.evberen.ott.player.controls.CloseScreenDialogListener;
import com.evberen.ott.player.controls.ExoPlayerFragmentHolder;
import com.evberen.ott.player.controls.PlaybackErrorListener;
import com.evberen.ott.player.controls.PlaybackTimeListener;
import com.evberen.ott.player.controls.PlayerOverlayFragment;
import com.evberen.ott.player.controls.ShowControlsRunnable;
import com.evberen.ott.player.controls.UpgradePlanDialogListener;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.stream.AnalyticsInfo;
import com.evberen.ottsdk.model.stream.Stream;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.scope.tvapp.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerLibraryInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.playback.EventReporter;
import app.playback.PlaybackTracker;

/**
 * The player screen. startPlayer plays the stream that StreamReadyTask hands over on an ExoPlayer;
 * PlayerActivity puts PlayerOverlayFragment (the controls) into overlayContainer. The fragment
 * owns the audio focus and HDMI handling (player/audio), the stream poll that enforces the
 * concurrent-stream limit, the remote's rewind and forward keys and the playback analytics
 * session.
 */
public class ExoPlayerFragment extends Fragment implements Selectable, PaymentMarker, PlayerOverlayFragment.PlaybackCallback {

    /**
     * Each rewind or forward step of the remote moves the seek position by this many ms.
     */
    public static final long SEEK_STEP_MS = 10000L;

    /**
     * Key-repeat seeking: a rewind or forward run lasts from the first key down to the key up,
     * which seeks the player. While one is active the overlay's progress loop leaves the seek bar
     * to the keys; isKeyRepeatPaused holds it until the player has moved to the new position.
     */
    public static boolean isRewinding = false;
    public static boolean isForwarding = false;
    public static boolean isKeyRepeatActive = false;
    public static boolean isKeyRepeatPaused = false;

    public FragmentActivity activity;
    public FragmentActivity activityContext;
    public KeyHandler keyHandler;
    public Configs appConfigurations;

    public View rootView;
    public PlayerView playerView;
    public FrameLayout overlayContainer;
    public ImageView pausedIndicator;
    public TextView browseTextView;
    public TextView errorTextView;

    /**
     * The same player under both names; null until the first startPlayer and after a release.
     */
    public SimpleExoPlayer exoPlayer;
    public SimpleExoPlayer player;
    public PlaybackTimeListener timeListener;
    public PlayerOverlayFragment playerOverlayFragment;
    public Fragment adOverlayFragment;
    public Fragment settingsFragment;

    public ContentPage contentPage;
    /**
     * PlayerHelper.getContentTypeCode of the page; 1 is live.
     */
    public int contentType;
    public String targetPath;
    public AnalyticsInfo analyticsInfo;
    public String analyticsSubtitle;
    /**
     * The configuration's showStreamBitRate flag; the info dialog shows the bit rate when "true".
     */
    public String streamInfo;
    public long sessionStartTime;

    public PlayerAnalytics analyticsTracker;
    public EventReporter adSessionTracker;
    /**
     * Set once the analytics session of the current stream has started; startPlayer clears it.
     * The page usually arrives after startPlayer and starts the session; when it came first
     * (resume dialog), sessionPending lets startPlayer start it.
     */
    public boolean sessionCheckDone = false;
    public boolean sessionPending = false;
    /**
     * targetPath of the stream startPlayer last played.
     */
    public String playingPath;

    public boolean stoppedByUser = false;
    public boolean seekForwardAllowed = true;

    public String streamPollKey;
    public final Handler pollHandler = new Handler();

    public final Handler rewindHandler = new Handler();
    public final Handler forwardHandler = new Handler();
    public long rewindPosition;
    public long forwardPosition;
    public long seekStartPosition;

    public AudioFocusManager audioFocusManager;
    public AudioCapabilitiesTracker audioCapabilitiesTracker;

    /**
     * One rewind step, posted by PlayerActivity for each accepted key down.
     */
    public final Runnable rewindRunnable = new Runnable() {
        @Override
        public void run() {
            isKeyRepeatActive = true;
            rewindPosition = Math.max(0, rewindPosition - SEEK_STEP_MS);
            showSeekPosition(rewindPosition);
        }
    };

    /**
     * One forward step; content that does not allow forward seeking only shows the controls.
     */
    public final Runnable forwardRunnable = new Runnable() {
        @Override
        public void run() {
            if (!seekForwardAllowed) {
                onSeekDisabled();
                return;
            }
            isKeyRepeatActive = true;
            long duration = getDuration();
            forwardPosition = duration > 0 ? Math.min(duration, forwardPosition + SEEK_STEP_MS) : forwardPosition + SEEK_STEP_MS;
            showSeekPosition(forwardPosition);
        }
    };

    /**
     * Reports the player's state to the analytics tracker, the activity and the overlay.
     */
    public final Player.Listener stateListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_BUFFERING) {
                reportState(PlaybackTracker.PlayerState.BUFFERSTART);
            } else if (state == Player.STATE_READY) {
                if (activity instanceof PlayerActivity) {
                    ((PlayerActivity) activity).setProgressVisible(false);
                }
                new ShowControlsRunnable(ExoPlayerFragment.this).run();
                setPlayIconVisible(!player.getPlayWhenReady());
                reportState(player.getPlayWhenReady() ? PlaybackTracker.PlayerState.BUFFEREND : PlaybackTracker.PlayerState.BUFFEREND_PAUSED);
            } else if (state == Player.STATE_ENDED) {
                onPlaybackEnded();
            }
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            setPlayIconVisible(!playWhenReady);
            reportState(playWhenReady ? PlaybackTracker.PlayerState.RESUMED : PlaybackTracker.PlayerState.PAUSED);
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            if (playerOverlayFragment != null && playerOverlayFragment.isAdded()) {
                playerOverlayFragment.updateDynamicWindow();
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                isKeyRepeatPaused = false;
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            String message = new PlaybackErrorListener().getErrorMessage(error).second;
            if (PlayerAnalytics.isSessionStarted && PlayerAnalytics.getAnalyticsTracker().eventSink != null) {
                PlayerAnalytics.isSessionStarted = false;
                PlayerAnalytics.getAnalyticsTracker().sendError(String.valueOf(message));
            }
            showPlaybackError(true, message);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        activityContext = activity;
        if (activity instanceof KeyHandler) {
            keyHandler = (KeyHandler) activity;
        }
        OttSDK sdk = ApiUtils.getSdk(activity);
        if (sdk != null && sdk.getApplicationManager() != null) {
            appConfigurations = sdk.getApplicationManager().getAppConfigurations();
        }
        streamInfo = appConfigurations != null ? appConfigurations.getShowStreamBitRate() : null;
    }

    /**
     * The player owns the audio focus and the HDMI plug receiver (player/audio).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioFocusManager = new AudioFocusManager(activity);
        audioFocusManager.player = new ExoPlayerFragmentHolder(this);
        audioFocusManager.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audioCapabilitiesTracker = new AudioCapabilitiesTracker(activity, audioFocusManager);
        audioFocusManager.tracker = audioCapabilitiesTracker;
        if (audioCapabilitiesTracker.receiver != null) {
            activity.registerReceiver(audioCapabilitiesTracker.receiver, new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG));
            audioCapabilitiesTracker.registered = true;
        }
        if (audioFocusManager.audioManager.requestAudioFocus(audioFocusManager, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            audioFocusManager.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * Built in code: the video, the paused indicator, the overlay container, the browse hint at the
     * bottom and the error text.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        playerView = new PlayerView(activity);
        playerView.setUseController(false);
        playerView.setErrorMessageProvider(new PlaybackErrorListener());
        root.addView(playerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        pausedIndicator = new ImageView(activity);
        pausedIndicator.setImageResource(R.drawable.exo_controls_pause);
        pausedIndicator.setVisibility(View.INVISIBLE);
        root.addView(pausedIndicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        overlayContainer = new FrameLayout(activity);
        overlayContainer.setId(View.generateViewId());
        root.addView(overlayContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        browseTextView = new TextView(activity);
        browseTextView.setText(R.string.browse_channels);
        browseTextView.setTextColor(Color.WHITE);
        browseTextView.setVisibility(View.GONE);
        root.addView(browseTextView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        errorTextView = new TextView(activity);
        errorTextView.setTextColor(Color.WHITE);
        errorTextView.setGravity(Gravity.CENTER);
        errorTextView.setVisibility(View.GONE);
        root.addView(errorTextView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rootView = root;
        return root;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroy() {
        endPlaybackSession(true);
        if (audioCapabilitiesTracker != null && audioCapabilitiesTracker.registered) {
            activity.unregisterReceiver(audioCapabilitiesTracker.receiver);
            audioCapabilitiesTracker.registered = false;
        }
        if (audioFocusManager != null) {
            audioFocusManager.audioManager.abandonAudioFocus(audioFocusManager);
        }
        super.onDestroy();
    }

    public FragmentActivity getHostActivity() {
        return activity;
    }

    /**
     * Plays url from seekPosition ms. A widevine stream (drmEnabled, from PlayerActivity.goToDetail)
     * gets its licence URL; the first stream's closed captions become subtitle tracks. The stream
     * poll of the response starts, and the analytics session too once the page is known.
     */
    public void startPlayer(String url, int seekPosition, StreamResponse response, boolean drmEnabled, String licenseUrl,
                            String contentId, AnalyticsInfo analyticsInfo, boolean isLive) {
        endPlaybackSession(false);
        sessionCheckDone = false;
        playingPath = contentId;
        stoppedByUser = false;
        seekForwardAllowed = !isLive;
        this.analyticsInfo = analyticsInfo;
        showPlaybackError(false, "");
        MediaItem.Builder builder = new MediaItem.Builder().setUri(url).setMediaId(contentId).setSubtitles(getClosedCaptions(response));
        if (drmEnabled) {
            builder.setDrmUuid(C.WIDEVINE_UUID).setDrmLicenseUri(licenseUrl);
        }
        if (player == null) {
            player = new SimpleExoPlayer.Builder(activity).build();
            exoPlayer = player;
            timeListener = new PlaybackTimeListener(this);
            player.addListener(timeListener);
            player.addListener(stateListener);
            playerView.setPlayer(player);
            setClosedCaptions(AppPreferences.getInstance(activity).preferences.getBoolean("pref_key_closed_caption", false));
        }
        MediaSource mediaSource = new DefaultMediaSourceFactory(activity).createMediaSource(builder.build());
        mediaSource.addEventListener(new Handler(), timeListener);
        player.setMediaSource(mediaSource, seekPosition);
        player.prepare();
        player.setPlayWhenReady(true);
        startStreamPoll(response);
        if (sessionPending) {
            sessionPending = false;
            startAnalyticsSession(player);
        }
    }

    public List<MediaItem.Subtitle> getClosedCaptions(StreamResponse response) {
        List<MediaItem.Subtitle> subtitles = new ArrayList<>();
        Stream stream = response.getStreams() != null && response.getStreams().size() > 0 ? response.getStreams().get(0) : null;
        if (stream != null && stream.getCloseCaptions() != null && stream.getCloseCaptions().getCcList() != null) {
            for (Stream.CcList cc : stream.getCloseCaptions().getCcList()) {
                String mimeType = "srt".equalsIgnoreCase(cc.getFileType()) ? MimeTypes.APPLICATION_SUBRIP : MimeTypes.TEXT_VTT;
                subtitles.add(new MediaItem.Subtitle(Uri.parse(cc.getFilePath()), mimeType, cc.getLanguage(), C.SELECTION_FLAG_DEFAULT));
            }
        }
        return subtitles;
    }

    /**
     * Polls the stream session on the interval the response gives. A refused poll is the
     * concurrent-stream limit: playback pauses and the user chooses what to do.
     */
    public void startStreamPoll(StreamResponse response) {
        pollHandler.removeCallbacksAndMessages(null);
        StreamResponse.SessionInfo sessionInfo = response.getSessionInfo();
        streamPollKey = sessionInfo != null ? sessionInfo.getStreamPollKey() : null;
        if (streamPollKey == null || sessionInfo.getPollIntervalInMillis() == null) {
            return;
        }
        final int interval = sessionInfo.getPollIntervalInMillis();
        pollHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final Runnable poll = this;
                ApiUtils.getSdk(activity).getUserManager().doStreamPoll(streamPollKey, new UserManager.UserCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (isAdded() && !stoppedByUser) {
                            pollHandler.postDelayed(poll, interval);
                        }
                    }

                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                        if (isAdded() && !stoppedByUser) {
                            showConcurrentStreams(error);
                        }
                    }

                    @Override
                    public void onFailureList(List error) {
                    }
                });
            }
        }, interval);
    }

    /**
     * The concurrent-stream dialog. Upgrading the plan needs a signed-in user, so others get only
     * the active screens and close actions.
     */
    public void showConcurrentStreams(com.evberen.ottsdk.model.Error error) {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        DialogHandler handler = new DialogHandler(this);
        boolean signedIn = ApiUtils.getSdk(activity).getPreferenceManager().getLoggedUser() != null;
        HashMap<String, String> dialogParams = new HashMap<>();
        dialogParams.put("dialog_key_message", error.getMessage());
        dialogParams.put("dialog_key_action_label", getString(R.string.view_active_screens));
        if (signedIn) {
            dialogParams.put("dialog_key_action_label2", getString(R.string.upgrade_plan));
            dialogParams.put("dialog_key_action_label3", getString(R.string.close_screen));
        } else {
            dialogParams.put("dialog_key_action_label2", getString(R.string.close_screen));
        }
        ButtonClickListener listener = signedIn ? new ActiveScreensDialogListener(handler) : new ActiveScreenDialogListener(handler);
        NavigationUtils.showDialog(activity, DialogType.DIALOG_CONCURRENT_POPUP, dialogParams, null, listener);
    }

    /**
     * The user's active stream sessions, where one can be ended.
     */
    public static void showActiveScreens(ExoPlayerFragment fragment, String streamPollKey) {
        if (fragment.player != null) {
            fragment.player.setPlayWhenReady(false);
        }
        HashMap<String, String> dialogParams = new HashMap<>();
        dialogParams.put(AppConstants.pollKey, streamPollKey);
        NavigationUtils.showDialog(fragment.activity, DialogType.DIALOG_ACTIVESCREEN, dialogParams, null,
                new CloseScreenDialogListener(new DialogHandler(fragment)));
    }

    /**
     * A 402 stream answer: the content is not in the user's packages. The prompt offers the plan
     * upgrade (the packages screen), or sign-in to a guest, or closing the player.
     */
    public void showSubscriptionDetails(boolean show, com.evberen.ottsdk.model.Error error) {
        if (!show || !isAdded()) {
            return;
        }
        if (activity instanceof PlayerActivity) {
            ((PlayerActivity) activity).setProgressVisible(false);
        }
        HashMap<String, String> dialogParams = new HashMap<>();
        dialogParams.put("dialog_key_message", error.getMessage());
        boolean signedIn = ApiUtils.getSdk(activity).getPreferenceManager().getLoggedUser() != null;
        dialogParams.put("dialog_key_action_label", getString(signedIn ? R.string.upgrade_plan : R.string.sign_in));
        dialogParams.put("dialog_key_action_label2", getString(R.string.close_screen));
        NavigationUtils.showDialog(activity, DialogType.DIALOG_POPUP_MESSAGE, dialogParams, null,
                new UpgradePlanDialogListener(new DialogHandler(this)));
    }

    public void showPlaybackError(boolean show, String message) {
        if (errorTextView == null) {
            return;
        }
        if (show) {
            if (player != null) {
                player.stop();
            }
            if (activity instanceof PlayerActivity) {
                ((PlayerActivity) activity).setProgressVisible(false);
            }
            rootView.setVisibility(View.VISIBLE);
            errorTextView.setText(message);
            errorTextView.setVisibility(View.VISIBLE);
        } else {
            errorTextView.setVisibility(View.GONE);
        }
    }

    /**
     * A new content is loading (PlayerStartTask): the old stream stops, with its analytics
     * session, and the loading bar shows until the new one is ready.
     */
    public void resetPlayer() {
        endPlaybackSession(false);
        pollHandler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.stop();
            player.clearMediaItems();
        }
        if (rootView != null) {
            rootView.setVisibility(View.INVISIBLE);
        }
        if (activity instanceof PlayerActivity) {
            ((PlayerActivity) activity).setProgressVisible(true);
        }
    }

    /**
     * Starts the analytics session of the current stream once: after the page is fetched
     * (PlayerActivity) or, when the page came before the stream, from startPlayer.
     */
    public void startAnalyticsSession(SimpleExoPlayer player) {
        if (sessionCheckDone) {
            return;
        }
        if (player == null || !TextUtils.equals(targetPath, playingPath)) {
            sessionPending = true;
            return;
        }
        sessionCheckDone = true;
        if (analyticsTracker == null) {
            analyticsTracker = PlayerAnalytics.getInstance(activity);
        }
        PlaybackTracker tracker = PlayerAnalytics.getAnalyticsTracker();
        tracker.mediaId = analyticsInfo != null && analyticsInfo.getId() != null ? String.valueOf(analyticsInfo.getId()) : targetPath;
        tracker.mediaTitle = PlayerHelper.contentTitle;
        tracker.isLive = contentType == 1;
        tracker.playerName = "ExoPlayer";
        tracker.playerVersion = ExoPlayerLibraryInfo.VERSION;
        analyticsTracker.startSession();
        reportState(player.getPlayWhenReady() ? PlaybackTracker.PlayerState.PLAYING : PlaybackTracker.PlayerState.PAUSED);
    }

    public void reportState(PlaybackTracker.PlayerState state) {
        PlaybackTracker tracker = PlayerAnalytics.getAnalyticsTracker();
        if (PlayerAnalytics.isSessionStarted && tracker.eventSink != null) {
            tracker.changeState(state);
        }
    }

    /**
     * Ends the analytics session (PLAYBACK_END, heartbeat stopped); release also stops the stream
     * poll and releases the player.
     */
    public void endPlaybackSession(boolean release) {
        if (PlayerAnalytics.isSessionStarted) {
            PlayerAnalytics.isSessionStarted = false;
            PlayerAnalytics.getAnalyticsTracker().endSession();
        }
        if (release) {
            pollHandler.removeCallbacksAndMessages(null);
            if (player != null) {
                player.release();
                player = null;
                exoPlayer = null;
            }
            if (playerView != null) {
                playerView.setPlayer(null);
            }
        }
    }

    public void releasePlayer2() {
        endPlaybackSession(true);
    }

    /**
     * The UI went to the background: the session reports the pause, then the player is released.
     */
    public void releasePlayerOnPause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        endPlaybackSession(true);
    }

    /**
     * At the end the next card plays when up next has one; otherwise the player closes.
     */
    public void onPlaybackEnded() {
        endPlaybackSession(false);
        if (activity instanceof PlayerActivity && ((PlayerActivity) activity).upNextEnabled && ((PlayerActivity) activity).currentCard != null) {
            ((PlayerActivity) activity).hideUpNext();
            ((PlayerActivity) activity).logUpNextEvent(false);
        } else if (playerOverlayFragment != null) {
            playerOverlayFragment.onPlaybackFinished(null, null, null, null);
        } else {
            activity.finish();
        }
    }

    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public void seekToPosition(long position) {
        if (player == null) {
            return;
        }
        onBeforeSeek();
        player.seekTo(player.getCurrentWindowIndex(), position);
        onAfterSeek();
    }

    public void onBeforeSeek() {
        seekStartPosition = getCurrentPosition();
    }

    /**
     * Reports the seek from the position onBeforeSeek kept to the player's new one.
     */
    public void onAfterSeek() {
        if (PlayerAnalytics.isSessionStarted && analyticsTracker != null && player != null) {
            analyticsTracker.seekTo((int) getCurrentPosition(), seekStartPosition, player.getPlayWhenReady());
        }
    }

    /**
     * The analytics position follows the player after a jump to the live edge.
     */
    public void recordPausePosition() {
        PlayerAnalytics.getAnalyticsTracker().position = getCurrentPosition();
    }

    /**
     * A D-pad rewind moves away from the end, so up next goes.
     */
    public void onRewindStarted() {
        if (activity instanceof PlayerActivity) {
            ((PlayerActivity) activity).hideUpNext();
        }
    }

    /**
     * Left or right while the seek bar has no focus shows the controls and leaves the focus where
     * it is: PlayerActivity lets the key move it between the controls.
     */
    public void onSeekDisabled() {
        if (overlayContainer != null) {
            overlayContainer.setVisibility(View.VISIBLE);
        }
        if (playerOverlayFragment != null && playerOverlayFragment.isAdded()) {
            playerOverlayFragment.showControlsOverlay(true);
        }
    }

    public void showSeekPosition(long position) {
        if (playerOverlayFragment != null) {
            playerOverlayFragment.updateProgress(position, player != null ? player.getBufferedPosition() : 0);
            playerOverlayFragment.tickle();
        }
    }

    /**
     * Ends a rewind or forward run: the player seeks to where the keys moved the seek bar.
     */
    public void finishKeySeek(long position) {
        if (isKeyRepeatActive) {
            isKeyRepeatActive = false;
            isKeyRepeatPaused = true;
            seekToPosition(position);
        }
    }

    /**
     * Any key on the player keeps the controls up.
     */
    public void onUserInteraction() {
        if (playerOverlayFragment != null && overlayContainer.getVisibility() == View.VISIBLE) {
            playerOverlayFragment.tickle();
        }
    }

    /**
     * Key up on the player (PlayerActivity and MainActivity pass it on): ends rewind and forward
     * runs, plays and pauses, shows the controls, and BACK hides them or leaves.
     */
    public boolean onPlayerKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                if (isRewinding) {
                    isRewinding = false;
                    finishKeySeek(rewindPosition);
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                if (isForwarding) {
                    isForwarding = false;
                    finishKeySeek(forwardPosition);
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (player != null) {
                    player.setPlayWhenReady(!player.getPlayWhenReady());
                }
                showPlayerOverlay();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if (player != null) {
                    player.setPlayWhenReady(keyCode == KeyEvent.KEYCODE_MEDIA_PLAY);
                }
                return true;
            case KeyEvent.KEYCODE_BACK:
                if (playerOverlayFragment != null && playerOverlayFragment.isControlsOverlayVisible()) {
                    playerOverlayFragment.hideControlsOverlay(true);
                    return true;
                }
                stoppedByUser = true;
                activity.onBackPressed();
                return true;
            default:
                return false;
        }
    }

    public void showPlayerOverlay() {
        if (overlayContainer != null) {
            overlayContainer.setVisibility(View.VISIBLE);
        }
        setBrowseTextVisible(true);
        if (playerOverlayFragment != null && playerOverlayFragment.isAdded()) {
            playerOverlayFragment.showControlsOverlay(true);
            playerOverlayFragment.focusSeekBar();
        }
    }

    public void hidePlayerOverlay() {
        if (overlayContainer != null) {
            overlayContainer.setVisibility(View.GONE);
        }
        setBrowseTextVisible(false);
    }

    public void setBrowseTextVisible(boolean visible) {
        if (browseTextView != null) {
            browseTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setFullScreenMode(boolean fullScreen) {
        rootView.setSystemUiVisibility(fullScreen ? View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public void setPlayIconVisible(boolean visible) {
        if (pausedIndicator != null) {
            pausedIndicator.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Shows or hides the subtitles; the overlay's CC button and the closed caption setting
     * (pref_key_closed_caption, read when the player is created) call it.
     */
    public void setClosedCaptions(boolean enabled) {
        if (playerView != null && playerView.getSubtitleView() != null) {
            playerView.getSubtitleView().setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only closing is asked for: back closes an open settings panel first.
     */
    public void toggleSettings(boolean show) {
        if (!show && settingsFragment != null) {
            getChildFragmentManager().beginTransaction().remove(settingsFragment).commitAllowingStateLoss();
            settingsFragment = null;
        }
    }

    /**
     * The overlay pauses the player while a start-over question is open and resumes it after.
     */
    public void onPlayWhenReadyChanged(int position, Boolean playWhenReady) {
        if (player != null) {
            player.setPlayWhenReady(playWhenReady);
        }
    }

    /**
     * The owner of the player dialogs' listeners.
     */
    public static class DialogHandler {
        public final ExoPlayerFragment fragment;

        public DialogHandler(ExoPlayerFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Told by PlayerOverlayFragment whether the bound content is recorded; forward seeking follows
     * it. Parcelable only because GetForwardEnableListener is; it writes nothing.
     */
    public static class ForwardEnableListener implements GetForwardEnableListener {
        public final ExoPlayerFragment fragment;

        public ForwardEnableListener(ExoPlayerFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onForwardEnableChanged(boolean forwardEnable) {
            fragment.seekForwardAllowed = forwardEnable;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
