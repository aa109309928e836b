/*
 * Declares no members, so implementing it adds no methods.
 */
package com.fentazo.auctions;

public interface ExtraMarkerInterface {
}
