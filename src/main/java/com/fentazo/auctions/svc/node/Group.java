package com.fentazo.auctions.svc.node;

/**
 * A spending group of lots, as passed to the screens that confirm group actions.
 */
public interface Group {
}
