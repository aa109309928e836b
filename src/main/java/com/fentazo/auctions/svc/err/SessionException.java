/*
 * Built by ServerException.createInstance for errors classed SESSION-ERROR or
 * INVALID-ACCESS-TOKEN-ERROR, directly or through a superclass.
 */
package com.fentazo.auctions.svc.err;

import com.fentazo.auctions.svc.node.ErrorMessage;

/**
 * The server no longer accepts the user's session (expired or unknown token).
 */
public class SessionException extends ServerException {

    public SessionException(ErrorMessage errorMessage) {
        super(errorMessage);
    }
}
