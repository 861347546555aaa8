/*
 * Tracks playback analytics through one process-wide PlaybackTracker and an EventReporter session.
 * getInstance creates the singleton and runs initTracker, which builds the session through
 * AnalyticsInitializer and keeps it in eventCache. startSession then resets the tracker, sends a
 * SESSION_INIT event with base, device and placeholder parameters, and schedules heartbeats on a
 * one-thread timer. seekTo and setBitrate write straight into the tracker's fields. All of this
 * state is static, so every caller shares one session, and startSession does nothing until
 * initTracker has succeeded.
 */
package com.evberen.ott.api;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import app.concurrent.NamedThreadFactory;
import app.concurrent.SessionMonitor;
import app.config.AnalyticsConfig;
import app.event.EventSink;
import app.playback.EventReporter;
import app.analytics.transport.HeartbeatTask;
import app.playback.HeartbeatConfig;
import app.playback.PlaybackTracker;
import analytics.model.EventType;
import analytics.model.ParamKey;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class PlayerAnalytics {

    // Analytics state fields
    public static String bufferStart = "-1";
    public static String playerState = "-1";
    public static String trackerOffset = "-1";
    public static String networkType = "-1";
    public static String playerVersion = "-1";
    public static String playerName = "-1";
    public static String drmType = "-1";
    public static String audioTrack = "-1";
    public static String videoQuality = "-1";
    public static String subtitleTrack = "-1";
    public static String cdnName = "-1";
    public static String adTag = "-1";
    /**
     * retryCount starts at "0", while the other state strings start at "-1".
     */
    public static String retryCount = "0";
    public static String errorCode = "-1";

    // Instance
    public static PlayerAnalytics instance;

    // SDK Tracker references
    public static PlaybackTracker sdkTracker;
    /**
     * The tracker of the started session; the overlay writes the position and duration into it.
     */
    public static PlaybackTracker currentSession;
    /**
     * Set by initTracker. It stays null if initialization threw, and startSession checks it before
     * doing anything else.
     */
    public static EventSink<String, String> eventCache;
    /**
     * startSession sets this to true whenever a session object exists, even when no monitor
     * started and no event was sent.
     */
    public static boolean isSessionStarted = false;
    public static boolean isEnabled = true;

    public static String sessionKey;
    public Context context;

    public PlayerAnalytics(Context context) {
        this.context = context;
    }

    /**
     * The singleton keeps the application context, but initTracker receives the context as passed,
     * and it casts that context to Activity. The instance is assigned before initTracker runs, so
     * if initialization fails, later calls do not retry it.
     */
    public static PlayerAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new PlayerAnalytics(context.getApplicationContext());
            initTracker(context);
        }
        return instance;
    }

    /**
     * Binds lazily to PlaybackTracker.INSTANCE. seekTo goes through this method, while setBitrate
     * reads the sdkTracker field directly.
     */
    public static PlaybackTracker getAnalyticsTracker() {
        if (sdkTracker == null) {
            sdkTracker = PlaybackTracker.INSTANCE;
        }
        return sdkTracker;
    }

    /**
     * The context must be an Activity, or the cast for the session id fails. Any exception,
     * including a bad heartbeat.interval value, is swallowed, and eventCache keeps its previous
     * value.
     */
    public static void initTracker(Context context) {
        try {
            eventCache = AnalyticsInitializer.init(
                    context,
                    getAnalyticsTracker(),
                    AppConstants.isLoggedIn,
                    "YOUR_ANALYTICS_APP_KEY",
                    ApiUtils.getPreferenceManager((Activity) context).getSessionId(),
                    new AnalyticsInitCallback()
            );
        } catch (Exception ignored) {
        }
    }

    public void seekTo(int progress, long totalTime, Boolean isRewind) {
        if (getAnalyticsTracker() == null) return;

        // totalTime is recorded as seekStart, and progress becomes both seekEnd and the new
        // position; the position is written after the state change.
        getAnalyticsTracker().seekStart = totalTime;
        getAnalyticsTracker().seekEnd = (long) progress;

        // true selects SEEK and false selects SEEK_PAUSED. A null isRewind throws
        // NullPointerException on unboxing.
        PlaybackTracker.PlayerState state = isRewind ? PlaybackTracker.PlayerState.SEEK : PlaybackTracker.PlayerState.SEEK_PAUSED;
        getAnalyticsTracker().changeState(state);
        getAnalyticsTracker().position = (long) progress;
    }

    public void startSession() {
        // A local copy, so the null check and the cast use the same reference.
        EventSink<String, String> eventCache = PlayerAnalytics.eventCache;
        if (eventCache != null) {
            // Assumes init returned an EventReporter; anything else throws ClassCastException.
            EventReporter session = (EventReporter) eventCache;
            // The shared tracker is cleared and pointed back at this session before any event is
            // built, so nothing left from the previous stream leaks into the new one.
            session.tracker.reset();
            session.tracker.eventSink = session;
            // The one-thread timer is created once and then reused by every later session on this
            // reporter.
            if (session.timer == null) {
                session.timer = Executors.newScheduledThreadPool(1, new NamedThreadFactory());
            }
            SessionMonitor monitor = session.monitor;
            // Without a monitor, no SESSION_INIT event is sent and no heartbeat is scheduled, but
            // the session is still marked as started below.
            if (monitor != null) {
                monitor.start();
                // LinkedHashMap keeps insertion order. The init values in baseParams
                // (analytics_id, session_id, is_logged_in) go in first, and a later put with the
                // same key replaces them.
                HashMap<String, String> params = new LinkedHashMap<>();
                session.startTime = System.currentTimeMillis();
                params.putAll(session.baseParams);
                String versionKey = ParamKey.ANALYTICS_VERSION.paramKey;
                params.put(versionKey, AnalyticsConfig.analyticsVersion);
                String osKey = ParamKey.DEVICE_OS.paramKey;
                params.put(osKey, AnalyticsConfig.deviceOs);
                params.put(ParamKey.CONNECTION_TYPE.paramKey, NetworkUtils.getConnectionType(session.context));
                // Playback values are not yet known when the session starts, so they are sent as
                // "-1".
                params.put(ParamKey.VIDEO_LENGTH.paramKey, "-1");
                params.put(ParamKey.BIT_RATE.paramKey, "-1");
                params.put(ParamKey.END_TIME_POSITION.paramKey, "-1");
                params.put(ParamKey.PLAYER_POSITION.paramKey, "-1");
                params.put(ParamKey.EVENT_MESSAGE.paramKey, "-1");
                params.put(ParamKey.START_TIME_POSITION.paramKey, "-1");
                String carrierKey = ParamKey.CARRIER.paramKey;
                String simOperatorName = ((TelephonyManager) session.context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
                // An empty operator name is sent as "-1", and any other value is sent exactly as
                // the TelephonyManager returned it; for example, "" becomes "-1".
                params.put(carrierKey, simOperatorName != null && simOperatorName.length() == 0 ? "-1" : simOperatorName);
                params.put(ParamKey.PLAYER_NAME.paramKey, session.tracker.playerName);
                params.put(ParamKey.AUDIOTRACK_NAME.paramKey, "-1");
                params.put(ParamKey.PLAYER_VERSION.paramKey, session.tracker.playerVersion);
                session.addCommonParams(params);
                session.sendEvent(EventType.SESSION_INIT, params);
                // The heartbeat map starts from seek parameters built with -1 for all three
                // arguments. Content, player, common and network parameters are then added before
                // the task is created.
                Map<String, String> heartbeatParams = session.tracker.buildSeekParams(-1L, -1L, -1L);
                session.addContentParams(heartbeatParams);
                session.addPlayerParams(heartbeatParams);
                session.addCommonParams(heartbeatParams);
                session.addNetworkParams(heartbeatParams);
                HeartbeatTask heartbeatTask = new HeartbeatTask(session.scheduler, heartbeatParams);
                // Heartbeat interval in seconds, 120 when not configured
                long interval = session.config.getInterval() == null ? 120L : session.config.getInterval().longValue();
                // The task runs every interval after a first delay of one interval, e.g. 120 s when
                // no interval is configured, until endSession shuts the timer down.
                session.timer.scheduleAtFixedRate(heartbeatTask, interval, interval, TimeUnit.SECONDS);
            }
            // This is set even when no monitor was present.
            currentSession = session.tracker;
            isSessionStarted = true;
        }
    }

    /**
     * Creates the playback analytics session (an EventReporter) that startSession starts for each
     * stream. appKey becomes the analytics id sent with each heartbeat; the heartbeat interval is
     * AnalyticsConfig's "heartbeat.interval" property in seconds, or the default when unset.
     */
    public static class AnalyticsInitializer {
        /**
         * Builds the session in a fixed order: analytics id, reporter, context, tracker, monitor,
         * heartbeat config and base parameters. The success callback runs only after every step
         * has completed.
         */
        public static EventSink<String, String> init(Context context, PlaybackTracker tracker, boolean isLoggedIn,
                                                     String appKey, String sessionId, AnalyticsInitCallback callback) {
            // This is a static global, so the most recent init call decides the analytics id.
            AnalyticsConfig.analyticsId = appKey;
            EventReporter session = new EventReporter(sessionId);
            session.context = context.getApplicationContext();
            session.tracker = tracker;
            session.monitor = new SessionMonitor(session);
            String interval = AnalyticsConfig.properties.getProperty("heartbeat.interval");
            // The property is parsed with Integer.valueOf, so "60" gives a 60-second interval. A
            // non-numeric value throws NumberFormatException, and initTracker swallows it.
            session.config = new HeartbeatConfig(interval == null ? null : Integer.valueOf(interval));
            session.baseParams.put("analytics_id", appKey);
            // String.valueOf turns a null session id into the text "null".
            session.baseParams.put("session_id", String.valueOf(sessionId));
            session.baseParams.put("is_logged_in", String.valueOf(isLoggedIn));
            callback.logInitSuccess();
            return session;
        }
    }

    public void setBitrate(int bitrate) {
        PlaybackTracker sdkTracker = PlayerAnalytics.sdkTracker;
        // Values of -1 and above are stored, while -2 and lower are ignored. If
        // getAnalyticsTracker has never run, sdkTracker is still null and the value is dropped.
        if (sdkTracker != null && bitrate >= -1) {
            sdkTracker.bitRate = bitrate;
        }
    }
}
