package app.tasks;

/**
 * A piece of work that finishes once, with a result or a failure.
 */
public abstract class Task {
    /**
     * Whether the task finished with a result, rather than failing or being canceled.
     */
    public abstract boolean isSuccessful();

    /**
     * The result of a successful task.
     */
    public abstract Object getResult();
}
