/*
 * Single-method step in a task chain; its return value is untyped.
 */
package tasks;

import app.tasks.Task;

/**
 * Turns a finished task into the value the next step gets.
 */
public interface Continuation {
    Object then(Task task);
}
