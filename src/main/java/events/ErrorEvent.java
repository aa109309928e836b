/*
 * Thin subclass that hands the throwable to BaseErrorEvent and adds no state of its own.
 */
package events;

import base.BaseErrorEvent;

/**
 * A failure with no more specific event type; subscribers read the cause from getError().
 */
public class ErrorEvent extends BaseErrorEvent {

    public ErrorEvent(Throwable throwable) {
        super(throwable);
    }
}
