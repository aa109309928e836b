package io.sentry;

/**
 * Where the scope stack logs about itself.
 */
public interface x_2 {
}
