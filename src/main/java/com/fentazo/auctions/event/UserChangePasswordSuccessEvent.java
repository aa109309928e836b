/*
 * Marker event with no fields, signalling that a password change succeeded.
 */
package com.fentazo.auctions.event;

public final class UserChangePasswordSuccessEvent {

}
