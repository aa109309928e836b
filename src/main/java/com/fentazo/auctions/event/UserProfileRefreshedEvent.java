/*
 * Event delivering a refreshed user profile as the CustomerDetailRecord passed to its constructor,
 * exposed as a public final field.
 */
package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.CustomerDetailRecord;

public final class UserProfileRefreshedEvent {

    public final CustomerDetailRecord customerDetail;

    public UserProfileRefreshedEvent(CustomerDetailRecord customerDetail) {
        this.customerDetail = customerDetail;
    }
}
