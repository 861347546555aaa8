/*
 * Marker type for an event receiver; PlaybackTracker casts it to EventReporter before sending.
 */
package app.event;

public interface EventSink<K,V> {

}
