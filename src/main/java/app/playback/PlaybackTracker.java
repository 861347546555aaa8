/*
 * Tracks the state of one player and turns state changes into analytics events. The player updates
 * public fields such as position, duration, bit rate and seek bounds, then calls changeState.
 * changeState builds a parameter map and sends the matching event through eventSink, cast to
 * EventReporter. sendError and endSession send error and end events, and endSession also stops the
 * heartbeat and the reporter's timer. HeartbeatTask reads these same fields from its own thread.
 */
package app.playback;

import analytics.model.EventType;
import analytics.model.ParamKey;
import app.analytics.transport.HeartbeatScheduler;
import app.event.EventSink;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public final class PlaybackTracker {
    public static final PlaybackTracker INSTANCE = new PlaybackTracker();
    public enum PlayerState {
            STOPPED,
            PLAYING,
            CONTINUE_PLAYING,
            BUFFERSTART,
            BUFFEREND,
            BUFFEREND_PAUSED,
            PAUSED,
            RESUMED,
            SEEK,
            SEEK_PAUSED,
            LOAD,
            UNKNOWN,
        }

        /**
         * Must hold an EventReporter before changeState or sendError runs, since they call it with
         * no null check; only endSession tests it for null.
         */
        public EventSink eventSink;

        public String mediaId;
        public String mediaTitle;
        public PlayerState state;

        /**
         * -1 means not yet known; the constructor and reset both set it.
         */
        public Long position;
        public Long duration;
        public boolean isLive;
        public String adType;
        public int bitRate;
        public String audioTrack;
        public String playerName;
        public String playerVersion;
       
        /**
         * The seek range sent only with SEEK events; the constructor starts it at 0, but reset
         * sets it to -1.
         */
        public Long seekStart;
        public Long seekEnd;

   
    public PlaybackTracker() {
        this.state = PlayerState.UNKNOWN;
        this.position = -1L;
        this.duration = -1L;
        this.isLive = false;
        this.adType = "0";
        this.bitRate = -1;
        this.audioTrack = "-1";

        this.seekStart = 0L;
        this.seekEnd = 0L;
    }

        /**
         * Collapses the detailed states into the four labels sent with each heartbeat: SEEK and
         * BUFFEREND count as playing, SEEK_PAUSED as paused, and LOAD, UNKNOWN and STOPPED fall
         * through to idle.
         */
        public String getStateLabel() {


        switch (this.state) {
            case PLAYING:
            case SEEK:
            case CONTINUE_PLAYING:
            case BUFFEREND:
            case RESUMED: return "playing";
            case BUFFERSTART: return "buffering";
            case PAUSED:
            case SEEK_PAUSED:
            case BUFFEREND_PAUSED: return "paused";
            case STOPPED:
            default:
                return "idle";
        }
    }

        /**
         * Sends an ERROR event with the message, the current position and the duration, with the
         * other fields fixed at -1, then ends the session and resets the tracker.
         */
        public void sendError(String errorMessage) {
         // send a PlaybackError event
        
        EventSink eventSink = this.eventSink;
        long positionvalue = this.position;
        
        Map<String, String> eventParams = new LinkedHashMap<>();
        
        eventParams.put(ParamKey.TIME_STAMP.paramKey,String.valueOf(System.currentTimeMillis()));
        eventParams.put(ParamKey.PLAYER_POSITION.paramKey,String.valueOf(positionvalue));
        eventParams.put(ParamKey.START_TIME_POSITION.paramKey,"-1");
        eventParams.put(ParamKey.END_TIME_POSITION.paramKey,"-1");
        eventParams.put(ParamKey.BIT_RATE.paramKey,"-1");
        eventParams.put(ParamKey.AD_TYPE.paramKey,"-1");
        eventParams.put(ParamKey.EVENT_MESSAGE.paramKey,errorMessage);
        eventParams.put(ParamKey.VIDEO_LENGTH.paramKey,String.valueOf(this.duration));
        eventParams.put(ParamKey.AUDIOTRACK_NAME.paramKey,"-1");
        
        ((EventReporter) eventSink).sendEvent(EventType.ERROR, eventParams);
        
          this.endSession();
        }
        
        /**
         * Sends PLAYBACK_END with the current position, shuts down the heartbeat executor and the
         * reporter timer, and clears the reporter session; all of this is skipped when eventSink
         * is null, but reset runs either way.
         */
        public void endSession() {

        EventSink eventSink = this.eventSink;
        if (eventSink != null) {
       
        Map<String, String> eventParams = this.buildSeekParams(this.position,-1L,-1L);
        
        EventReporter reporter = (EventReporter) eventSink;
        reporter.sendEvent(EventType.PLAYBACK_END, eventParams);

        // stop the heartbeat and drop its event counter
        HeartbeatScheduler scheduler = reporter.scheduler;
        ScheduledExecutorService executor = scheduler.executor;
        if (executor != null) {
            // shutdownNow interrupts a running beat; clearing the executor lets
            // HeartbeatScheduler.start schedule again, and nulling the counter makes the next
            // session count from 1.
            executor.shutdownNow();
            scheduler.executor = null;
            scheduler.eventCounter = null;
        }
        reporter.session = null;
        ScheduledExecutorService timer = reporter.timer;
        if (timer != null) {
            timer.shutdownNow();
            reporter.timer = null;
        }
        }
       
        reset();
        }
        
        /**
         * Builds the common event map in a fixed order: timestamp, position, seek start and end,
         * ad type and message at -1, then the tracker's bit rate, audio track and duration.
         * Non-seek events pass -1 for both seek bounds.
         */
        public Map<String, String> buildSeekParams(long positionvalue, long seekStart, long seekEnd) {

        
        Map<String, String> eventParams = new LinkedHashMap<>();

        eventParams.put(ParamKey.TIME_STAMP.paramKey,String.valueOf(System.currentTimeMillis()));
        eventParams.put(ParamKey.PLAYER_POSITION.paramKey,String.valueOf(positionvalue));
        eventParams.put(ParamKey.START_TIME_POSITION.paramKey,String.valueOf(seekStart));
        eventParams.put(ParamKey.END_TIME_POSITION.paramKey,String.valueOf(seekEnd));
        eventParams.put(ParamKey.AD_TYPE.paramKey,"-1");
        eventParams.put(ParamKey.EVENT_MESSAGE.paramKey,"-1");
        eventParams.put(ParamKey.BIT_RATE.paramKey,String.valueOf(this.bitRate));
        eventParams.put(ParamKey.AUDIOTRACK_NAME.paramKey,this.audioTrack);
        eventParams.put(ParamKey.VIDEO_LENGTH.paramKey,String.valueOf(this.duration));

        return eventParams;
    
}

        /**
         * Variant for ad events that takes the ad type and reports bit rate and audio track as -1
         * instead of the tracker's values.
         */
        public Map<String, String> buildEventParams(long positionvalue, String adtype   ) {

        
        Map<String, String> eventParams = new LinkedHashMap<>();

        eventParams.put(ParamKey.TIME_STAMP.paramKey,String.valueOf(System.currentTimeMillis()));
        eventParams.put(ParamKey.PLAYER_POSITION.paramKey,String.valueOf(positionvalue));
        eventParams.put(ParamKey.START_TIME_POSITION.paramKey,"-1");
        eventParams.put(ParamKey.END_TIME_POSITION.paramKey,"-1");
        eventParams.put(ParamKey.BIT_RATE.paramKey,"-1");
        eventParams.put(ParamKey.AD_TYPE.paramKey,adtype);
        eventParams.put(ParamKey.EVENT_MESSAGE.paramKey,"-1");
        eventParams.put(ParamKey.VIDEO_LENGTH.paramKey,String.valueOf(this.duration));
        eventParams.put(ParamKey.AUDIOTRACK_NAME.paramKey,"-1");


        return eventParams;
    
}


            /**
             * The state from the last changeState call, used to hold back a repeated PAUSED event.
             */
            public PlayerState previousState;

            /**
             * Stores the new state, then sends at most one event chosen by it; STOPPED,
             * CONTINUE_PLAYING and UNKNOWN send nothing.
             */
            public void changeState(PlayerState playerState) {

        
        this.state = playerState;
        EventSink eventSink = this.eventSink;
        
        Map<String, String> eventParams;


         switch (this.state) {
          
            case PLAYING: {

                eventParams = this.buildSeekParams(this.position,-1L,-1L);
                ((EventReporter) eventSink).sendEvent(EventType.PLAYBACK_STARTED, eventParams);
                break;
            }

            case BUFFERSTART: {
                eventParams = this.buildSeekParams(this.position,-1L,-1L);
                ((EventReporter) eventSink).sendEvent(EventType.BUFFER_START, eventParams);
                break;
            }
            // Both buffer-end states send the same BUFFER_END event; the paused variant differs
            // only in the label heartbeats report.
            case BUFFEREND:
            case BUFFEREND_PAUSED: {
                eventParams = this.buildSeekParams(this.position,-1L,-1L);
                ((EventReporter) eventSink).sendEvent(EventType.BUFFER_END, eventParams);
                break;
            }

             case PAUSED: {
                // PAUSED twice in a row sends one PLAYBACK_PAUSE; a pause after any other state
                // sends again.
                if(this.previousState!=PlayerState.PAUSED){
                eventParams = this.buildSeekParams(this.position,-1L,-1L);
                ((EventReporter) eventSink).sendEvent(EventType.PLAYBACK_PAUSE, eventParams);
                }
                break;
            }

            case RESUMED: {
                eventParams = this.buildSeekParams(this.position,-1L,-1L);
                ((EventReporter) eventSink).sendEvent(EventType.PLAYBACK_RESUME, eventParams);
                break;
            }

            case LOAD: {
                eventParams = this.buildSeekParams(this.position,-1L,-1L);
                ((EventReporter) eventSink).sendEvent(EventType.PLAYERLOAD, eventParams);
                break;
            }


            case SEEK:
            case SEEK_PAUSED: {

                // Only seek events carry seekStart and seekEnd, which the player must set before
                // this call.
                eventParams = this.buildSeekParams(this.position,this.seekStart,this.seekEnd);
                ((EventReporter) eventSink).sendEvent(EventType.SEEK, eventParams);
                break;
            }   

            default: {
                break;
            }
        }
        // Updated after the switch so that the PAUSED check compares against the state before this
        // call.
        this.previousState = playerState;
    }
         /**
          * Restores the -1 markers for position, duration, seek bounds and audio track and sets
          * state to UNKNOWN; bit rate, live flag, ad type, media fields and eventSink keep their
          * values, and the tracker is returned for chaining.
          */
         public PlaybackTracker reset() {
            this.position = -1L;
            this.duration = -1L;
            this.seekStart = -1L;
            this.seekEnd = -1L;
            this.state = PlayerState.UNKNOWN;
            this.audioTrack = "-1";
        return this;
    }
}
