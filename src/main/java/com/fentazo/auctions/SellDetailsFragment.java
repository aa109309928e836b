/*
 * Adds to the review step a key for the customer passed in the arguments, and an abstract hook
 * that each concrete details step implements to take a customer record that arrives later.
 */
package com.fentazo.auctions;

import com.fentazo.auctions.svc.node.CustomerDetailRecord;

/**
 * The details step of the sell process. ARG_CUSTOMER_RECORD, when present, holds the signed-in
 * customer; when the customer loads later the activity hands it over through
 * updateCustomerRecord.
 */
public abstract class SellDetailsFragment extends SellProcessReviewFragment {
    public static final String ARG_CUSTOMER_RECORD = "SellDetailsFragment.customerRecord";

    public abstract void updateCustomerRecord(CustomerDetailRecord customerRecord);
}
