/*
 * Run state for HeartbeatScheduler, whose start schedules beats only when not RUNNING.
 */
package app.analytics.transport;

public enum ServiceState {
    RUNNING,
    STOPPED,
}
