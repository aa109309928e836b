/*
 * Marker event with no fields, signalling that a user update succeeded.
 */
package com.fentazo.auctions.event;

public final class UpdateUserSuccessEvent {
    
}
