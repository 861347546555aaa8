package app.concurrent;

import app.analytics.transport.HeartbeatScheduler;
import app.playback.EventReporter;

/**
 * Starts the heartbeat of a playback session. HeartbeatTask sends only while its scheduler holds an
 * executor, and reads the player state from the scheduler's tracker; start gives it the session's
 * timer and tracker. PlaybackTracker.endSession clears both again.
 */
public class SessionMonitor {

    public final EventReporter session;

    public SessionMonitor(EventReporter session) {
        this.session = session;
    }

    public void start() {
        HeartbeatScheduler scheduler = session.scheduler;
        scheduler.executor = session.timer;
        scheduler.tracker = session.tracker;
    }
}
