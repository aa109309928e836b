// Stands in for Play services' task helper (com.google.android.gms:play-services-base), which this
// build does not have.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;

import tasks.ResultSource;

public final class TaskUtil {
    /**
     * A successful status completes the task with the result; any other fails it with the
     * status's message.
     */
    public static void setResultOrApiException(Status status, Object result, ResultSource source) {
        if (status.isSuccess()) {
            source.setResult(result);
        } else {
            // Play services fails the task with an ApiException instead.
            source.setException(new Exception(status.statusCode + ": " + status.statusMessage));
        }
    }
}
