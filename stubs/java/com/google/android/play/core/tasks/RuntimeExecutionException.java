// Stands in for Play Core's task library (com.google.android.play:core), which this build does
// not have.
package com.google.android.play.core.tasks;

/**
 * Wraps the failure of a task whose result was read.
 */
public final class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
