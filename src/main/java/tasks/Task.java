/*
 * Single-method unit of work that returns an untyped value to its runner.
 */
package tasks;

/**
 * Work run under the event store's lock; its value is handed back to whoever ran it.
 */
public interface Task {
    Object execute();
}
