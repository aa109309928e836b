/*
 * Callback that receives the RejectedExecutionException raised when an executor refused a task.
 */
package exec;

import java.util.concurrent.RejectedExecutionException;

/**
 * Told that an executor turned work down.
 */
public interface RejectionHandler {
    void onRejected(RejectedExecutionException exception);
}
