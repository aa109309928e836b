/*
 * Single-method contract; publish receives any event object and routes it by its type.
 */
package events;

/**
 * Publishes an event to those who listen for its type.
 */
public interface EventPublisher {
    void publish(Object event);
}
