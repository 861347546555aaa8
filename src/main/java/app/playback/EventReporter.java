package app.playback;

import analytics.model.EventType;
import app.analytics.transport.HeartbeatScheduler;
import app.analytics.transport.HttpHelper;
import app.concurrent.NamedThreadFactory;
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

    public EventReporter(String session) {
        this.session = session;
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
