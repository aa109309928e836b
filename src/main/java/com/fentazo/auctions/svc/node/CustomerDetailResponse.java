/*
 * Server reply whose response field is the user's CustomerDetailRecord.
 */
package com.fentazo.auctions.svc.node;

/**
 * The signed-in user's profile.
 */
public class CustomerDetailResponse extends GenericServerResponse {
    public CustomerDetailRecord response;
}
