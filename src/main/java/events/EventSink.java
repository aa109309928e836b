/*
 * Single-method callback contract that receives each event as a plain Object.
 */
package events;

/**
 * Takes events.
 */
public interface EventSink {
    void onEvent(Object event);
}
