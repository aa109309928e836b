/*
 * Single-method contract; schedule runs the given task on whatever thread the implementation
 * picks.
 */
package graph;

/**
 * Where a call's results are handed to its callback.
 */
public interface Scheduler {
    void schedule(Runnable task);
}
