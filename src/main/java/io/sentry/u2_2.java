package io.sentry;

/**
 * What is known about the transaction an event belongs to.
 */
public final class u2_2 {
}
