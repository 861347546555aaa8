package app.playback;

import analytics.model.EventType;
import analytics.model.ParamKey;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import app.analytics.transport.HeartbeatScheduler;
import app.analytics.transport.HttpHelper;
import app.concurrent.NamedThreadFactory;
import app.concurrent.SessionMonitor;
import app.config.AnalyticsConfig;
import app.event.EventSink;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The EventSink PlaybackTracker reports to. Each event is posted, form-encoded, to the
 * aggregation point of AnalyticsConfig on the timer thread, so callers on the main thread never
 * wait for the network. PlaybackTracker.endSession stops the heartbeat and the timer and clears
 * the session.
 */
public class EventReporter implements EventSink<String, String> {

    public HeartbeatScheduler scheduler = HeartbeatScheduler.INSTANCE;
    /**
     * Id of the playback session the events belong to; null once the session has ended.
     */
    public String session;
    public ScheduledExecutorService timer;
    /**
     * Set by AnalyticsInitializer: the tracker whose state changes this session reports, the
     * monitor that starts the heartbeat, the values sent with every event, and the heartbeat
     * settings.
     */
    public PlaybackTracker tracker;
    public SessionMonitor monitor;
    public long startTime;
    public Map<String, String> baseParams = new LinkedHashMap<>();
    public Context context;
    public HeartbeatConfig config;

    public EventReporter(String session) {
        this.session = session;
    }

    /**
     * The analytics version and device OS of AnalyticsConfig.
     */
    public void addCommonParams(Map<String, String> params) {
        params.put(ParamKey.ANALYTICS_VERSION.paramKey, AnalyticsConfig.analyticsVersion);
        params.put(ParamKey.DEVICE_OS.paramKey, AnalyticsConfig.deviceOs);
    }

    /**
     * The base params (app key, session id, signed-in flag) and the media the tracker holds.
     */
    public void addContentParams(Map<String, String> params) {
        params.putAll(baseParams);
        params.put("content_id", String.valueOf(tracker.mediaId));
        params.put("content_title", String.valueOf(tracker.mediaTitle));
        params.put("is_live", String.valueOf(tracker.isLive));
    }

    public void addPlayerParams(Map<String, String> params) {
        params.put(ParamKey.PLAYER_NAME.paramKey, String.valueOf(tracker.playerName));
        params.put(ParamKey.PLAYER_VERSION.paramKey, String.valueOf(tracker.playerVersion));
    }

    /**
     * The type name of the active network, e.g. "WIFI", or "-1" without one.
     */
    public void addNetworkParams(Map<String, String> params) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        params.put(ParamKey.CONNECTION_TYPE.paramKey, info != null && info.isConnected() ? info.getTypeName() : "-1");
    }

    /**
     * Sends the params with the event type added under EventType.EVENT_TYPE. The caller's map is
     * copied, not changed.
     */
    public void sendEvent(EventType eventType, Map<String, String> eventParams) {
        final Map<String, String> params = new LinkedHashMap<>(eventParams);
        params.put(EventType.EVENT_TYPE.paramKey, eventType.paramKey);
        if (timer == null) {
            timer = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory());
        }
        timer.execute(new Runnable() {
            @Override
            public void run() {
                HttpHelper.postRequest(AnalyticsConfig.properties.getProperty("server.aggregation.point"), params);
            }
        });
    }
}
