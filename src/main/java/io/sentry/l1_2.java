package io.sentry;

/**
 * Where the error reporter logs about itself.
 */
public interface l1_2 {
}
