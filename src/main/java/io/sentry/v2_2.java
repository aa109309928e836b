/*
 * Collector contract: start and stop are called with the same transaction, and stop returns a raw
 * List.
 */
package io.sentry;

import java.util.List;

/**
 * Collects performance data while a transaction runs: start when it begins, stop returns what
 * was collected.
 */
public interface v2_2 {
    void start(b0_2 transaction);

    List stop(b0_2 transaction);
}
