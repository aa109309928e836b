// Stands in for the Azure AD sign-in library's failure (com.microsoft.aad:adal), which this build
// does not have.
package com.microsoft.aad.adal;

import java.util.HashMap;
import java.util.List;

/**
 * A failed sign-in: its error code, the HTTP status the service answered and its headers.
 */
public class AuthenticationException extends Exception {
    private final a_2 code;
    private final int serviceStatusCode;
    private final HashMap<String, List<String>> httpResponseHeaders;

    public AuthenticationException(a_2 code, int serviceStatusCode, HashMap<String, List<String>> httpResponseHeaders) {
        super(code.c);
        this.code = code;
        this.serviceStatusCode = serviceStatusCode;
        this.httpResponseHeaders = httpResponseHeaders;
    }

    public a_2 getCode() {
        return code;
    }

    public int getServiceStatusCode() {
        return serviceStatusCode;
    }

    public HashMap<String, List<String>> getHttpResponseHeaders() {
        return httpResponseHeaders;
    }
}
