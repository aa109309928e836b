/*
 * Wraps a publisher and forwards an event only when the event's exact runtime class is in the
 * declared set; otherwise it throws DependencyException before the inner publisher sees anything.
 */
package com.google.firebase.components;

import java.util.Set;

import events.EventPublisher;

/**
 * Lets a component publish only the event types it declared.
 */
public final class s_2 implements EventPublisher {
    private final Set publishedEvents;
    private final EventPublisher publisher;

    public s_2(Set publishedEvents, EventPublisher publisher) {
        this.publishedEvents = publishedEvents;
        this.publisher = publisher;
    }

    @Override
    public void publish(Object event) {
        // The check uses event.getClass(), so a subclass of a declared type is rejected unless it
        // is listed itself; a null event throws NullPointerException.
        if (!publishedEvents.contains(event.getClass())) {
            throw new DependencyException(String.format("Attempting to publish an undeclared event %s.", event));
        }
        publisher.publish(event);
    }
}
