/*
 * Declares three constants, WRITE, EDIT and SHOW_ALL, with no fields or behaviour.
 */
package com.fentazo.auctions.ui;

public enum EditMode {
    WRITE,
    EDIT,
    SHOW_ALL
}
