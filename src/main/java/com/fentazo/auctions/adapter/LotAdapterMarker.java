package com.fentazo.auctions.adapter;

/**
 * Marker interface.
 *
 */
public interface LotAdapterMarker {
}
