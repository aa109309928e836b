// Stands in for Play services' task library (com.google.android.gms:play-services-tasks).
package com.google.android.gms.tasks;

/**
 * Wraps the failure of a task whose result was read.
 */
public final class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
