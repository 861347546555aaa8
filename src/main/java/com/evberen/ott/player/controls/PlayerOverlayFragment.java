/*
 * Runs the on-screen playback controls for the player: it builds a single controls row, feeds it
 * position, duration and buffer values from the player fragment, and routes clicks on its buttons
 * and cards to player actions. Content arrives through bindContent or bindRecordingContent, which
 * call initAdapter and applyContent, and the playerFragment field must be set for any progress to
 * show. startProgressUpdates posts a runnable on the fragment's Handler that refreshes the row and
 * triggers the up-next prompt, and stopProgressUpdates, release and onStop cancel it. For live
 * windows, atLiveEdge, lastTimestamp and startOverPending carry state between the Start Over / Go
 * Live button, the confirmation dialog listener and the static helpers updateLiveState and
 * resumeSeekPosition.
 */
package com.evberen.ott.player.controls;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Toast;

import com.evberen.ott.analytics.DialogType;
import com.evberen.ott.api.Analytics;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.AppPreferences;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.api.PlayerAnalytics;
import com.evberen.ott.api.PlayerHelper;
import com.evberen.ott.interfaces.GetForwardEnableListener;
import com.evberen.ott.callbacks.ButtonClickListener;
import com.evberen.ott.callbacks.Selectable;
import com.evberen.ott.card.PlayItemDescriptionPresenter;
import com.evberen.ott.player.UpNextFragment;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageInfo;
import com.evberen.ottsdk.model.stream.AnalyticsInfo;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.scope.tvapp.R;

import androidx.leanback.app.PlaybackSupportFragment;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * PlayerOverlayFragment renders the player UI elements including the controls
 * and associated content.
 */
public class PlayerOverlayFragment extends PlaybackSupportFragment {

    /**
     * Holds the one controls row; initAdapter creates it and passes it to setAdapter.
     */
    public androidx.leanback.widget.ArrayObjectAdapter adapter;
    /**
     * The controls row model; applyContent and the progress runnable write position, buffer and
     * duration into it, and getProgressMax reads its position back.
     */
    public PlaybackControlsRow playbackState;
    public PlaybackControlsPresenter mPlayerControls;
    /**
     * Starts true, so the first press of Start Over / Go Live takes the start-over path rather
     * than the go-live path.
     */
    public boolean atLiveEdge = true;
    /**
     * Wall-clock time in milliseconds that the live start-over logic reads from
     * PlayerHelper.lastContentId; resumeSeekPosition measures elapsed time from it.
     */
    public long lastTimestamp = 0;
    /**
     * True when the player's current window is dynamic (a live window); set in updateDynamicWindow
     * and read when choosing between the live and on-demand paths.
     */
    public boolean isDynamicWindow = false;
    public Handler handler;
    public Runnable progressRunnable;
    /**
     * Player fragment that supplies position and duration; it is cast to ExoPlayerFragment
     * wherever it is used, and setting it to null stops progress values from being read.
     */
    public Selectable playerFragment;
    public String sameChannelMessage;
    public String sameProgramMessage;
    public Toast toast;
    public PlaybackCallback listener;
    public Object pageContent;
    public String pagePath;
    public androidx.fragment.app.FragmentActivity activity;
    public OttSDK sdk;
    public PlayItemDescriptionPresenter dialogData;
    public AppPreferences prefs;
    public GetForwardEnableListener forwardListener;
    public AnalyticsInfo analyticsInfo;
    public boolean isRecorded = false;
    public String bitrateVisible;
    public String bitrateValues;
    public String contentType;
    public String dataType;
    public String channelPath;
    public String nextLabel;

    /**
     * Set while the start-over confirmation dialog is open, so a second press shows no second
     * dialog and setStartOverVisible(true) does not restart updates in the meantime;
     * dialogListener clears it on any button or on dismiss.
     */
    public boolean startOverPending = false;
    /**
     * -1 until a start over on a non-live window seeks to the beginning, which sets it to 0.
     */
    public long startOverPosition = -1;

    /**
     * Returns the row's current position rather than a maximum, or 0 before the row exists;
     * getCurrentPosition and applyContent rely on it.
     */
    public int getProgressMax() {
        return (playbackState != null) ? playbackState.getPosition() : 0;
    }

    /**
     * Picks the progress refresh interval in milliseconds, which is also how far apart the
     * runnable's ticks are.
     */
    public final int getSeekStep() {
        // Content of 5 minutes (300,000 ms) or more, unknown duration, or no view yet all fall
        // back to a fixed one-second tick.
        if (getView() == null || playbackState == null
                || playbackState.getDuration() <= 0
                || playbackState.getDuration() >= 300 * 1000) {
            return 1000;
        }
        // A view not yet laid out has width 0, and this guard keeps the division below from
        // dividing by zero.
        if (getView().getWidth() < 1) {
            return 1000;
        }
        // Spreads ticks so each one is roughly one pixel of seek bar: 120,000 ms over a 1920 px
        // view gives 62 ms, while 10,000 ms over 1920 px gives 5, raised to the floor of 8 ms.
        return Math.max(8, playbackState.getDuration() / getView().getWidth());
    }

    public boolean isSeekBarFocused() {
        // Reads mPlayerControls without a null check, so callers that can run before initAdapter
        // test mPlayerControls first, as isSeekEnabled does.
        return (mPlayerControls.seekBar != null) ? mPlayerControls.seekBar.isFocused() : false;
    }

    public void focusSeekBar() {
        // Both the presenter and its seek bar may be absent before the row is bound, in which case
        // focus is left where it is.
        if (mPlayerControls != null && mPlayerControls.seekBar != null) {
            mPlayerControls.seekBar.requestFocus();
        }
    }

    /**
     * Type of the listener field; setStartOverVisible casts that field to ExoPlayerFragment before
     * use.
     */
    public interface PlaybackCallback {
    }

    /**
     * The control buttons' click listener; the dialogs it opens get it as their host.
     */
    public abstract class DismissHost implements View.OnClickListener {
        /**
         * Gives dialogs that receive this listener as their host a direct reference to the
         * enclosing overlay fragment.
         */
        public final PlayerOverlayFragment fragment = PlayerOverlayFragment.this;
    }

    /**
     * Seeking with left and right is on while the seek bar has focus.
     */
    public boolean isSeekEnabled() {
        // Checks mPlayerControls first so that isSeekBarFocused is never reached with a null
        // presenter.
        return mPlayerControls != null && isSeekBarFocused();
    }

    /**
     * The position the seek bar shows, in milliseconds.
     */
    public long getCurrentPosition() {
        return getProgressMax();
    }

    /**
     * Called when the next card is known; redraws the next button.
     */
    public void refreshUpNext() {
        // Before initAdapter there are no controls to relabel, so the call is skipped.
        if (mPlayerControls != null) {
            updateNextLabel();
        }
    }

    /**
     * Handles clicks on content cards shown under the controls; only a PlayerActivity host and
     * Card items are acted on.
     */
    @SuppressLint("ShowToast")
    public OnItemViewClickedListener cardClickListener = (OnItemViewClickedListener) (holder, item, rowHolder, row) -> {
        // Detaches the current player fragment before acting on the card.
        playerFragment = null;
        if (activity instanceof PlayerActivity && item instanceof Card) {
            Card c = (Card) item;
            String targetPath = c.getTarget().getPath();
            // A card whose target differs from the page now playing can switch playback; an empty
            // or null target, or the same path, goes to the toast branch instead.
            if (targetPath != null && !targetPath.equalsIgnoreCase("") &&  !targetPath.equalsIgnoreCase(pagePath)) {
                Card.PosterDisplay posterDisplay = c.getDisplay();
                if (posterDisplay != null) {
                    List<Card.PosterDisplay.Marker> markerList = posterDisplay.getMarkers();
                    if (markerList != null) {
                        for (Card.PosterDisplay.Marker marker : markerList) {
                            // Only a card with a "special" marker whose value is
                            // "targetPlayerPage" switches playback; other cards with a different
                            // target do nothing.
                            if (marker.getMarkerType().equalsIgnoreCase("special") && marker.getValue().equalsIgnoreCase("targetPlayerPage")) {
                                // Re-enables auto-hide and stops the progress loop before asking
                                // the activity to start the new content.
                                setControlsOverlayAutoHideEnabled(true);
                                stopProgressUpdates();
                                ((PlayerActivity)activity).playContentDelayed("",
                                        posterDisplay.getImageUrl(), targetPath, false, null);
                                // The first matching marker is enough; any further markers are not
                                // examined.
                                break;
                            }
                        }
                    }
                }
            } else {
                // Cancels the previous toast so that repeated clicks do not queue one message
                // after another.
                if (toast != null)
                    toast.cancel();
                // Decides which message to show: a "badge" marker with value "LIVE" marks the card
                // as a channel.
                boolean isSameChannel = false;
                Card.PosterDisplay posterDisplay = c.getDisplay();
                if (posterDisplay != null) {
                    List<Card.PosterDisplay.Marker> markerList = posterDisplay.getMarkers();
                    if (markerList != null) {
                        int size = markerList.size();
                        for (int i = 0; i < size; i++) {
                            Card.PosterDisplay.Marker m = markerList.get(i);
                            if (m.getMarkerType().equalsIgnoreCase("badge") && m.getValue().equalsIgnoreCase("LIVE")) {
                                isSameChannel = true;
                                break;
                            }
                        }
                    }
                }

                // A LIVE badge or a "live_poster" card type gives the same-channel message;
                // anything else gives the same-program message.
                if (isSameChannel || c.getCardType().equalsIgnoreCase("live_poster")) {
                    toast = Toast.makeText(activity, sameChannelMessage, Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(activity, sameProgramMessage, Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        }
    };

    // Shows or hides the pause indicator as rows get selected.
    public OnItemViewSelectedListener playerListener = new OnItemViewSelectedListener() {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
            // The paused indicator is only touched when a player fragment is attached and its
            // player exists and is not set to play when ready.
            if (playerFragment != null) {
                // Selecting the controls row shows the paused indicator; selecting any other row
                // hides it.
                if (row instanceof PlaybackControlsRow) {
                    ExoPlayerFragment playerAdapter = (ExoPlayerFragment) playerFragment;
                    if (playerAdapter.player != null
                            && !playerAdapter.player.getPlayWhenReady()) {
                        playerAdapter.pausedIndicator.setVisibility(View.VISIBLE);
                    }
                } else {
                    ExoPlayerFragment playerAdapter = (ExoPlayerFragment) playerFragment;
                    if (playerAdapter.player != null
                            && !playerAdapter.player.getPlayWhenReady()) {
                        playerAdapter.pausedIndicator.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // Called on every selection whether or not a player is attached, so moving through
            // rows keeps the overlay from fading.
            PlayerOverlayFragment.this.tickle();
        }
    };

    public CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            // Uses the activity's own player fragment, not the playerFragment field, so captions
            // can be toggled even after that field has been cleared.
            ExoPlayerFragment playerFragment =
                    (ExoPlayerFragment) ((PlayerActivity)  activity).playerFragment;
            playerFragment.setClosedCaptions(checked);
        }
    };

    // Handles clicks on the player control buttons.
    public final View.OnClickListener buttonClickListener = new DismissHost() {
        // The branch taken depends on comparing the clicked view's tag with string resources: last
        // channel, next video, record, info, and start over / go live.
        @Override
        public void onClick(View v) {
            if (v.getTag() == getString(R.string.last_ch)) {
                // Reads the stored last channel, writes it as the current channel, then opens it
                // through the normal card navigation.
                String lastChannel = prefs.preferences.getString("pref_key_last_channel", "");
                prefs.editor.putString("pref_key_current_channel", lastChannel).commit();
                NavigationUtils.handleCardClick(activity,  lastChannel, getString(R.string.last_ch), null);
            } else if (v.getTag() == getString(R.string.next_video)) {
                // Pressing next clears the start-over flag whether or not up next is enabled; the
                // up-next event is only logged when the activity has it enabled.
                AppConstants.startOverActive=false;
                boolean upNextEnabled = ((PlayerActivity) activity).upNextEnabled;
                if ((upNextEnabled)) {
                    ((PlayerActivity) activity).logUpNextEvent(true);
                }
            } else if (v.getTag() == getString(R.string.record_tag)) {
                // Opens the recording dialog only when the page is a ContentPage whose attributes
                // say it is not recorded yet ("false") and recording is allowed ("true"); every
                // other case shows the same error toast.
                try {
                    // Image and title come from the description presenter and stay null if it has
                    // not been created.
                    String imgUrl = null;
                    String title = null;
                    if (dialogData != null){
                        imgUrl = dialogData.imageUrl;
                        title = dialogData.title;
                    }
                    if (pageContent != null && pageContent instanceof ContentPage) {
                        ContentPage page = (ContentPage) pageContent;
                        PageInfo pageInfo = page.getPageInfo();
                        if (pageInfo != null) {
                            PageInfo.Attributes attributes = pageInfo.getAttributes();
                            if (attributes != null) {
                                String strisRecorded = attributes.getIsRecorded();
                                if (strisRecorded != null && strisRecorded.equalsIgnoreCase("false")) {
                                    String strisRecordingAllowed = attributes.getIsRecordingAllowed();
                                    if (strisRecordingAllowed != null && strisRecordingAllowed.equalsIgnoreCase("true")) {
                                        String targetPath = pageInfo.getPath();
                                        // Keys the dialog reads: the template from the recording
                                        // form, the page path to record, and the title and image
                                        // for display.
                                        HashMap<String, String> hashMap = new HashMap<String, String>();
                                        hashMap.put("dialog_template_code", attributes.getRecordingForm());
                                        hashMap.put("dialog_key_target_path", targetPath);
                                        hashMap.put("dialog_key_message_title", title);
                                        hashMap.put("dialog_key_image_url", imgUrl);
                                        hashMap.put("navigation_fragment", "navigation_player_fragment");
                                        // RecordDismissListener gets this listener, and through
                                        // DismissHost the enclosing fragment.
                                        NavigationUtils.showDialog(activity, DialogType.DIALOG_BOTTOM_PLAYER_RENDERING, hashMap, null, new RecordDismissListener(this));
                                    } else {
                                        Toast.makeText(activity, "Something went wrong!!", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(activity, "Something went wrong!!", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(activity, "Something went wrong!!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity, "Something went wrong!!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, "Something went wrong!!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            } else if (v.getTag() == getString(R.string.info_tag)) {
                // The info dialog is shown only after initAdapter has created dialogData; without
                // it the click does nothing.
                try {
                    String title = null;
                    String subTitle = null;
                    String extra_text = null;
                    String imgUrl = null;
                    if (dialogData != null){
                        imgUrl = dialogData.imageUrl;
                        title = dialogData.title;
                        extra_text = dialogData.extraText;
                        subTitle = dialogData.description;
                    }
                    if (dialogData != null) {
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put("dialog_key_message_title", title);
                        hashMap.put("dialog_key_message_sub_title", subTitle);
                        hashMap.put("dialog_key_message", extra_text);
                        hashMap.put("dialog_key_image_url", imgUrl);
                        hashMap.put("navigation_player_info",  "true");
                        // Bitrate values and the flag for showing them are passed as they are,
                        // null if never set.
                        hashMap.put("bitrate_values",  bitrateValues);
                        hashMap.put("bitrate_need_to_show",  bitrateVisible);
                        NavigationUtils.showDialog(activity, DialogType.DIALOG_BOTTOM_PLAYER_RENDERING, hashMap, null, new NoOpDismissListener(this));
                    }
                } catch (Exception e) {
                }
            } else if (v.getTag() == getString(R.string.start_over) || v.getTag() == getString(R.string.go_live)) {
                // A single button serves both start over and go live; atLiveEdge decides which
                // action runs.
                Selectable playerFragment = PlayerOverlayFragment.this.playerFragment;
                if(playerFragment!=null)
                    if (atLiveEdge) {
                        // On a live window the first press checks how old the programme is before
                        // starting over.
                        if (isDynamicWindow) {
                            long duration = ((ExoPlayerFragment) playerFragment).getDuration();
                            // lastContentId is parsed as a wall-clock time in milliseconds and
                            // stored for resumeSeekPosition.
                            lastTimestamp = Long.parseLong(PlayerHelper.lastContentId);
                            long currentTime = System.currentTimeMillis();
                            // If more time has passed since that start than the window holds, the
                            // beginning is no longer available and a confirmation dialog is shown;
                            // for example a 2-hour window (7,200,000 ms) with a start 3 hours ago
                            // (10,800,000 ms) takes this path.
                            if ((currentTime - lastTimestamp) > duration) {
                                // The pending flag keeps a second press from opening a second
                                // dialog while one is up.
                                if (!startOverPending) {
                                    startOverPending = true;
                                    // Hides the overlay and stops progress updates while the
                                    // dialog is open; dialogListener brings them back.
                                    setStartOverVisible(false);
                                    AppManager appManger = ApiUtils.getSdk(activity).getApplicationManager();
                                    Configs config;
                                    String message;
                                    // Uses the configured start-over message unless the manager,
                                    // its configuration or the text is missing or blank; then it
                                    // formats the built-in message with the configured maximum DVR
                                    // text, or with an empty string when no configuration exists.
                                    if (appManger == null
                                            || (config = appManger.getAppConfigurations()) == null
                                            || (message = config.getStartOverTextMessage()) == null
                                            || message.trim().length() <= 0) {
                                        Configs fallbackConfig = (appManger == null) ? null : appManger.getAppConfigurations();
                                        message = getString(R.string.start_over_msg, fallbackConfig == null ? "" : fallbackConfig.getMaxDvrDisplayText());
                                    }

                                    HashMap<String, String> hashMap = new HashMap<String, String>();
                                    hashMap.put("dialog_key_message_title", PlayerHelper.contentTitle);
                                    hashMap.put("dialog_key_message", message);
                                    hashMap.put("dialog_key_action_label",  getString(R.string.start_over));
                                    hashMap.put("dialog_key_action_label2",  getString(R.string.action_cancel));
                                    // dialogListener handles the dialog's Start Over and Cancel
                                    // buttons and its dismissal.
                                    NavigationUtils.showDialog(activity, DialogType.DIALOG_POPUP_MESSAGE, hashMap, null, dialogListener);
                                }
                                // Clears the global seeking flag whether or not a dialog was
                                // shown.
                                AppConstants.isSeeking=false;
                            } else {
                                // The programme start is still inside the window, so start over
                                // runs directly, without a dialog.
                                AppConstants.startOverActive=true;
                                setStartOverVisible(true);
                                updateLiveState(PlayerOverlayFragment.this);
                                resumeSeekPosition(PlayerOverlayFragment.this);
                            }
                        } else {
                            ((ExoPlayerFragment) playerFragment).seekToPosition(0);
                            // Records that playback restarted from the beginning on non-live
                            // content.
                            startOverPosition = 0;
                            Analytics.getInstance().putEntry("Start_Over", "true");
                            if (activity != null && ((PlayerActivity) activity).hasUpNext()) {
                                ((PlayerActivity) activity).hideUpNext();
                            }
                            // Restarts the progress loop so the row reflects the jump back to 0.
                            startProgressUpdates();
                        }
                    } else {
                        if (activity != null && ((PlayerActivity) activity).hasUpNext()) {
                            ((PlayerActivity) activity).hideUpNext();
                        }
                        // This branch goes live. The seek is wrapped in the before/after hooks and
                        // followed by a live-state update and clearing startOverActive.
                        ExoPlayerFragment playerAdapter = (ExoPlayerFragment) playerFragment;
                        if (playerAdapter.player != null) {
                            playerAdapter.onBeforeSeek();
                            com.google.android.exoplayer2.SimpleExoPlayer player = playerAdapter.player;
                            // Seek to the live edge (C.TIME_UNSET).
                            player.seekTo(player.getCurrentWindowIndex(), -9223372036854775807L);
                            playerAdapter.onAfterSeek();
                        }
                        updateLiveState(PlayerOverlayFragment.this);
                        AppConstants.startOverActive = false;
                        ((ExoPlayerFragment) ((PlayerActivity) activity).playerFragment).recordPausePosition();
                    }
            }
        }
    };

    /**
     * Recomputes atLiveEdge and the live buttons after a seek; static so both click and dialog
     * paths can call it with the fragment.
     */
    public static void updateLiveState(PlayerOverlayFragment playerOverlayFragment) {
        // Only live windows have a live edge; for other content the flag is left alone and only
        // focus moves.
        if (playerOverlayFragment.isDynamicWindow) {
            // True only when a player fragment exists and either its position equals its duration
            // or atLiveEdge was false before this call.
            playerOverlayFragment.atLiveEdge = playerOverlayFragment.playerFragment != null && ((((ExoPlayerFragment)playerOverlayFragment.playerFragment).getCurrentPosition()
                    == ((ExoPlayerFragment)playerOverlayFragment.playerFragment).getDuration()) || !playerOverlayFragment.atLiveEdge);
            playerOverlayFragment.mPlayerControls.updateLiveButtons(playerOverlayFragment.atLiveEdge);
        }
        // Returns focus to the seek bar so the remote keeps seeking after the button press.
        playerOverlayFragment.focusSeekBar();
    }

    /**
     * Receives the start-over confirmation dialog's buttons and its dismissal.
     */
    public ButtonClickListener dialogListener = new ButtonClickListener() {
        @Override
        public void onButtonClick(Button button, Object data) {
            // Any button closes the dialog, so the pending flag is cleared first, letting
            // setStartOverVisible below restart updates.
            startOverPending = false;
            String tag = (String) button.getTag();
            // Confirming runs the same start-over steps as the no-dialog path in the click
            // listener.
            if (tag.equalsIgnoreCase(getString(R.string.start_over))) {
                AppConstants.startOverActive=true;
                setStartOverVisible(true);
                updateLiveState(PlayerOverlayFragment.this);
                resumeSeekPosition(PlayerOverlayFragment.this);
            } else if (tag.equalsIgnoreCase(getString(R.string.action_cancel))) {
                // Cancelling restores the overlay and jumps back to the live edge.
                setStartOverVisible(true);
                ExoPlayerFragment playerAdapter = (ExoPlayerFragment) playerFragment;
                if (playerAdapter.player != null) {
                    playerAdapter.onBeforeSeek();
                    com.google.android.exoplayer2.SimpleExoPlayer player = playerAdapter.player;
                    // Seek to the live edge (C.TIME_UNSET).
                    player.seekTo(player.getCurrentWindowIndex(), -9223372036854775807L);
                    playerAdapter.onAfterSeek();
                }
            }
        }

        @Override
        public void onDismiss() {
            // Dismissing without a button also clears the flag so the button works again.
            startOverPending = false;
        }
    };

    /**
     * Seeks to the position that corresponds to lastTimestamp inside the live window: duration
     * minus the time elapsed since then.
     */
    public static void resumeSeekPosition(PlayerOverlayFragment playerOverlayFragment) {
        // A negative timestamp means none is known, and no seek happens.
        if (playerOverlayFragment.lastTimestamp >= 0) {
            long elapsed = System.currentTimeMillis() - playerOverlayFragment.lastTimestamp;
            // For example a window of 3,600,000 ms and 600,000 ms elapsed gives a seek to
            // 3,000,000 ms.
            long durationInMilli = ((ExoPlayerFragment)playerOverlayFragment.playerFragment).getDuration() - elapsed;
            // If the elapsed time is as long as the window or longer, the target is zero or
            // negative, and the seek goes to one second instead.
            if (durationInMilli > 0)
                ((ExoPlayerFragment)playerOverlayFragment.playerFragment).seekToPosition(durationInMilli);
            else
                ((ExoPlayerFragment)playerOverlayFragment.playerFragment).seekToPosition(DateUtils.SECOND_IN_MILLIS);
        }
    }

    /**
     * Key handling shared by the control buttons and the seek bar; only key-down events on the
     * seek bar are acted on.
     */
    public final View.OnKeyListener keyListener = (View.OnKeyListener) (v, keyCode, event) -> {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (v instanceof SeekBar) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    // Up from the seek bar moves focus to the up-next poster when it is showing,
                    // otherwise opens recommendations for channelPath.
                    if (((PlayerActivity) activity).isUpNextVisible()) {
                        UpNextFragment upNextFragment = ((PlayerActivity) activity).upNextFragment;
                        // The poster is focused after 200 ms on a new Handler rather than at once.
                        new Handler().postDelayed(() -> upNextFragment.requestPosterFocus(), 200L);
                    } else {
                        ((PlayerActivity) activity).showRecommendation(channelPath);
                    }
                } else {
                    PlaybackControlsPresenter presenter = mPlayerControls;
                    // Down from the seek bar focuses Go Live if visible, else Last Channel if
                    // visible, else Start Over.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (presenter.goLiveButton.getVisibility() == View.GONE || presenter.goLiveButton.getVisibility() == View.INVISIBLE)
                            if (presenter.lastChannelButton.getVisibility() == View.GONE || presenter.lastChannelButton.getVisibility() == View.INVISIBLE)
                                presenter.startOverButton.requestFocus();
                            else
                                presenter.lastChannelButton.requestFocus();
                        else presenter.goLiveButton.requestFocus();
                    }
                }
            }
        }
        // Never consumes the key, so the seek bar and buttons still run their own handling of the
        // same event.
        return false;
    };

    /**
     * Empty fade listener registered in initAdapter, so fading the controls triggers no extra
     * work.
     */
    public final PlaybackSupportFragment.OnFadeCompleteListener controlsCallback = new PlaybackSupportFragment.OnFadeCompleteListener() {};

    /**
     * Shows or hides the controls as a unit: progress updates, the overlay, and the listener's
     * play-when-ready state with the current row position.
     */
    public void setStartOverVisible(boolean visible) {
        if (visible) {
            // While the start-over dialog is pending, a request to show is ignored; dialogListener
            // clears the flag before calling this again.
            if (!startOverPending) {
                startProgressUpdates();
                showControlsOverlay(true);
                ((ExoPlayerFragment) listener).onPlayWhenReadyChanged(playbackState.getPosition(), Boolean.TRUE);
            }
        } else {
            stopProgressUpdates();
            showControlsOverlay(false);
            ((ExoPlayerFragment) listener).onPlayWhenReadyChanged(playbackState.getPosition(), Boolean.FALSE);
        }
    }

    /**
     * Stops the progress loop and detaches the player fragment so nothing further is read from it.
     */
    public void release() {
        stopProgressUpdates();
        playerFragment = null;
    }

    /**
     * Shows the controls and stops updates, then closes the activity when it is a PlayerActivity.
     */
    public void onPlaybackFinished(Presenter.ViewHolder holder, Object item, RowPresenter.ViewHolder rowHolder, Row row) {
        showControlsOverlay(true);
        stopProgressUpdates();
        playerFragment = null;
        if (activity instanceof PlayerActivity) {
            activity.finish();
        }
    }

    /**
     * Sets the next button's label and enabled state from the content and data types in
     * analyticsInfo and pushes them to the row's binder.
     */
    public void updateNextLabel() {
        Button nextEpisodeButton = mPlayerControls.nextEpisodeButton;
        boolean enableNextEpisodeButton = false;
        // Once the next button is visible its label is left unchanged.
        if( nextEpisodeButton!=null &&
                (nextEpisodeButton.getVisibility() == View.VISIBLE) ){
            return ;
        }
        // getString needs the fragment added, and the types come from analyticsInfo, so without
        // either nothing is updated.
        if (activity != null && isAdded() && analyticsInfo != null) {
            // Default label; content that is not "vod", or has no types, keeps "next episode".
            nextLabel = getString(R.string.next_episode);
            contentType = analyticsInfo.getContentType();
            if(contentType!=null && (dataType = analyticsInfo.getDataType())!=null) {
                // For "vod": "epg" and "video" give next video, "movie" gives up next, any other
                // data type gives next episode.
                if (contentType.equalsIgnoreCase("vod") &&
                        dataType.equalsIgnoreCase("epg"))
                    nextLabel = getString(R.string.next_video);
                else if (contentType.equalsIgnoreCase("vod") &&
                        dataType.equalsIgnoreCase("video"))
                    nextLabel = getString(R.string.next_video);
                else if (contentType.equalsIgnoreCase("vod") &&
                        dataType.equalsIgnoreCase("movie"))
                    nextLabel = getString(R.string.up_next);
                else if (contentType.equalsIgnoreCase("vod"))
                    nextLabel = getString(R.string.next_episode);
                // Up-next enablement comes from the activity and is only copied to the row when
                // both types are present.
                enableNextEpisodeButton = ((PlayerActivity) activity).upNextEnabled;
                playbackState.upNextEnabled = enableNextEpisodeButton;
                playbackState.nextLabel = nextLabel;
            }
            if(playbackState != null) {
                // The row's binder exists only after the row has been bound to its view, so each
                // use is guarded.
                PlayerUiUpdater binder = playbackState.aController;
                if (binder != null) {
                    binder.views.isLiveStream = playbackState.isLiveStream;
                }
                binder = playbackState.aController;
                if (binder != null) {
                    binder.views.upNextEnabled = playbackState.upNextEnabled;
                }
                playbackState.updateDuration();
                String label = nextLabel;
                binder = playbackState.aController;
                if (binder != null) {
                    // Passes the live-window flag, up-next enablement and chosen label to the
                    // binder for the live-related controls.
                    binder.updateLiveControls(true, isDynamicWindow, enableNextEpisodeButton, label);
                }
            }
        }

    }
    /**
     * Starts/Restarts the update runnable.
     */
    public void startProgressUpdates() {
        // Refreshes duration and live flag from the player first, so the row is correct before the
        // first tick.
        if (playbackState != null) {
            if (playerFragment != null) {
                playbackState.duration = (int) ((ExoPlayerFragment) playerFragment).getDuration();
                playbackState.isLiveStream = isDynamicWindow;
                PlayerUiUpdater binder = playbackState.aController;
                if (binder != null) {
                    binder.views.isLiveStream = isDynamicWindow;
                }
                playbackState.updateDuration();
            }
        }
        // Cancels any earlier runnable so that two loops never run at once.
        stopProgressUpdates();
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // The interval is recomputed on each tick, because it depends on the duration.
                int seekStep = getSeekStep();
                int progress = playerFragment == null ? 0 : (int) ((ExoPlayerFragment)playerFragment).getCurrentPosition();
                int duration = playerFragment == null ? 0 : (int) ((ExoPlayerFragment)playerFragment).getDuration();
                if (playbackState != null ) {
                    // Duration only ever grows here, which suits live windows that lengthen while
                    // playing.
                    if (playbackState.getDuration() < duration) {
                        playbackState.duration = duration;
                        playbackState.updateDuration();
                    }
                    // While key repeat is seeking or paused, position updates are skipped so the
                    // bar follows the user's seek, not the player.
                    if (playerFragment != null
                            && !ExoPlayerFragment.isKeyRepeatPaused
                            && !ExoPlayerFragment.isKeyRepeatActive) {
                        playbackState.setPosition(progress);
                        int bufferedPosition;
                        if (playerFragment == null) {
                            bufferedPosition = progress + 10000;
                        } else {
                            com.google.android.exoplayer2.SimpleExoPlayer player = ((ExoPlayerFragment) playerFragment).player;
                            bufferedPosition = (int) (player != null ? player.getBufferedPosition() : 0L);
                        }
                        playbackState.setBufferedPosition(bufferedPosition);

                        PlayerAnalytics.getInstance(activity);
                        // A position of 0 or less is reported to the analytics session as -1.
                        long position = (((ExoPlayerFragment) playerFragment).getCurrentPosition() > 0) ?
                                ((ExoPlayerFragment) playerFragment).getCurrentPosition() : -1;
                        app.playback.PlaybackTracker session = PlayerAnalytics.currentSession;
                        if (session != null) {
                            session.position = position;
                        }
                        // Total duration is only reported outside live mode; 0 or less is sent as
                        // -1.
                        if (activity instanceof PlayerActivity && !((PlayerActivity)activity).isLiveMode()) {
                            PlayerAnalytics.getInstance(activity);
                            long totalDuration = (((ExoPlayerFragment) playerFragment).getDuration() > 0) ?
                                    ((ExoPlayerFragment) playerFragment).getDuration() : -1;
                            app.playback.PlaybackTracker durationSession = PlayerAnalytics.currentSession;
                            if (durationSession != null) {
                                durationSession.duration = totalDuration;
                            }
                        }
                        com.google.android.exoplayer2.ExoPlayer exoPlayer = ((ExoPlayerFragment) playerFragment).player;
                        boolean isDynamicContent = exoPlayer != null && exoPlayer.isCurrentWindowDynamic();
                        // Up next is only considered for content that is not a dynamic window and
                        // has a known duration.
                        if (!isDynamicContent && (duration > 1) && activity instanceof PlayerActivity) {
                            // Display type "P" triggers by percentage: 1,620,000 of 1,800,000 ms
                            // is 90 percent, and at a threshold of 90 up next shows with
                            // (1,800,000 − 1,620,000)/1000 = 180 seconds left.
                            if (PlayerActivity.nextVideoDisplayType.equalsIgnoreCase("P")) {
                                double percentage = ((double) progress / duration) * 100;
                                if (percentage >= PlayerActivity.nextVideoPercentage) {
                                    ((PlayerActivity)activity).upNextReady=true;
                                    ((PlayerActivity) activity).showUpNext((duration - progress) / 1000);
                                }
                            } else {
                                // Otherwise it triggers by seconds left: with 1,800 s of content
                                // and nextVideoSeconds of 30, it shows from second 1,770.
                                if ((progress >0) && ((progress / 1000) >= ((duration / 1000) - PlayerActivity.nextVideoSeconds))){
                                    ((PlayerActivity)activity).upNextReady=true;
                                    ((PlayerActivity) activity).showUpNext((duration - progress) / 1000);
                                }
                            }

                        }
                    }
                }
                // Removes any queued copy before deciding whether to post again, so only one
                // remains.
                handler.removeCallbacks(progressRunnable);
                // Once progress reaches the duration the loop ends, unless the player's duration
                // is still unset, in which case it keeps polling until a real value arrives.
                if ((duration > 0) && (duration <= progress)) {
                    if (((ExoPlayerFragment)playerFragment).getDuration() == -9223372036854775807L) {
                        // This is to check whether playerFragment.getDuration() has been updated with  correct value
                        handler.postDelayed(this, seekStep);
                    }
                } else
                    handler.postDelayed(this, seekStep);
            }
        };
        // Before onCreate there is no handler, and the loop is not started.
        if (handler != null)
            handler.postDelayed(progressRunnable, getSeekStep());
    }

    /**
     * Stop the progress update.
     */
    public void stopProgressUpdates() {
        if (handler != null && progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
        }
    }

    public void syncLiveState() {
        if (isDynamicWindow) {
            // Unlike updateLiveState, this only counts as live edge when position exactly equals
            // duration.
            atLiveEdge = playerFragment != null && (((ExoPlayerFragment)playerFragment).getCurrentPosition() == ((ExoPlayerFragment)playerFragment).getDuration());
            mPlayerControls.updateLiveButtons(atLiveEdge);
        } else {
            // Non-live content hides any up-next prompt.
            if (activity != null) {
                ((PlayerActivity) activity).hideUpNext();
            }
        }
    }

    public void updateDynamicWindow() {
        if (playerFragment != null) {
            ExoPlayerFragment playerAdapter = (ExoPlayerFragment) playerFragment;
            com.google.android.exoplayer2.ExoPlayer teastPlayer = playerAdapter.player;
            // A window counts as dynamic only when the player exists and reports its current
            // window as dynamic; applyContent then reapplies the content with the new flag.
            isDynamicWindow = (teastPlayer != null) && teastPlayer.isCurrentWindowDynamic();
            applyContent(pageContent);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new view starts with no start-over dialog pending.
        startOverPending = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        if (view != null) {
            // Loads the same-channel and same-program messages used by the card click toasts.
            Resources res = activity.getResources();
            view.findViewById(R.id.playback_fragment_background).setBackgroundColor(res.getColor(R.color.app_bg_theme_40));
            sameChannelMessage = res.getString(R.string.playing_same_channel);
            sameProgramMessage = res.getString(R.string.playing_same_program);
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Stores the host activity and preferences for the listeners, which use them later.
        activity = getActivity();
        prefs = AppPreferences.getInstance(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler drives the progress loop, so startProgressUpdates does nothing before this
        // runs.
        handler = new Handler();
        setBackgroundType(BG_NONE);
        setControlsOverlayAutoHideEnabled(true);
    }

    /**
     * Binds page content to the controls; when no content object is given, it is fetched for
     * pagePath instead.
     */
    public void bindContent( Object xyz, final String pagePath,AnalyticsInfo analyticsInfo,
                      GetForwardEnableListener listener) {
        // Creates the SDK once, on first bind.
        if (sdk == null) {
            sdk = ApiUtils.getSdk(activity);
        }
        this.forwardListener = listener;
        if (xyz == null) {
            this.pagePath = pagePath;
            try {
                // Fetches the page in the background; ContentPageCallback receives the result.
                new FragmentBinding(PlayerOverlayFragment.this) {
                    @Override
                    protected Object doInBackground(String[] params) {
                        sdk.getMediaManager().getPageContent(pagePath, true, NavigationUtils.getSelectedContentFilter(activity), new ContentPageCallback(this));
                        return true;
                    }
                }.execute();
            } catch(Exception ex) {
            }
        } else {
            // analyticsInfo must be set before initAdapter, because applyContent then calls
            // updateNextLabel, which reads it.
            this.pageContent = xyz;
            this.analyticsInfo = analyticsInfo;
            initAdapter();
            setOnItemViewSelectedListener(playerListener);
            setOnItemViewClickedListener(cardClickListener);
            // Tells the forward listener whether the page is recorded; the listener is not called
            // when the attribute is missing.
            if (forwardListener != null) {
                if (xyz instanceof ContentPage) {
                    ContentPage page = (ContentPage) xyz;
                    PageInfo pageInfo = page.getPageInfo();
                    if (pageInfo != null) {
                        PageInfo.Attributes attributes = pageInfo.getAttributes();
                        if (attributes != null) {
                            String strisRecorded = attributes.getIsRecorded();
                            if (strisRecorded != null) {
                                isRecorded = strisRecorded.equalsIgnoreCase("true");
                                forwardListener.onForwardEnableChanged(isRecorded);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the row, presenter and adapter, then wires the presenter's listeners; pageContent
     * must be set first because the row is created from it.
     */
    public final void initAdapter() {
        androidx.leanback.widget.ClassPresenterSelector presenterSelector = new androidx.leanback.widget.ClassPresenterSelector();
        dialogData = new PlayItemDescriptionPresenter();
        mPlayerControls = new PlaybackControlsPresenter(dialogData);
        // Maps the controls row class to the controls presenter, so the adapter's one row is drawn
        // by it.
        presenterSelector.addClassPresenter(PlaybackControlsRow.class, mPlayerControls);
        adapter = new androidx.leanback.widget.ArrayObjectAdapter(presenterSelector);
        playbackState = new PlaybackControlsRow(this.pageContent);
        adapter.add(adapter.size(), playbackState);
        // Content values are applied before the adapter is handed to the fragment.
        applyContent(this.pageContent);
        setAdapter(adapter);
        mPlayerControls.buttonClickListener = buttonClickListener;
        mPlayerControls.buttonKeyListener = keyListener;
        mPlayerControls.seekBarKeyListener = keyListener;
        mPlayerControls.ccCheckedListener = checkedListener;
        setFadeCompleteListener(controlsCallback);
    }

    /**
     * Loads content into the row and resets progress to the player's current values.
     */
    public final void applyContent(Object xyz) {
        if (playbackState != null) {
            boolean isSeeking = AppConstants.isSeeking;
            // If a seek is flagged as in progress, the start-over button is clicked through code,
            // running the start-over path of buttonClickListener.
            if (isSeeking) {
                if (mPlayerControls != null) {
                    Button startOverButton = mPlayerControls.startOverButton;
                    if (startOverButton != null && isSeeking) {
                        startOverButton.performClick();
                    }
                }
            }

            // A row that already holds data gets the new data and zeroed progress views, clearing
            // the previous item.
            if (playbackState.data != null) {
                playbackState.data = xyz;
                PlayerUiUpdater binder = playbackState.aController;
                if (binder != null) {
                    binder.resetProgressViews();
                }
                playbackState.setPosition(0);
                playbackState.setBufferedPosition(0);
                binder = playbackState.aController;
                if (binder != null) {
                    binder.updateLiveControls(false, false, false, "");
                }
            }
            // Tells the adapter that row 0, the only one, changed so it is redrawn.
            adapter.notifyArrayItemRangeChanged(0, 1);
            // With no player fragment, duration, position and buffer all become 0.
            playbackState.duration = playerFragment == null ? 0 : (int) ((ExoPlayerFragment)playerFragment).getDuration();
            playbackState.setPosition(playerFragment == null ? 0 : getProgressMax());
            int bufferedPosition = 0;
            if (playerFragment != null) {
                com.google.android.exoplayer2.SimpleExoPlayer player = ((ExoPlayerFragment) playerFragment).player;
                bufferedPosition = (int) (player != null ? player.getBufferedPosition() : 0L);
            }
            playbackState.setBufferedPosition(bufferedPosition);
            playbackState.isLiveStream = isDynamicWindow;
            updateNextLabel();
            focusSeekBar();
        }
    }

    /**
     * Binds content without a player fragment: progress is applied as zeros and the loop is
     * started.
     */
    public void bindRecordingContent(Object xyz, AnalyticsInfo analyticsInfo,
                                     GetForwardEnableListener listener) {
        this.pageContent = xyz;
        this.analyticsInfo = analyticsInfo;
        this.playerFragment = null;
        this.forwardListener = listener;
        applyContent(xyz);
        startProgressUpdates();
        if (forwardListener != null) {
            if (xyz instanceof ContentPage) {
                ContentPage page = (ContentPage) xyz;
                PageInfo pageInfo = page.getPageInfo();
                if (pageInfo != null) {
                    PageInfo.Attributes attributes = pageInfo.getAttributes();
                    if (attributes != null) {
                        String strisRecorded = attributes.getIsRecorded();
                        if (strisRecorded != null) {
                            isRecorded = strisRecorded.equalsIgnoreCase("true");
                            forwardListener.onForwardEnableChanged(isRecorded);
                        }
                    }
                }
            }
        }

        // Sets the record button state from the page attributes.
        if (xyz instanceof ContentPage && playbackState != null) {
            ContentPage page = (ContentPage) xyz;
            PageInfo pageInfo = page.getPageInfo();
            if (pageInfo != null) {
                PageInfo.Attributes attributes = pageInfo.getAttributes();
                if (attributes != null) {
                    // "true" with an end time already past gives REC_ALREADY; "true" with an end
                    // time not yet past gives REC_PROGRESS; any other non-empty value gives
                    // REC_EMPTY and enables recording; empty or missing values give
                    // REC_NOT_SUPPORT.
                    String isRecorded = attributes.getIsRecorded();
                    if (isRecorded != null) {
                        if (!isRecorded.equalsIgnoreCase("")) {
                            if (isRecorded.equalsIgnoreCase("true")) {
                                // The end time is parsed as milliseconds and compared with the
                                // current time.
                                long time = Long.parseLong(attributes.getEndTime());
                                Calendar cal = Calendar.getInstance();
                                cal.setTimeInMillis(System.currentTimeMillis());
                                if (time < cal.getTimeInMillis())
                                    playbackState.setRecordingState(false, "REC_ALREADY");
                                else
                                    playbackState.setRecordingState(false, "REC_PROGRESS");
                            } else
                                playbackState.setRecordingState(true, "REC_EMPTY");
                        } else
                            playbackState.setRecordingState(false, "REC_NOT_SUPPORT");
                    } else
                        playbackState.setRecordingState(false, "REC_NOT_SUPPORT");
                } else
                    playbackState.setRecordingState(false, "REC_NOT_SUPPORT");
            } else
                playbackState.setRecordingState(false, "REC_NOT_SUPPORT");
        }
    }

    /**
     * Sets the row position and stores max as the buffered position, both truncated to int.
     */
    public void updateProgress (long currentPosition, long max) {
        if (playbackState != null) {
            playbackState.setPosition((int) currentPosition);
            playbackState.setBufferedPosition((int) max);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Progress resumes only for a MainActivity in active mode 1 or a PlayerActivity, and only
        // while a player fragment is attached.
        if (activity instanceof MainActivity && ((MainActivity)activity).activeMode == 1) {
            if (playerFragment != null)
                startProgressUpdates();
        } else if (activity instanceof PlayerActivity) {
            if (playerFragment != null)
                startProgressUpdates();
        }
    }

    @Override
    public void onStop() {
        // Stops the loop before the fragment stops, so no tick posts while the fragment is
        // stopped.
        stopProgressUpdates();
        super.onStop();
    }
}
