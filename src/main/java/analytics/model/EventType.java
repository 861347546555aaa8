package analytics.model;

/**
 * Playback analytics events. paramKey is the value sent for the event; EVENT_TYPE is the name of
 * the parameter that carries it.
 */
public enum EventType {
    EVENT_TYPE("event_type"),
    SESSION_INIT("session_init"),
    PLAYERLOAD("player_load"),
    PLAYBACK_STARTED("playback_started"),
    PLAYBACK_PAUSE("playback_pause"),
    PLAYBACK_RESUME("playback_resume"),
    PLAYBACK_END("playback_end"),
    BUFFER_START("buffer_start"),
    BUFFER_END("buffer_end"),
    SEEK("seek"),
    HEART_BEAT("heart_beat"),
    ERROR("error");

    public final String paramKey;

    EventType(String paramKey) {
        this.paramKey = paramKey;
    }
}
