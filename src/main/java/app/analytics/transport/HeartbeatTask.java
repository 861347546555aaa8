/*
 * Builds and sends one heartbeat each time the scheduler runs it. It copies the tracker's state
 * label, position, duration, bit rate and audio track, plus a timestamp, into the shared params
 * map and adds the next counter value. It then serializes the map to JSON and sends it as a GET
 * query to the configured aggregation endpoint. The outcome is recorded in the scheduler's
 * lastSendOk flag.
 */
package app.analytics.transport;

import analytics.model.EventType;
import analytics.model.ParamKey;
import app.config.AnalyticsConfig;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class HeartbeatTask implements Runnable {
		
		public final HeartbeatScheduler scheduler;
        /**
         * The same map is changed on every run, so keys from the caller's event options stay and
         * the heartbeat keys are overwritten each time.
         */
        public final Map params;
    
       public HeartbeatTask(HeartbeatScheduler scheduler,Map params){
            this.scheduler = scheduler;
            this.params = params;
        }
		@Override
		public void run() {

            ParamKey eventCounterKeyParamKey = ParamKey.EVENT_COUNTER;
            
            params.put(EventType.EVENT_TYPE.paramKey, EventType.HEART_BEAT.paramKey);
            params.put(ParamKey.PLAYER_STATE.paramKey,scheduler.tracker.getStateLabel());
            params.put(ParamKey.PLAYER_POSITION.paramKey,String.valueOf(scheduler.tracker.position));
            params.put(ParamKey.VIDEO_LENGTH.paramKey,String.valueOf(scheduler.tracker.duration));
            params.put(ParamKey.TIME_STAMP.paramKey,String.valueOf(System.currentTimeMillis()));
            params.put(ParamKey.BIT_RATE.paramKey,String.valueOf(scheduler.tracker.bitRate));
            params.put(ParamKey.AUDIOTRACK_NAME.paramKey,scheduler.tracker.audioTrack);
            

            AtomicInteger eventCounter = scheduler.eventCounter;
            // endSession nulls the counter; if a run happens after that, a fresh counter is
            // created, so the first value sent is 1.
            if (eventCounter != null) {
                
                params.put(eventCounterKeyParamKey.paramKey,String.valueOf(eventCounter.incrementAndGet()));
            }  else {
                
                scheduler.eventCounter = new AtomicInteger(0);
                params.put(eventCounterKeyParamKey.paramKey,String.valueOf(scheduler.eventCounter.incrementAndGet()));
            }
            

            try {
            String encodedPayload = HttpHelper.toJson(params);
            // Skips sending once endSession has cleared the executor, since this run may have
            // started before the shutdown.
            if (scheduler.executor != null) {
                Response beatresponse = HttpHelper.getRequest(AnalyticsConfig.properties.getProperty("server.aggregation.point")+ "?data=" + URLEncoder.encode(encodedPayload, "UTF-8") 
                + "&analytics_id=" + URLEncoder.encode(AnalyticsConfig.getAnalyticsId(), "UTF-8"));
                // getRequest returns null on any exception, so a null response and a non-200
                // response both count as a failed send.
                if(beatresponse==null || ((GetResponse) beatresponse).statusCode != 200){
                    scheduler.lastSendOk = false;
                }else{
                    scheduler.lastSendOk = true;
                }
            }
          
        } catch (UnsupportedEncodingException e) {
            scheduler.lastSendOk = false;
        }
    
   
}
        
}
