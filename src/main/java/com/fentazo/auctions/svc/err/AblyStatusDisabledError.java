/*
 * Built by ServerException.createInstance when the error's class or one of its superclasses is
 * CLASS_ABLY_DISABLED, so callers can catch it by type.
 */
package com.fentazo.auctions.svc.err;

import com.fentazo.auctions.svc.node.ErrorMessage;

/**
 * The server reports that the event messaging service is turned off for this tenant.
 */
public class AblyStatusDisabledError extends ServerException {

    public AblyStatusDisabledError(ErrorMessage errorMessage) {
        super(errorMessage);
    }
}
