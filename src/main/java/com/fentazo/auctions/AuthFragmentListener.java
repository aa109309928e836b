package com.fentazo.auctions;

/**
 * Implemented by the activity that hosts AuthFragment; AuthFragment refuses any other host.
 */
public interface AuthFragmentListener {
}
