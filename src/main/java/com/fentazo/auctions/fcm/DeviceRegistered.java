package com.fentazo.auctions.fcm;

/**
 * Fired when the device has been registered for FCM.
 */
public final class DeviceRegistered {
}
