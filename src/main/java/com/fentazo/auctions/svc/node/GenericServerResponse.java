/*
 * Base for server replies: an optional message, an optional error object, and a response code the
 * caller stores afterwards.
 */
package com.fentazo.auctions.svc.node;

public class GenericServerResponse {
    public String message;
    public ErrorMessage error;

    /**
     * Stays 0 until setResponseCode is called.
     */
    private int _responseCode;

    public ErrorMessage getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public int getResponseCode() {
        return _responseCode;
    }

    /**
     * True whenever an error object came back, whatever the response code holds.
     */
    public boolean hasError() {
        return error != null;
    }

    public void setResponseCode(int code) {
        _responseCode = code;
    }
}
