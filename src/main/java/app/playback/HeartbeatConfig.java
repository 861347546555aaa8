package app.playback;

/**
 * Heartbeat settings of a playback session. A null interval means the default of 120 seconds.
 */
public class HeartbeatConfig {

    public Integer interval;

    public HeartbeatConfig(Integer interval) {
        this.interval = interval;
    }

    /**
     * Seconds between heartbeats, or null.
     */
    public Integer getInterval() {
        return interval;
    }
}
