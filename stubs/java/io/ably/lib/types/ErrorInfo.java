/*
 * Stand-in for the Ably client library's io.ably.lib.types.ErrorInfo (the library is not served
 * by the package registry); only the members the app calls.
 */
package io.ably.lib.types;

public class ErrorInfo {
    public String message;
    public int statusCode;
    public int code;

    public ErrorInfo(String message, int statusCode, int code) {
        this.message = message;
        this.statusCode = statusCode;
        this.code = code;
    }
}
