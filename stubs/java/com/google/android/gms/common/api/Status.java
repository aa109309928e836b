// Stands in for Play services' call status (com.google.android.gms:play-services-base), which this
// build does not have.
package com.google.android.gms.common.api;

/**
 * How a call to Play services went: a status code (0 for success) and a message.
 */
public final class Status {
    public static final Status RESULT_SUCCESS = new Status(0, null);
    public static final Status RESULT_INTERNAL_ERROR = new Status(8, "Internal error");

    public final int statusCode;
    public final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }
}
