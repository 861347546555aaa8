/*
 * Runs the periodic heartbeat for playback through one shared instance. That instance owns a
 * one-thread scheduled executor, the PlaybackTracker each beat reads, the event counter and the
 * result of the last send. start creates the executor and schedules a HeartbeatTask.
 * PlaybackTracker.endSession shuts the executor down and nulls both it and the counter, which lets
 * start run again.
 */
package app.analytics.transport;

import app.concurrent.NamedThreadFactory;
import app.playback.HeartbeatConfig;
import app.playback.PlaybackTracker;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

public final class HeartbeatScheduler {


	public AtomicInteger eventCounter;
    private static final Logger logger;

    static {
        logger = Logger.getLogger(HeartbeatScheduler.class.getSimpleName());
    }

      public ServiceState state;
    public final static HeartbeatScheduler INSTANCE = new HeartbeatScheduler();
    public ScheduledExecutorService executor;
    public PlaybackTracker tracker;
   
    /**
     * Null until the first beat sends; HeartbeatTask then sets it from each response.
     */
    public Boolean lastSendOk;


	public HeartbeatScheduler() {
        this.eventCounter = new AtomicInteger(0);
        this.state = ServiceState.STOPPED;
    }

 public void start(HeartbeatConfig config,PlaybackTracker tracker,Map eventOptions) {
        // An existing executor means a heartbeat is already scheduled, so a second start call does
        // nothing.
        if (this.executor != null) {
            return;
        }
        this.executor = Executors.newScheduledThreadPool(1,new NamedThreadFactory());

       
        // A null interval defaults to 120 seconds; the first beat runs 1 second after start, then
        // once per period.
        long period = (config.getInterval() == null) ? 120L : (long) config.getInterval();
        
        this.tracker  = tracker;

        if (this.state != ServiceState.RUNNING ) {
            HeartbeatTask heartbeat = new HeartbeatTask(this,eventOptions);      
            this.executor.scheduleAtFixedRate(heartbeat, 1, period, TimeUnit.SECONDS);
        }
        
    }

}
