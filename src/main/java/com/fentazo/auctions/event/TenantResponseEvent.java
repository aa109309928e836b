package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.TenantResponse;

/**
 * Tenant Response Event
 */
public final class TenantResponseEvent {

    /**
     * Tenant
     */
    public final TenantResponse tenant;

    /**
     * Constructor
     *
     * @param response response
     */
    public TenantResponseEvent(TenantResponse response) {
        // Tenant response stored as given.
        tenant = response;
    }
}
