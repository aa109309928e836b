// Stands in for Play services' task library (com.google.android.gms:play-services-tasks), whose
// exception takes its own Task type rather than the app's app.tasks.Task.
package com.google.android.gms.tasks;

import app.tasks.Task;

/**
 * Thrown when a task that has already finished is completed again.
 */
public final class DuplicateTaskCompletionException extends IllegalStateException {
    private DuplicateTaskCompletionException(String message, Throwable cause) {
        super(message, cause);
    }

    public static IllegalStateException of(Task task) {
        if (!task.isComplete()) {
            return new IllegalStateException("DuplicateTaskCompletionException can only be created from completed Task.");
        }
        Exception failure = task.getException();
        String outcome = failure != null ? "failure" : task.isSuccessful() ? "result ".concat(String.valueOf(task.getResult())) : "unknown issue";
        return new DuplicateTaskCompletionException("Complete with: ".concat(outcome), failure);
    }
}
