/*
 * Read-only view of an outcome: its exception, result value and success flag.
 */
package app.listeners;

public abstract class TaskResult {
    public abstract Exception getException();

    public abstract Object getResult();

    public abstract boolean isSuccessful();
}
