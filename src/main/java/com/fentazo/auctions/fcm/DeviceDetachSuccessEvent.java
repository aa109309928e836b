/*
 * Marker event with no fields, signalling that a device detach succeeded.
 */
package com.fentazo.auctions.fcm;

public final class DeviceDetachSuccessEvent {

    public DeviceDetachSuccessEvent() {

    }
}
