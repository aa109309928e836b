package com.fentazo.auctions;

/**
 * The screen that hosts the sign-up steps; the steps hand their navigation to it.
 */
public interface AuthListener {
}
