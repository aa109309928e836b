/*
 * Builds tasks that start out finished: forResult sets the result on a new TaskImpl before
 * returning it.
 */
package results;

import app.tasks.TaskImpl;

public final class Checksum {
    /** A task already completed with the result. */
    public static TaskImpl forResult(Object result) {
        final TaskImpl task = new TaskImpl();
        task.setResult(result);
        return task;
    }
}
