/*
 * Callback with a single method; it is given the finished task so it can inspect the outcome.
 */
package tasks;

import app.tasks.Task;

/**
 * Told once a task has finished, whether it succeeded or not.
 */
public interface OnCompleteListener {
    void onComplete(Task task);
}
