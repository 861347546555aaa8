/*
 * Each constant carries the wire name of one event parameter in paramKey. EventReporter puts
 * values into the request map under that name, for example the player name under "player_name".
 */
package analytics.model;

/**
 * Names of the parameters sent with playback analytics events.
 */
public enum ParamKey {
    ANALYTICS_VERSION("analytics_version"),
    DEVICE_OS("device_os"),
    CONNECTION_TYPE("connection_type"),
    CARRIER("carrier"),
    PLAYER_NAME("player_name"),
    PLAYER_VERSION("player_version"),
    PLAYER_STATE("player_state"),
    PLAYER_POSITION("player_position"),
    START_TIME_POSITION("start_time_position"),
    END_TIME_POSITION("end_time_position"),
    VIDEO_LENGTH("video_length"),
    BIT_RATE("bit_rate"),
    AUDIOTRACK_NAME("audiotrack_name"),
    AD_TYPE("ad_type"),
    EVENT_MESSAGE("event_message"),
    EVENT_COUNTER("event_counter"),
    TIME_STAMP("time_stamp");

    /**
     * Each value is its constant's name in lower case. The two are kept separately, so renaming a
     * constant leaves the sent name unchanged.
     */
    public final String paramKey;

    ParamKey(String paramKey) {
        this.paramKey = paramKey;
    }
}
