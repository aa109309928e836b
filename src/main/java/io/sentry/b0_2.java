package io.sentry;

/**
 * A transaction whose performance is being collected.
 */
public interface b0_2 {
}
