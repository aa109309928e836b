/*
 * Marker event with no fields, signalling that a password reset succeeded.
 */
package com.fentazo.auctions.event;

public final class UserResetPasswordSuccessEvent {

}
