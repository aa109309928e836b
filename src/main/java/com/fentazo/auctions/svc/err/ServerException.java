/*
 * Wraps an ErrorMessage from a response in an unchecked exception and, through createInstance,
 * picks a subclass by the error's class name so that callers can branch with catch clauses.
 * isOfClass matches a name against the error's own class first and then its superclasses list.
 * Session classes are tested before the messaging one, so an error that names both becomes a
 * SessionException.
 */
package com.fentazo.auctions.svc.err;

import com.fentazo.auctions.svc.node.ErrorMessage;

/**
 * An error that the server reported in a response body. Unchecked, so it passes through the
 * OkHttp interceptors and the jobs' onRun() to shouldReRunOnThrowable.
 */
public class ServerException extends RuntimeException {

    /**
     * Error classes, as the server names them in the error's "class" field, that mean the user's
     * session is no longer valid.
     */
    public static final String CLASS_SESSION = "SESSION-ERROR";
    public static final String CLASS_INVALID_ACCESS_TOKEN = "INVALID-ACCESS-TOKEN-ERROR";
    /**
     * Error class that means the event messaging service is turned off for the tenant.
     */
    public static final String CLASS_ABLY_DISABLED = "EVENT-MESSAGING-SERVICE-DISABLED-ERROR";

    /**
     * May be null; getErrorMessage and getErrorClass pass that on.
     */
    private final ErrorMessage mErrorMessage;

    public ServerException(ErrorMessage errorMessage) {
        // The exception's message is the error's message, or null when no ErrorMessage is given.
        super(errorMessage == null ? null : errorMessage.getMessage());
        mErrorMessage = errorMessage;
    }

    /**
     * Picks the exception type by the error's class, or by one of its superclasses.
     */
    public static ServerException createInstance(ErrorMessage errorMessage) {
        // For example, an error whose own class matches nothing here but whose superclasses list
        // holds INVALID-ACCESS-TOKEN-ERROR still becomes a SessionException.
        if (isOfClass(errorMessage, CLASS_SESSION) || isOfClass(errorMessage, CLASS_INVALID_ACCESS_TOKEN)) {
            return new SessionException(errorMessage);
        }
        if (isOfClass(errorMessage, CLASS_ABLY_DISABLED)) {
            return new AblyStatusDisabledError(errorMessage);
        }
        // Any other class, and a null ErrorMessage, yield a plain ServerException.
        return new ServerException(errorMessage);
    }

    private static boolean isOfClass(ErrorMessage errorMessage, String errorClass) {
        if (errorMessage == null) {
            return false;
        }
        if (errorClass.equals(errorMessage.errorClass)) {
            return true;
        }
        // A missing superclasses list counts as empty; all comparisons are exact and
        // case-sensitive.
        if (errorMessage.superclasses != null) {
            for (String superclass : errorMessage.superclasses) {
                if (errorClass.equals(superclass)) {
                    return true;
                }
            }
        }
        return false;
    }

    public ErrorMessage getErrorMessage() {
        return mErrorMessage;
    }

    /**
     * The error's class as the server sent it, or null.
     */
    public String getErrorClass() {
        return mErrorMessage == null ? null : mErrorMessage.errorClass;
    }
}
