/*
 * Callback that receives a finished TaskResult from a dispatcher of kind 0.
 */
package app.listeners;

public interface Continuation {
    void onComplete(TaskResult result);
}
