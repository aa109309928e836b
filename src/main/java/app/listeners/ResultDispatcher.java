package app.listeners;

/**
 * One entry of a task's listener queue, handed the task once it has finished.
 */
public interface ResultDispatcher {
    void dispatch(TaskResult taskResult);
}
