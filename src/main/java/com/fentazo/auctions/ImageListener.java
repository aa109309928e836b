/*
 * Two callbacks, one for each outcome: the loaded customer record, or the Throwable that explains
 * the failure.
 */
package com.fentazo.auctions;

import com.fentazo.auctions.svc.node.CustomerDetailRecord;

/**
 * Implemented by the activity that hosts UserProfileFragment: it is told when the signed-in
 * user's details have loaded, or why they could not be.
 */
public interface ImageListener {
    void onCustomerDetailsLoaded(CustomerDetailRecord customerRecord);

    void onUserInfoError(Throwable cause);
}
