package com.fentazo.auctions.adapter;

/**
 * The screen an auctions adapter reports its rows' own buttons to; the premium rows cast it to
 * the list host to reach its auction actions.
 */
public interface AdapterItemListener {
}
