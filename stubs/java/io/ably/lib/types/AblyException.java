/*
 * Stand-in for the Ably client library's io.ably.lib.types.AblyException (the library is not
 * served by the package registry); only the members the app calls.
 */
package io.ably.lib.types;

public class AblyException extends Exception {
    public final ErrorInfo errorInfo;

    private AblyException(ErrorInfo errorInfo) {
        super(errorInfo.message);
        this.errorInfo = errorInfo;
    }

    public static AblyException fromErrorInfo(ErrorInfo errorInfo) {
        return new AblyException(errorInfo);
    }
}
