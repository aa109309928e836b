package com.fentazo.auctions.svc.node;

/**
 * Sign of life the live auction server sends at a fixed interval; only its arrival counts.
 */
public class RTHeartbeat extends RTMessage {
}
