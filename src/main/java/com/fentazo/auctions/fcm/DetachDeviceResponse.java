/*
 * Server response type for a device detach request that adds nothing to GenericServerResponse.
 */
package com.fentazo.auctions.fcm;

import com.fentazo.auctions.svc.node.GenericServerResponse;

public final class DetachDeviceResponse extends GenericServerResponse {

}
