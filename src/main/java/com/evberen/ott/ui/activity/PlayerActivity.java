/*
 * Plays one item at a time full screen and routes remote keys around it. onCreate reads the launch
 * extras, adds an ExoPlayerFragment and a RemoteKeyFragment, and 50 ms later calls goToDetail,
 * which loads the stream through PlayerHelper.loadMediaContent and then calls fetchPageContent for
 * the page metadata. fetchPageContent fills the live channel overlay or the on-demand player
 * overlay, picks the section behind the recommendations panel, updates the up-next settings and
 * analytics, and asks for the next video. Keys pass through dispatchKeyEvent and onKeyUp, which
 * send live-content keys to the channel overlay and other keys to the player fragment's seek
 * handlers and key handler. State is shared with the fragments through public fields and through
 * static flags in PlayerHelper, AppConstants, FeatureFlags and ExoPlayerFragment, and a time-zone
 * broadcast sets a flag that reloadPlayer reads before replaying.
 */
package com.evberen.ott.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evberen.ott.k.callbacks.PlayerCardCallback;
import com.evberen.ott.k.callbacks.PlayerCardRefreshCallback;
import com.evberen.ott.k.callbacks.StreamReadyTask;
import com.evberen.ott.player.MenuFragment;
import com.evberen.ott.player.PlayerProgressTimer;
import com.evberen.ott.player.PlayerProgressTimerAlt;
import com.evberen.ott.player.RecommendationsFragment;
import com.evberen.ott.player.UpNextFragment;
import com.evberen.ott.player.controls.PlayerDescriptionFragment;
import com.evberen.ott.player.controls.PlayerOverlayFragment;
import com.evberen.ott.player.controls.RemoteKeyFragment;
import com.evberen.ott.callbacks.KeyHandler;
import com.evberen.ott.callbacks.Selectable;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.AppPreferences;
import com.evberen.ott.api.Analytics;
import com.evberen.ott.api.FeatureFlags;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.api.PlayerAnalytics;
import com.evberen.ott.api.PlayerHelper;
import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.PageInfo;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.Target;
import com.evberen.ottsdk.model.stream.Stream;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.scope.tvapp.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * Implementing KeyHandler lets fragments hand key events back to the activity; handleKeyUp and
 * handleKeyDown go straight to the framework handlers rather than through the routing in
 * dispatchKeyEvent.
 */
public class PlayerActivity extends BaseActivity implements KeyHandler {
    public final String logTag = PlayerActivity.class.getSimpleName();
    /**
     * Declared as Fragment, but onCreate assigns an ExoPlayerFragment, and most methods below cast
     * to ExoPlayerFragment without checking, so they depend on that assignment.
     */
    public Fragment playerFragment;

    /**
     * Receives digit key-downs; dispatchKeyEvent sets its host to playerFragment before each one.
     */
    public RemoteKeyFragment remoteKeyFragment;

    /**
     * Non-null while the live channel overlay is attached. updateLiveOverlay creates it and clears
     * it, and onKeyUp uses it to choose between changing channel and opening the overlay.
     */
    public PlayerDescriptionFragment channelOverlayFragment;
    /**
     * Holds the last page whose attributes reported isLive; the channel overlay is filled from it
     * together with targetPath.
     */
    public ContentPage livePage;
    public FragmentManager fragmentManager;
    /**
     * Holds the transaction opened in onCreate and later the one opened in reset; other methods
     * open their own local transactions.
     */
    public FragmentTransaction fragmentTransaction;
    /**
     * Path of the item now playing. goToDetail overwrites it, and the overlay, the recommendation
     * arguments and fetchPageContent read it.
     */
    public String targetPath;
    public String contentTitle;
    public String sectionInfoName;
    public boolean isFav = false;
    public ProgressBar progressBar;
    public String sourceScreen;
    public String paneType;
    /**
     * Time of the last key-down that passed the 250 ms gate in dispatchKeyEvent.
     */
    public long lastKeyTime = 0;
    /**
     * These defaults (99, 30 seconds, "S") are static, so they are shared by every instance;
     * fetchPageContent replaces them from the app configuration unless the configuration returns
     * -1 or a null display type.
     */
    public static int nextVideoPercentage = 99;
    public static int nextVideoSeconds = 30;
    public static String nextVideoDisplayType = "S";
    public OttSDK ottSdk;
    public String pagePath;
    public String mediaType;
    public String contentSubType;

    public MenuFragment bannerFragment;
    public FrameLayout upNextContainer;
    public FrameLayout liveOverlayContainer;
    public UpNextFragment upNextFragment;
    public RecommendationsFragment recommendationFragment;
    public Section.SectionData sectionData;
    public Card currentCard;
    /**
     * showUpNext needs upNextReady and upNextEnabled both true and upNextPending false; it sets
     * upNextPending and clears upNextReady, and hideUpNext clears upNextPending again 5 s after
     * the card is hidden.
     */
    public boolean upNextPending = false;
    public boolean upNextEnabled = false;
    public boolean upNextReady = false;
    /**
     * Set by TimeZoneReceiver and read and cleared by reloadPlayer.
     */
    public boolean timeZoneChanged = false;
    /**
     * Slide-in and slide-out animations for the recommendations panel, set in onCreate.
     */
    public int slideInAnim;
    public int slideOutAnim;

    public boolean fromDetails = false;
    /**
     * Created at field initialisation with the no-argument constructor, so it is bound to the
     * thread that builds the activity. It carries showOverlayTask and hideRecommendationTask, and
     * onBackPressed and onDestroy remove both.
     */
    public final Handler handler2 = new Handler();
    public boolean playbackReady = false;

    public AppPreferences preferences;
    /**
     * While true, dispatchKeyEvent skips the live-channel routing and the seek handling and passes
     * key-downs to the framework, and onKeyUp sends key-ups to the player fragment.
     */
    public boolean isLocked = false;


    /**
     * Sets up the views and the fingerprint first, then reads the extras that fix the target, then
     * adds the player and remote-key fragments, and registers the time-zone receiver last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_player);
        preferences=AppPreferences.getInstance(PlayerActivity.this);
        fingerPrintTextView = (TextView) findViewById(R.id.fingerprinttext_home);
        // The fingerprint view is shared through NavigationUtils.titleView and is only positioned
        // and shown when NavigationUtils.fingerPrint already holds a value.
        NavigationUtils.titleView=fingerPrintTextView;
        if (NavigationUtils.fingerPrint != null) {
            positionFingerPrint(getApplicationContext(), NavigationUtils.fingerPrint);
            NavigationUtils.titleView.setVisibility(View.VISIBLE);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The manager is copied to the field so that later methods reuse it for their own
        // transactions.
        this.fragmentManager = fragmentManager;
        fragmentTransaction = fragmentManager.beginTransaction();
        ottSdk = ApiUtils.getSdk(this);
        progressBar = findViewById(R.id.progressBarInActivity);
        upNextContainer = findViewById(R.id.up_next_fragment);
        liveOverlayContainer = findViewById(R.id.live_overlay_fragment);

        slideInAnim = R.anim.slide_in_top;
        slideOutAnim = R.anim.slide_out_bottom;

        // Each extra is read in its own try, so a failure on one leaves the others in place; a
        // missing key leaves the String fields null and isFav false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                sourceScreen = bundle.getString("screen_source");
            } catch (Exception e) {
            }
            try {
                paneType = bundle.getString("pane_type");
            } catch (Exception e) {
            }
            try {
                targetPath = bundle.getString("target_path");
            } catch (Exception e) {
            }
            try {
                isFav = bundle.getBoolean("is_fav");
            } catch (Exception e) {
            }
            try {
                // Replaces the default empty map with the "sectiondata" extra, which may be null.
                // The static download flag is first reset to true, so a value left by an earlier
                // launch does not carry over; only a Section_Code equal to "news_clips", in any
                // letter case, turns it off, and showRecommendation checks that flag before
                // opening the panel.
                sectionMap = (HashMap<String, String>) getIntent().getSerializableExtra("sectiondata");

                FeatureFlags.isDownloadEnabled = true;
                if (sectionMap != null) {
                    if (sectionMap.containsKey("Section_Name"))
                        sectionNameExtra = sectionMap.get("Section_Name");

                    if (sectionMap.containsKey("Section_Code")) {
                        sectionCode = sectionMap.get("Section_Code");

                        Logger2.debug("News_Clips", "" + sectionNameExtra);
                        if (sectionCode.equalsIgnoreCase("news_clips")) {
                            Logger2.debug("News_Clips", "false");
                            FeatureFlags.isDownloadEnabled = false;

                        } else {
                            Logger2.debug("News_Clips", "true");
                            FeatureFlags.isDownloadEnabled = true;
                        }

                    }
                }
            } catch (Exception e) {
                Logger2.debug(logTag, e.getMessage());
            }
        }

        playerFragment = new ExoPlayerFragment();
        Bundle arguments = new Bundle();
        // The same section map goes to the player fragment as its "sectiondata" argument.
        arguments.putSerializable("sectiondata", sectionMap);
        playerFragment.setArguments(arguments);
        setProgressVisible(true);

        // The first load is posted 50 ms ahead, so goToDetail runs on a later main-thread pass
        // than onCreate, after the player fragment transaction below has been committed.
        new Handler().postDelayed(() -> {
            goToDetail(sourceScreen, paneType, targetPath, true, sectionNameExtra);
        }, 50);

        fragmentTransaction.replace(R.id.player_fragment, playerFragment, null);
        fragmentTransaction.commit();

        if (remoteKeyFragment == null) {


            // The digit-key fragment gets its own container and is committed with state loss
            // allowed.
            remoteKeyFragment = new RemoteKeyFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.remote_key_fragment_player, remoteKeyFragment, null);
            transaction.commitAllowingStateLoss();

        }


        // The receiver only sets timeZoneChanged; the reload that acts on it happens in
        // reloadPlayer, and onDestroy unregisters it.
        timeZoneReceiver = new TimeZoneReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(timeZoneReceiver, filter);
    }

    /**
     * Replays the current sourceScreen, paneType and targetPath through goToDetail after 50 ms;
     * reloadPlayer ends every branch here.
     */
    public void playContent() {
        Logger2.debug(logTag, "#playContent");
        new Handler().postDelayed(() -> {
            goToDetail(sourceScreen, paneType, targetPath, true, sectionNameExtra);
        }, 50);

    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return super.onCreatePanelMenu(featureId, menu);
    }

    /**
     * Every branch ends with one call to playContent, so the content is reloaded whether or not
     * the time zone is sent. The user preference is updated only when a change was flagged, the
     * device ID is non-empty, and the stored ID is non-empty and different. For example, stored
     * "Europe/London" and device "Europe/Paris" store the new ID and send it; an empty stored ID
     * skips the update and replays at once.
     */
    public void reloadPlayer() {

        Logger2.debug(logTag, "PlayerActivity#reloadPlayer");
        AppConstants.startOverActive = false;


        if (timeZoneChanged) {
            // The flag is cleared before the comparison, so a later reload without a new broadcast
            // does not resend the time zone.
            timeZoneChanged = false;
            String timeZoneId = TimeZone.getDefault().getID();
            AppPreferences appPreferences = AppPreferences.getInstance(this);
            if (timeZoneId != null && !timeZoneId.equalsIgnoreCase("") && appPreferences != null) {
                String storedTimeZoneId = appPreferences.preferences.getString("pref_key_time_zone_id", "");
                if (storedTimeZoneId != null && !storedTimeZoneId.equalsIgnoreCase("") && !timeZoneId.equalsIgnoreCase(storedTimeZoneId)) {
                    // The new ID is stored before the server call, so the preference holds it even
                    // when the update fails; onSuccess writes it again.
                    appPreferences.editor.putString("pref_key_time_zone_id", timeZoneId).commit();
                    ApiUtils.getSdk(this).getUserManager().updateUserPreference("timezone", timeZoneId, new UserManager.UserCallback() {
                        @Override
                        public void onFailure(com.evberen.ottsdk.model.Error error) {
                            playContent();
                        }

                        @Override
                        @SuppressLint({"NewApi", "WrongConstant"})
                        public void onSuccess(Object o) {
                            String message = (String) o;
                            appPreferences.editor.putString("pref_key_time_zone_id", timeZoneId).commit();
                            playContent();
                        }

                        @Override
                        public void onFailureList(List error) {
                            playContent();
                        }
                    });
                } else {
                    playContent();
                }
            } else {
                playContent();
            }
        } else {
            playContent();
        }

    }

    /**
     * Replaces the up-next countdown with a new one of countdownSeconds times 1000 ms that ticks
     * every 1000 ms, so 10 seconds gives 10000 ms and 10 ticks. PlayerProgressTimer is used when a
     * timer already existed and is cancelled first, PlayerProgressTimerAlt when there was none.
     * The 1000L literal keeps the multiplication in long arithmetic.
     */
    public void restartUpNextTimer() {
        UpNextFragment upNextFragment = this.upNextFragment;
        if (upNextFragment != null) {
            CountDownTimer countdownTimer = upNextFragment.countDownTimer;
            if (countdownTimer != null) {
                countdownTimer.cancel();
                (upNextFragment.countDownTimer = new PlayerProgressTimer(upNextFragment, upNextFragment.countdownSeconds * 1000L, 1000L)).start();
            } else {
                (upNextFragment.countDownTimer = new PlayerProgressTimerAlt(upNextFragment, upNextFragment.countdownSeconds * 1000L, 1000L)).start();
            }
        }
    }

    /**
     * Routes key-downs in stages: push back the recommendation hide timer, send digits to the
     * remote-key fragment, apply the 250 ms gate, handle live-channel keys, then Back, seeking and
     * the player's own key handler. Key-ups go to the framework, which reaches onKeyUp below,
     * except for digits, which are consumed.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {


        int keyCode = keyEvent.getKeyCode();
        boolean isNumberKeyCode = isDigitKeyCode(keyCode);

        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // Any key-down while recommendations are visible moves their automatic hide to 10 s
            // after this key.
            boolean recVisible = recommendationFragment != null && recommendationFragment.isVisible();
            if (recVisible) {
                handler2.removeCallbacks(hideRecommendationTask);
                handler2.postDelayed(hideRecommendationTask, 10000);
            }

            if (isNumberKeyCode) {
                // playerFragment must implement Selectable, or this cast throws before the digit
                // reaches the remote-key fragment.
                remoteKeyFragment.host = (Selectable) playerFragment;
                remoteKeyFragment.keyPressed = true;
                remoteKeyFragment.handleNumberKey(keyEvent);
                return true;
            }
            // key-down events that follow the previous one within 250 ms are consumed
            if (System.currentTimeMillis() - lastKeyTime > 250) {
                // The time is updated only for accepted events. With key-downs at 0, 100 and 300
                // ms after an earlier accepted one, the one at 100 ms is consumed unhandled and
                // the one at 300 ms passes because 300 minus 0 exceeds 250.
                lastKeyTime = System.currentTimeMillis();
                // Live content is contentType 1. Back closes an open channel overlay; arrow, page
                // and channel keys open the overlay, or restart its data timer when it is already
                // open; any other key, and Back with no overlay, goes to the framework. The
                // channel itself changes on key-up in onKeyUp.
                if (playerFragment != null && (playerFragment instanceof ExoPlayerFragment) &&
                        ((ExoPlayerFragment) playerFragment).contentType == 1 && !isLocked) {
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        if (channelOverlayFragment != null) {
                            // updateLiveOverlay(false, false) only removes the overlay once the
                            // player coach screen is marked viewed; until then Back is consumed
                            // and the overlay stays.
                            updateLiveOverlay(false, false);
                            return true;
                        }
                    } else {
                        Logger2.debug("VolumeIssue", "#live on key down else case");
                        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                                || keyCode == KeyEvent.KEYCODE_DPAD_UP
                                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                                || keyCode == KeyEvent.KEYCODE_PAGE_UP
                                || keyCode == KeyEvent.KEYCODE_PAGE_DOWN
                                || keyCode == KeyEvent.KEYCODE_CHANNEL_UP
                                || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN) {
                            Logger2.debug("VolumeIssue", "#live on key down not center case showing overlay here");
                            updateLiveOverlay(true, false);
                            return true;
                        }
                    }
                    return super.dispatchKeyEvent(keyEvent);
                }
                // When locked, key-downs skip both the live routing above and the seek and Back
                // handling below.
                if (isLocked) {
                    return super.dispatchKeyEvent(keyEvent);
                }
                // From here the player fragment is cast without a type check.
                ExoPlayerFragment exoPlayerFragment = (ExoPlayerFragment) playerFragment;
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // The activity is reached through the fragment's activity field and cast back
                    // to PlayerActivity.
                    PlayerActivity activity = (PlayerActivity) exoPlayerFragment.activity;
                    Fragment recommendations = activity.recommendationFragment;
                    if (recommendations != null && recommendations.isVisible()) {
                        // Back while recommendations are visible removes them and shows the player
                        // overlay; this branch returns without calling the framework dispatch.
                        activity.hideRecommendationAndResume();
                        return false;
                    }
                    // Back with the settings panel open closes it and consumes the key.
                    if (exoPlayerFragment.settingsFragment != null) {
                        exoPlayerFragment.toggleSettings(false);
                        return true;
                    }
                }
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    // Seek handling only applies while the static PlayerHelper.contentTypeCode is
                    // not 1, which is a separate check from the fragment's contentType used in the
                    // live branch above.
                    if (PlayerHelper.contentTypeCode != 1) {
                        // Left starts or extends a rewind when the overlay allows seeking. When
                        // seeking is disabled, onSeekDisabled is called and false is returned, and
                        // any exception in this block also ends in false.
                        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                            try {
                                if (exoPlayerFragment.exoPlayer != null && exoPlayerFragment.playerOverlayFragment != null) {
                                    if (exoPlayerFragment.playerOverlayFragment.isSeekEnabled()) {
                                        // Only the first press of a run records rewindPosition and
                                        // calls onRewindStarted; later presses while the static
                                        // isRewinding flag stays true keep the original start.
                                        if (!ExoPlayerFragment.isRewinding) {
                                            ExoPlayerFragment.isRewinding = true;
                                            exoPlayerFragment.rewindPosition = exoPlayerFragment.playerOverlayFragment.getCurrentPosition();
                                            exoPlayerFragment.onRewindStarted();
                                        }
                                        exoPlayerFragment.rewindHandler.postDelayed(exoPlayerFragment.rewindRunnable, -1000L);
                                        return true;
                                    }
                                    exoPlayerFragment.onSeekDisabled();
                                }
                            } catch (Exception ignored) {
                            }
                            return false;
                        }
                        // Right works like Left with the forward fields, but calls nothing when a
                        // forward run begins.
                        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            try {
                                if (exoPlayerFragment.exoPlayer != null && exoPlayerFragment.playerOverlayFragment != null) {
                                    if (exoPlayerFragment.playerOverlayFragment.isSeekEnabled()) {
                                        if (!ExoPlayerFragment.isForwarding) {
                                            ExoPlayerFragment.isForwarding = true;
                                            exoPlayerFragment.forwardPosition = exoPlayerFragment.playerOverlayFragment.getCurrentPosition();
                                        }
                                        exoPlayerFragment.forwardHandler.postDelayed(exoPlayerFragment.forwardRunnable, -1000L);
                                        return true;
                                    }
                                    exoPlayerFragment.onSeekDisabled();
                                }
                            } catch (Exception ignored) {
                            }
                            return false;
                        }
                        // Play/pause key-downs are consumed here and never reach the fragment's
                        // key handler.
                        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                            return true;
                        }
                        // The media rewind and fast-forward keys work like Left and Right but do
                        // not check isSeekEnabled, and they are consumed even when no player or
                        // overlay exists.
                        if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                            if (exoPlayerFragment.exoPlayer != null) {
                                PlayerOverlayFragment overlayFragment = exoPlayerFragment.playerOverlayFragment;
                                if (overlayFragment != null) {
                                    if (!ExoPlayerFragment.isRewinding) {
                                        ExoPlayerFragment.isRewinding = true;
                                        exoPlayerFragment.rewindPosition = overlayFragment.getCurrentPosition();
                                    }
                                    exoPlayerFragment.rewindHandler.postDelayed(exoPlayerFragment.rewindRunnable, -1000L);
                                }
                            }
                            return true;
                        }
                        if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                            if (exoPlayerFragment.exoPlayer != null) {
                                PlayerOverlayFragment overlayFragment = exoPlayerFragment.playerOverlayFragment;
                                if (overlayFragment != null) {
                                    if (!ExoPlayerFragment.isForwarding) {
                                        ExoPlayerFragment.isForwarding = true;
                                        exoPlayerFragment.forwardPosition = overlayFragment.getCurrentPosition();
                                    }
                                    exoPlayerFragment.forwardHandler.postDelayed(exoPlayerFragment.forwardRunnable, -1000L);
                                }
                            }
                            return true;
                        }
                    }
                    // Every non-Back key that reaches this point, including keys on live content,
                    // counts as user interaction before it goes to the key handler.
                    exoPlayerFragment.onUserInteraction();
                }
                // The key-down is handed to the fragment's keyHandler through handleKeyUp, and its
                // return value becomes the result of this dispatch.
                return exoPlayerFragment.keyHandler.handleKeyUp(keyCode, keyEvent);
            }
            // Key-downs that arrive within 250 ms of the last accepted one end here, reported as
            // handled.
            return true;

        } else {
            // Digit key-ups are consumed to match their key-downs; all other key-ups go through
            // the framework dispatch, which calls onKeyUp.
            if (isNumberKeyCode) return true;
            return super.dispatchKeyEvent(keyEvent);
        }
    }

    /**
     * Calls the framework dispatch directly, skipping this class's override, so a fragment that
     * hands an event back does not pass through the routing in dispatchKeyEvent again.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }


    /**
     * Same as the framework onKeyDown, which onKeyDown below also uses unchanged.
     */
    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void reset() {
        // The player is released before both fragments are removed in a new transaction.
        if (playerFragment != null) {
            if (playerFragment instanceof ExoPlayerFragment) {
                ((ExoPlayerFragment) playerFragment).releasePlayer2();
            }
            // A new transaction is needed because the one held in the field from onCreate has
            // already been committed and cannot be committed again; when playerFragment is null
            // nothing is released or removed.
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(playerFragment);
            fragmentTransaction.remove(remoteKeyFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The view-all flag is set on every trim callback, whatever its level.
        AppConstants.viewAllValue = "viewAll";
        // When the UI is hidden, releasePlayerOnPause runs now and again 2000 ms and 4000 ms
        // later, three times in all. The try covers only the first call and the posting, not the
        // delayed runs.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            try {
                if (playerFragment != null && playerFragment instanceof ExoPlayerFragment) {
                    ((ExoPlayerFragment) playerFragment).releasePlayerOnPause();
                    new Handler().postDelayed(() -> {
                        ((ExoPlayerFragment) playerFragment).releasePlayerOnPause();
                    }, 2000);
                    new Handler().postDelayed(() -> {
                        ((ExoPlayerFragment) playerFragment).releasePlayerOnPause();
                    }, 4000);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 113 and 116 are handled. On OK, 113 reloads the current target with
        // an empty source screen and no page source, and 116 goes through reloadPlayer's time-zone
        // check first; a cancelled 116 leaves the player through onBackPressed.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 113:
                    goToDetail("", paneType, targetPath, true, null);
                    break;
                case 116:
                    reloadPlayer();
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case 116:
                    onBackPressed();
                    break;
            }
        }
    }


    /**
     * With show true: when no overlay exists it is created and added, then filled 200 ms later;
     * when updateData is true it is refilled at once; otherwise its setDataTimer, if any, is
     * restarted. With show false it is removed and cleared, but only after the player coach screen
     * is marked viewed.
     */
    public void updateLiveOverlay(boolean show, boolean updateData) {
        if (show) {
            if (channelOverlayFragment == null) {
                channelOverlayFragment = new PlayerDescriptionFragment();
                // The platform fragment manager is only used as a non-null check; the transaction
                // itself runs on the support manager held in the field.
                if (getFragmentManager() != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(liveOverlayContainer.getId(), channelOverlayFragment, null);
                    transaction.commitAllowingStateLoss();
                    new Handler().postDelayed(() -> {

                        // Rechecked because the overlay may have been removed during the 200 ms
                        // delay.
                        if (channelOverlayFragment != null)
                            channelOverlayFragment.setData(livePage, targetPath);

                    }, 200);
                }

            } else if (updateData) {
                channelOverlayFragment.setData(livePage, targetPath);
            } else {
                if (channelOverlayFragment.setDataTimer != null) {
                    channelOverlayFragment.setDataTimer.cancel();
                    channelOverlayFragment.setDataTimer.start();
                }

            }
        } else {
            // While the preference is false or absent, hiding leaves the overlay attached.
            if (channelOverlayFragment != null && AppPreferences.getInstance(context).preferences
                    .getBoolean("pref_key_coach_screen_viewed_player", false)) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(channelOverlayFragment);
                transaction.commitAllowingStateLoss();
                channelOverlayFragment = null;
            }
        }
    }


    public void setProgressVisible(boolean visible) {
        if (visible) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the spinner takes no layout space while hidden.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * refresh decides where the analytics session restarts: true restarts it inside the live or
     * on-demand branch, false ends the current playback session and starts a new one at the end.
     * isUpNext forces the live overlay to refill with fresh data. downText is passed to the
     * page-view event, which is sent only when sendEvent is true. A failed fetch changes nothing.
     */
    public void fetchPageContent(boolean refresh, boolean isUpNext, String downText, boolean sendEvent) {
        if (ottSdk == null) {
            ottSdk = ApiUtils.getSdk(this);
        }
        ottSdk.getMediaManager().getPageContent(targetPath, false, NavigationUtils.getSelectedContentFilter(this), new MediaCatalogManager.MediaCatalogCallback() {

            @SuppressLint("ShowToast")
            @Override
            public void onSuccess(Object object) {
                ContentPage contentPage = (ContentPage) object;
                // A result that arrives while the activity is finishing is dropped.
                if (!isFinishing()) {
                    ExoPlayerFragment playerFragment1 = ((ExoPlayerFragment) playerFragment);
                    PageInfo pageInfo = contentPage.getPageInfo();
                    PageInfo.Attributes attributes = pageInfo.getAttributes();
                    Logger2.debug("EpgChange", "attributes" + attributes.toString());
                    // A non-empty start time is parsed as a long into the overlay's lastTimestamp
                    // and also kept as text in PlayerHelper.lastContentId. This parse is outside
                    // any try, so a non-numeric value ends onSuccess here.
                    String timestamp = attributes.getStartTime();
                    if (timestamp != null && !timestamp.equalsIgnoreCase("")) {
                        long lastId = Long.parseLong(timestamp);
                        if (playerFragment1.playerOverlayFragment != null) {
                            playerFragment1.playerOverlayFragment.lastTimestamp = lastId;
                        }
                        PlayerHelper.lastContentId = timestamp;
                    }

                    // A non-empty end time is parsed into the fragment's sessionStartTime and also
                    // kept as text in PlayerHelper.lastItemId.
                    String itemId = attributes.getEndTime();
                    if (itemId != null && !itemId.equalsIgnoreCase("")) {
                        playerFragment1.sessionStartTime = (Long.parseLong(itemId));
                        PlayerHelper.lastItemId = itemId;
                    }
                    PlayerHelper.getPageDisplayData(contentPage);
                    // Live branch. The page becomes livePage. The overlay is refilled when the
                    // call came from up-next or when AppConstants.isFavouriteDefault is set, and
                    // that flag is reset so it applies once; otherwise the overlay is only shown.
                    // The fragment's contentType is set to 1, and on refresh the page is handed to
                    // the player and the analytics session restarted, with exceptions ignored.
                    if (attributes.getIsLive() != null && attributes.getIsLive()) {
                        livePage = contentPage;
                        if (isUpNext || AppConstants.isFavouriteDefault) {
                            AppConstants.isFavouriteDefault = false;
                            updateLiveOverlay(true, true);
                        } else {

                            updateLiveOverlay(true, false);

                        }

                        playerFragment1.contentType = 1;
                        if (refresh) {
                            try {
                                if (livePage != null) {
                                    playerFragment1.contentPage = livePage;
                                }

                                PlayerHelper.getContentTypeCode(playerFragment1.contentPage);


                                if (playerFragment1.analyticsTracker == null) {
                                    playerFragment1.analyticsTracker = PlayerAnalytics.getInstance(playerFragment1.activity);
                                }
                                playerFragment1.startAnalyticsSession(playerFragment1.exoPlayer);
                            } catch (Exception ignored) {
                            }

                        }
                    } else {
                        // On-demand branch. The first page creates and adds the player overlay and
                        // binds it with bindContent; later pages reuse it through
                        // bindRecordingContent. Both bindings get a ForwardEnableListener for the
                        // player fragment.
                        try {
                            playerFragment1.contentPage = contentPage;
                            if (playerFragment1.playerOverlayFragment == null) {
                                playerFragment1.playerOverlayFragment = new PlayerOverlayFragment();
                                if (playerFragment1.getFragmentManager() != null) {
                                    FragmentManager mgr = playerFragment1.getFragmentManager();
                                    FragmentTransaction transaction = mgr.beginTransaction();
                                    transaction.replace(playerFragment1.overlayContainer.getId(), playerFragment1.playerOverlayFragment, "player_overlay_fragment");
                                    transaction.commitAllowingStateLoss();
                                }
                                // The commit is asynchronous, so bindContent runs on the new
                                // overlay before the transaction has attached it.
                                playerFragment1.playerOverlayFragment.bindContent(contentPage, "", playerFragment1.analyticsInfo, new ExoPlayerFragment.ForwardEnableListener(playerFragment1));
                            } else {
                                playerFragment1.playerOverlayFragment.bindRecordingContent(contentPage, playerFragment1.analyticsInfo, new ExoPlayerFragment.ForwardEnableListener(playerFragment1));
                            }
                            if (refresh) {
                                if (playerFragment1.analyticsTracker == null) {
                                    playerFragment1.analyticsTracker = PlayerAnalytics.getInstance(playerFragment1.activity);
                                }
                                playerFragment1.startAnalyticsSession(playerFragment1.exoPlayer);
                            }
                        } catch (Exception ignored) {
                        }
                        // The overlay's links back to the player are reset after every fetch.
                        if (playerFragment1.playerOverlayFragment != null) {
                            playerFragment1.playerOverlayFragment.playerFragment = playerFragment1;
                            playerFragment1.playerOverlayFragment.listener = playerFragment1;
                        }

                        // The content type code picks the texts for the browse view and for the
                        // overlay's channelPath: 1 takes the channel texts, 3 movie, 4 web series,
                        // 2 EPG, and any other code or any exception falls back to the
                        // browse_channels and hide_channels strings.
                        int code = PlayerHelper.getContentTypeCode(playerFragment1.contentPage);
                        playerFragment1.contentType = code;
                        String title = "";
                        try {
                            if (code == 1) {
                                playerFragment1.browseTextView.setText(playerFragment1.appConfigurations.getShowChannelRecommendationText());
                                title = playerFragment1.appConfigurations.getHideChannelRecommendationText();
                            } else if (code == 3) {
                                playerFragment1.browseTextView.setText(playerFragment1.appConfigurations.getShowMovieRecommendationText());
                                title = playerFragment1.appConfigurations.getHideMovieRecommendationText();
                            } else if (code == 4) {
                                playerFragment1.browseTextView.setText(playerFragment1.appConfigurations.getShowWebseriesRecommendationText());
                                title = playerFragment1.appConfigurations.getHideWebseriesRecommendationText();
                            } else if (code == 2) {
                                playerFragment1.browseTextView.setText(playerFragment1.appConfigurations.getShowEpgRecommendationText());
                                title = playerFragment1.appConfigurations.getHideEpgRecommendationText();
                            } else {
                                playerFragment1.browseTextView.setText(playerFragment1.getString(R.string.browse_channels));
                                title = playerFragment1.getString(R.string.hide_channels);
                            }
                        } catch (Exception e) {
                            playerFragment1.browseTextView.setText(playerFragment1.getString(R.string.browse_channels));
                            title = playerFragment1.getString(R.string.hide_channels);
                        }
                        if (playerFragment1.playerOverlayFragment != null) {
                            playerFragment1.playerOverlayFragment.channelPath = title;
                        }
                    }


                    // The first pane of type "section" supplies sectionData for showRecommendation
                    // and sectionInfoName for analytics; later sections are skipped. Each
                    // "content" pane overwrites contentTitle, so the last one wins. For example,
                    // panes content A, section S1, section S2, content B give S1 and title B. An
                    // empty list leaves the earlier values in place.
                    int pageDataSize = contentPage.getPageData().size();
                    if (pageDataSize > 0) {
                        boolean sectionFound = false;
                        //loop through all pagedata to find the downnext relevant section
                        for (int i = 0; i < pageDataSize; i++) {
                            PageData pageData = contentPage.getPageData().get(i);

                            if (pageData.getPaneType().equalsIgnoreCase("section")) {
                                if (!sectionFound) {
                                    sectionFound = true;
                                    if (pageData.getSection() != null) {
                                        sectionData = pageData.getSection().getSectionData();
                                        Section item1 = pageData.getSection();
                                        if (item1.getSectionInfo() != null) {
                                            sectionInfoName = item1.getSectionInfo().getName();
                                        }
                                    }
                                }
                            } else if (pageData.getPaneType().equalsIgnoreCase("content")) {
                                contentTitle = pageData.getContent().getTitle();
                            }
                        }
                    }
                    // pagePath is the key used for the next-video request below.
                    pagePath = pageInfo.getPath();

                    if (ottSdk != null) {
                        AppManager applicationManager = ottSdk.getApplicationManager();
                        if (applicationManager != null) {
                            Configs appConfigurations = applicationManager.getAppConfigurations();
                            if (appConfigurations != null) {
                                if (appConfigurations.getNextVideoDisplayType() != null) {
                                    nextVideoDisplayType = appConfigurations.getNextVideoDisplayType();
                                }
                                // -1 from the configuration keeps the current value, so a
                                // percentage of -1 keeps 99 on a first run.
                                if (-1 != appConfigurations.getNextVideoDisplayPercentage()) {
                                    nextVideoPercentage = appConfigurations.getNextVideoDisplayPercentage();
                                }
                                if (-1 != appConfigurations.getNextVideoDisplaySeconds()) {
                                    nextVideoSeconds = appConfigurations.getNextVideoDisplaySeconds();
                                }
                            }
                        }
                    }
                    // The next video is requested only for content that is not live and whose
                    // mediaType is "vod": EPG subtypes use getNextEPGVideo with a
                    // PlayerCardCallback, other subtypes use getNextVideo with a
                    // PlayerCardRefreshCallback. Both fields start null, and while either is null
                    // the matching check fails.
                    if (!(attributes.getIsLive() != null && attributes.getIsLive())) {
                        if (ottSdk == null) {
                            ottSdk = ApiUtils.getSdk(PlayerActivity.this);
                        }

                        if (ottSdk != null) {
                            if (mediaType != null && mediaType.equalsIgnoreCase("vod")) {
                                if (contentSubType != null && contentSubType.equalsIgnoreCase("epg")) {
                                    ottSdk.getMediaManager().getNextEPGVideo(pagePath, 1, -1, new PlayerCardCallback(PlayerActivity.this));
                                } else {
                                    ottSdk.getMediaManager().getNextVideo(pagePath, 1, new PlayerCardRefreshCallback(PlayerActivity.this));
                                }
                            }
                        }
                    }
                    try {
                        // Analytics need both content-type attributes present. The page view uses
                        // sectionInfoName as its section, or null when the title is "live". The
                        // player event maps "epg" to Live_TV, Recordings or Look_Back from isLive
                        // and isRecorded, "tvshowepisode" to TV_Show and "movie" to Movie, each
                        // keyed with contentTitle; any other title sends an empty map. Exceptions
                        // are ignored, so a null isRecorded on non-live EPG content stops the
                        // event.
                        if (attributes.getContentType() != null && attributes.getClevertapContentType() != null) {
                            String title = attributes.getClevertapContentType();
                            PlayerHelper.playerTitle = title;
                            HashMap<String, String> map = new HashMap();
                            if (sendEvent) {
                                String sectionName = "";
                                if (sectionInfoName != null) {
                                    sectionName = sectionInfoName;
                                }
                                if (title != null && title.equalsIgnoreCase("live")) {
                                    sectionName = null;
                                }
                                Analytics.getInstance().sendPlayerPageView(PlayerActivity.this, sourceScreen, title, PlayerHelper.liveSubtitle, PlayerHelper.pagePrefix, PlayerHelper.lastEpisodeId, downText, sectionName);
                            }
                            if (title == null) {
                                title = "";
                            }
                            if (title.equalsIgnoreCase("epg")) {
                                boolean isLive = attributes.getIsLive() != null ? attributes.getIsLive() : false;
                                String isRecorded = attributes.getIsRecorded();
                                if (isLive) {
                                    map.put("param_content_type", "Live_TV");
                                    map.put("Live_TV", contentTitle);
                                } else if (isRecorded.equalsIgnoreCase("true")) {
                                    map.put("param_content_type", "Recordings");
                                    map.put("Recordings", contentTitle);
                                } else if (isRecorded.equalsIgnoreCase("false")) {
                                    map.put("param_content_type", "Look_Back");
                                    map.put("Look_Back", contentTitle);
                                }

                            } else if (title.equalsIgnoreCase("tvshowepisode")) {

                                map.put("param_content_type", "TV_Show");
                                map.put("TV_Show", contentTitle);
                            } else if (title.equalsIgnoreCase("movie")) {
                                map.put("param_content_type", "Movie");
                                map.put("Movie", contentTitle);
                            }
                            Analytics.getInstance().sendFirebaseEvent(ScreenType.PLAYER, map);
                        }

                    } catch (Exception e) {
                    }
                    // Runs when refresh is false. Because the inner if has no braces, the host
                    // activity is only checked when analyticsTracker is null. The ad-session block
                    // marks the ad tracker paused and then sets the shared tracker to PAUSED if
                    // the player exists and is not set to play, otherwise to PLAYING; that
                    // includes the case where exoPlayer is null. None of this runs when
                    // adSessionTracker is null.
                    if(!refresh){
                        ((ExoPlayerFragment) playerFragment).endPlaybackSession(false);
                        ((ExoPlayerFragment) playerFragment).sessionCheckDone = false;
                        if (((ExoPlayerFragment) playerFragment).analyticsTracker == null)
                        if (((ExoPlayerFragment) playerFragment).getHostActivity()!=null){
                            ((ExoPlayerFragment) playerFragment).analyticsTracker = PlayerAnalytics.getInstance(((ExoPlayerFragment) playerFragment).getHostActivity());
                        }
                        ((ExoPlayerFragment) playerFragment).startAnalyticsSession(((ExoPlayerFragment) playerFragment).exoPlayer);

                        if (((ExoPlayerFragment) playerFragment).adSessionTracker != null) {
                            if (((ExoPlayerFragment) playerFragment).adSessionTracker.tracker != null) {
                                ((ExoPlayerFragment) playerFragment).adSessionTracker.tracker.state = app.playback.PlaybackTracker.PlayerState.PAUSED;
                                ((ExoPlayerFragment) playerFragment).adSessionTracker.tracker.changeState(app.playback.PlaybackTracker.PlayerState.PAUSED);
                            }
                            if (((ExoPlayerFragment) playerFragment).exoPlayer!=null && !((ExoPlayerFragment) playerFragment).exoPlayer.getPlayWhenReady()) {
                                if (PlayerAnalytics.getAnalyticsTracker() != null) {
                                    PlayerAnalytics.getAnalyticsTracker().state = app.playback.PlaybackTracker.PlayerState.PAUSED;
                                    PlayerAnalytics.getAnalyticsTracker().changeState(app.playback.PlaybackTracker.PlayerState.PAUSED);
                                }
                            } else if (PlayerAnalytics.getAnalyticsTracker() != null) {
                                PlayerAnalytics.getAnalyticsTracker().state = app.playback.PlaybackTracker.PlayerState.PLAYING;
                                PlayerAnalytics.getAnalyticsTracker().changeState(app.playback.PlaybackTracker.PlayerState.PLAYING);
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {

            }
        });
    }

    /**
     * The target is stored as the last channel and any up-next card is hidden before the new item
     * loads. The stream request only starts when playerFragment is an ExoPlayerFragment.
     * pageSource becomes the downText of the page fetch.
     */
    public void goToDetail(String sourceScreen, String paneType, String targetPath, boolean sendEvent, String pageSource) {
        Logger2.info(logTag, "#goToDetail");
        preferences.editor.putString("pref_key_last_channel", targetPath).commit();
        hideUpNext();
        this.sourceScreen = sourceScreen;
        this.paneType = paneType;
        this.targetPath = targetPath;
        if (playerFragment instanceof ExoPlayerFragment) {

            ExoPlayerFragment exoPlayerFragment = (ExoPlayerFragment) playerFragment;
            exoPlayerFragment.analyticsSubtitle = sourceScreen;
            exoPlayerFragment.targetPath = targetPath;

            // isLiveMode is read when the request starts, so it reflects the static content type
            // of the item that was playing before.
            PlayerHelper.loadMediaContent(this, targetPath, paneType, new PlayerActivityCallback(this, targetPath, exoPlayerFragment, isLiveMode(), sourceScreen) {
                @Override
                public void onResult(Object objectResponse) {
                    // A stream response clears any error and uses only the first stream. A stream
                    // type equal to "widevine", in any letter case, enables DRM with the license
                    // key from the stream keys; other types play with an empty license URL.
                    if (objectResponse instanceof StreamResponse) {
                        exoPlayerFragment.showPlaybackError(false, "");
                        StreamResponse streamResponse = (StreamResponse) objectResponse;
                        List<Stream> streamList = streamResponse.getStreams();
                        if (streamList != null) {
                            Stream stream = streamList.get(0);
                            if (stream != null) {
                                String drmType = stream.getStreamType();
                                String licenseServerUrl = "";
                                boolean drmEnabled = false;
                                if (drmType != null && drmType.equalsIgnoreCase("widevine")) {
                                    drmEnabled = true;
                                    licenseServerUrl = stream.getStreamKeys().getLicenseKey();
                                }
                                // runOnUiThread runs the task at once on the main thread and posts
                                // it from any other thread, so whether it runs before or after
                                // fetchPageContent depends on the thread that delivers the
                                // response.
                                runOnUiThread(new StreamReadyTask(this, streamResponse, stream, drmEnabled, licenseServerUrl));
                                fetchPageContent(true, false, pageSource, sendEvent);
                            }
                        }
                    } else if (objectResponse instanceof com.evberen.ottsdk.model.Error) {
                        // An error still fetches the page metadata, without a page-view event.
                        // Code 402 opens the subscription details, 100000 shows the
                        // connection_error string, and any other code shows the server's message.
                        fetchPageContent(true, false, "", false);
                        com.evberen.ottsdk.model.Error streamError = (com.evberen.ottsdk.model.Error) objectResponse;
                        if (streamError.getCode() != null && streamError.getCode() == 402) {
                            exoPlayerFragment.showSubscriptionDetails(true, streamError);
                        } else if (streamError.getCode() != null && streamError.getCode() == 100000) {
                            exoPlayerFragment.showPlaybackError(true, getResources().getString(R.string.connection_error));
                        } else {
                            exoPlayerFragment.showPlaybackError(true, streamError.getMessage());
                        }
                    }

                }
            });
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showRecommendation(String downText) {

        // The panel needs a section with at least one card, and it only opens while
        // FeatureFlags.isDownloadEnabled is true. The hide timer is rearmed for 10 s either way,
        // and that task restores the player overlay container.
        if (sectionData != null && sectionData.getCards().size() > 0) {
            if (FeatureFlags.isDownloadEnabled) {

                Logger2.debug("News_Clips", "recomFragment true");
                // A new fragment is built for the first show; later shows replace the same
                // instance with fresh arguments.
                if (recommendationFragment==null) {
                    Bundle arguments = new Bundle();
                    arguments.putParcelable("genericitem", sectionData);
                    arguments.putString("item_code", targetPath);
                    if (downText != null) arguments.putString("down_text", downText);
                    recommendationFragment = new RecommendationsFragment();
                    recommendationFragment.setArguments(arguments);
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.setCustomAnimations(slideInAnim, slideOutAnim);
                    transaction.replace(R.id.recomm_fragment, recommendationFragment, null);
                    transaction.commitAllowingStateLoss();

                } else {

                    Bundle arguments = new Bundle();
                    arguments.putParcelable("genericitem", sectionData);
                    arguments.putString("item_code", targetPath);
                    recommendationFragment.setArguments(arguments);
                    if (downText != null) arguments.putString("down_text", downText);
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.setCustomAnimations(slideInAnim, slideOutAnim);
                    transaction.replace(R.id.recomm_fragment, recommendationFragment, null);
                    transaction.commitAllowingStateLoss();

                }
                ((ExoPlayerFragment) playerFragment).hidePlayerOverlay();
            }
            // Cancelling showOverlayTask keeps a pending banner removal from showing the player
            // overlay over the panel.
            handler2.removeCallbacks(showOverlayTask);
            handler2.removeCallbacks(hideRecommendationTask);
            handler2.postDelayed(hideRecommendationTask, 10000);
        } else {
            // Without recommendations the player overlay is shown instead, unless its container is
            // already visible.
            boolean overlayVisible = ((ExoPlayerFragment) playerFragment).overlayContainer != null
                    && ((ExoPlayerFragment) playerFragment).overlayContainer.getVisibility() == View.VISIBLE;
            if (!overlayVisible)
                ((ExoPlayerFragment) playerFragment).showPlayerOverlay();
        }

    }

    /**
     * Removes the panel but keeps the reference and leaves the player overlay alone, so the next
     * showRecommendation goes through the reuse path.
     */
    public void hideRecommendation() {
        if (fragmentManager != null && recommendationFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(slideInAnim, slideOutAnim);
            transaction.remove(recommendationFragment);
            transaction.commitAllowingStateLoss();

        }
    }

    /**
     * Same removal, followed by showing the player overlay; dispatchKeyEvent calls it on Back.
     */
    public void hideRecommendationAndResume() {
        if (fragmentManager != null && recommendationFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(slideInAnim, slideOutAnim);
            transaction.remove(recommendationFragment);
            transaction.commitAllowingStateLoss();
            ((ExoPlayerFragment) playerFragment).showPlayerOverlay();
        }
    }

    public boolean isLiveMode() {
        // Reads the static content type code, so it reports on whatever PlayerHelper last
        // computed, not on this instance alone.
        return PlayerHelper.contentTypeCode == 1;
    }

    public boolean hasUpNext() {
        // Needs both the fragment and a visible container, while isUpNextVisible checks only the
        // container.
        return upNextFragment != null && upNextContainer.getVisibility() == View.VISIBLE;
    }

    public boolean isUpNextVisible() {
        return upNextContainer != null && upNextContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Runs only when ready, enabled, not pending and not already visible. It adds the card for
     * currentCard, with the screen width under the "item_name" key, only if no up-next fragment
     * exists, and clears upNextReady in both cases.
     */
    public void showUpNext(int screenWidth) {
        if (upNextReady && !isUpNextVisible() && !upNextPending && upNextEnabled) {
            upNextPending = true;
            if (upNextFragment == null) {
                Bundle args = new Bundle();
                args.putParcelable("genericitem", currentCard);
                args.putInt("item_name", screenWidth);
                upNextFragment = new UpNextFragment();
                upNextFragment.setArguments(args);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_top);
                transaction.replace(R.id.up_next_fragment, upNextFragment, null);
                transaction.commitAllowingStateLoss();
                upNextContainer.setVisibility(View.VISIBLE);
            }
            upNextReady = false;
        }
    }

    /**
     * Does nothing while the container is hidden. Otherwise it cancels the countdown, removes the
     * fragment and hides the container, and clears upNextPending 5000 ms later, so showUpNext
     * stays blocked for 5 s after a hide.
     */
    public void hideUpNext() {
        if (isUpNextVisible()) {
            if (fragmentManager != null) {
                if (upNextFragment != null) upNextFragment.cancelCountdown();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_top);
                transaction.remove(upNextFragment);
                transaction.commitAllowingStateLoss();
            }
            upNextFragment = null;
            if (upNextContainer != null) {
                upNextContainer.setVisibility(View.GONE);
            }
            new Handler().postDelayed(() -> {
                upNextPending = false;
            }, 5000);
        }
    }

    /**
     * The arguments map in order onto sourceScreen, paneType and targetPath, with no page source,
     * and the load is posted 50 ms ahead like playContent.
     */
    public void playContentDelayed(String title, String sectionTitle, String
            cardPath, boolean sendEvent, String cardType) {

        new Handler().postDelayed(() -> {
            goToDetail(title, sectionTitle, cardPath, sendEvent, null);
        }, 50);
    }

    /**
     * currentCard must be non-null. Outside the up-next flow the filters flag is set first. The
     * card is then opened through NavigationUtils with the label "Player>UpNext" or
     * "Player>AutoPlay", plus the matching analytics entry.
     */
    public void logUpNextEvent(boolean upNextFlow) {
        AppPreferences appPreferences = AppPreferences.getInstance(PlayerActivity.this);

        Target target = currentCard.getTarget();
        if (target != null) {
            Target.PageAttributes pageAttributes = target.getPageAttributes();
            if (pageAttributes != null) {
                String isLive = pageAttributes.getIsLive();
                if (isLive != null && isLive.equalsIgnoreCase("true")) {
                    appPreferences.preferences.getString("pref_key_last_channel", "").equalsIgnoreCase(currentCard.getTarget().getPath());
                }
            }
        }
        if (!upNextFlow) {
            AppConstants.isFiltersVisible = true;
        }

        if (upNextFlow) {
            NavigationUtils.handleCardClick(PlayerActivity.this, currentCard, "Player>UpNext", sectionMap);
            Analytics.getInstance().putEntry("Up_Next", "true");
        } else {
            NavigationUtils.handleCardClick(PlayerActivity.this, currentCard, "Player>AutoPlay", sectionMap);
            Analytics.getInstance().putEntry("Auto_Play", "true");
        }
    }

    /**
     * Reports a fixed position and size of 1.
     */
    @Override
    public int getPosition() {
        return 1;
    }

    @Override
    public int getSize() {
        return 1;
    }

    /**
     * One stream load of goToDetail: StreamResponseCallback hands the stream answer or its error to
     * onResult. The fields are what StreamReadyTask and PlayerStartTask read.
     */
    public static abstract class PlayerActivityCallback implements PlayerHelper.PlaybackCallback {
        public final PlayerActivity activity;
        public final String contentId;
        public final ExoPlayerFragment fragment;
        public final boolean isLive;
        public final String label;

        /**
         * goToDetail passes the target path as contentId and the source screen as label.
         */
        public PlayerActivityCallback(PlayerActivity activity, String contentId, ExoPlayerFragment fragment, boolean isLive, String label) {
            this.activity = activity;
            this.contentId = contentId;
            this.fragment = fragment;
            this.isLive = isLive;
            this.label = label;
        }

        /**
         * Both the stream and the failure route reach onResult, so subclasses tell them apart by
         * type, as goToDetail does with instanceof.
         */
        public void onStreamResponse(StreamResponse response) {
            onResult(response);
        }

        public void onStreamFailure(com.evberen.ottsdk.model.Error error) {
            onResult(error);
        }
    }

    /**
     * An inner class, so it can set the outer timeZoneChanged flag; any exception while reading
     * the intent is ignored.
     */
    public class TimeZoneReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (action != null) {
                    if (action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                        timeZoneChanged = true;
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    public TimeZoneReceiver timeZoneReceiver;
    /**
     * These default to empty values; onCreate may replace sectionMap with the launch extra, which
     * can be null, and logUpNextEvent passes it on to NavigationUtils.
     */
    public String sectionCode = "";
    public String sectionNameExtra = "";
    public HashMap<String, String> sectionMap = new HashMap<String, String>();

    @Override
    public void onDestroy() {
        // Unregistering pairs with the registration in onCreate. Clearing the field keeps a second
        // pass from unregistering again, which Context.unregisterReceiver rejects with an
        // exception for a receiver that is not registered.
        super.onDestroy();
        if (timeZoneReceiver != null) {
            unregisterReceiver(timeZoneReceiver);
            timeZoneReceiver = null;
        }
        // Pending tasks are removed so that none of them runs a fragment transaction after the
        // activity is destroyed.
        handler2.removeCallbacks(showOverlayTask);
        handler2.removeCallbacks(hideRecommendationTask);
    }

    /**
     * Slides the banner fragment out and makes the player overlay container visible; this class
     * only removes it from handler2.
     */
    public final Runnable showOverlayTask = new Runnable() {
        @Override
        public void run() {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(
                    R.anim.slide_in_bottom, R.anim.slide_out_top);
            transaction.remove(bannerFragment);
            transaction.commitAllowingStateLoss();
            FrameLayout overlayContainer = ((ExoPlayerFragment) playerFragment).overlayContainer;
            if (overlayContainer != null) {
                overlayContainer.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Removes the recommendations panel without clearing its reference and makes the player
     * overlay container visible; it runs 10 s after the panel opens or after the last key-down
     * while it is visible.
     */
    public final Runnable hideRecommendationTask = new Runnable() {
        @Override
        public void run() {
            if (recommendationFragment != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(recommendationFragment);
                transaction.commitAllowingStateLoss();
            }
            FrameLayout overlayContainer = ((ExoPlayerFragment) playerFragment).overlayContainer;
            if (overlayContainer != null) {
                overlayContainer.setVisibility(View.VISIBLE);
            }
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * For live content that is not locked, up, page-up and channel-up change the channel forward,
     * and the down keys change it back; left and right change it with the second flag set; center
     * opens the overlay; other keys go to the framework. A directional key-down has usually
     * created the overlay already, so a first press both opens it and changes channel; when the
     * key-down was consumed by the 250 ms gate, the key-up only opens the overlay.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (playerFragment != null && playerFragment instanceof ExoPlayerFragment &&
                ((ExoPlayerFragment) playerFragment).contentType == 1 && !isLocked) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP
                    || keyCode == KeyEvent.KEYCODE_PAGE_UP
                    || keyCode == KeyEvent.KEYCODE_CHANNEL_UP) {
                if (channelOverlayFragment != null) {
                    channelOverlayFragment.changeChannel(true, false, "Channel_Up");
                } else {
                    updateLiveOverlay(true, false);
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                    || keyCode == KeyEvent.KEYCODE_PAGE_DOWN
                    || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN) {
                if (channelOverlayFragment != null) {
                    channelOverlayFragment.changeChannel(false, false, "Channel_Down");
                } else {
                    updateLiveOverlay(true, false);
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (channelOverlayFragment != null) {
                    channelOverlayFragment.changeChannel(false, true, "Channel_Left");
                } else {
                    updateLiveOverlay(true, false);
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (channelOverlayFragment != null) {
                    channelOverlayFragment.changeChannel(true, true, "Channel_Right");
                } else {
                    updateLiveOverlay(true, false);
                }

            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (channelOverlayFragment == null) {
                    updateLiveOverlay(true, false);
                }
            } else {
                return super.onKeyUp(keyCode, event);
            }
        } else {
            // Locked or non-live key-ups go to the fragment's onPlayerKeyUp, with an unchecked
            // cast.
            return ((ExoPlayerFragment) playerFragment).onPlayerKeyUp(keyCode, event);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        Logger2.debug(logTag, "#onBackPressed");
        // Pending tasks are cancelled before leaving so that none touches the fragments
        // afterwards.
        handler2.removeCallbacks(showOverlayTask);
        handler2.removeCallbacks(hideRecommendationTask);

        // Unless fromDetails is set, the caller receives RESULT_OK with
        // "is_from_details_to_player" set to true before the framework finishes the activity.
        if (!fromDetails) {
            Intent intent = new Intent();
            intent.putExtra("is_from_details_to_player", true);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    /**
     * Same as updateLiveOverlay without a data refresh, so showing an open overlay only restarts
     * its data timer.
     */
    public void setLiveOverlay(boolean visible) {
        updateLiveOverlay(visible, false);
    }
}
