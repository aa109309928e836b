/*
 * There are only two constants, EVENT_WS and ABLY, in that ordinal order.
 */
package messaging;

/**
 * The service a tenant uses for real-time event messages.
 */
public enum PaymentProcessorState {
    EVENT_WS,
    ABLY
}
