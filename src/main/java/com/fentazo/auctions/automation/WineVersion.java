/*
 * Single-constant enum whose toString returns a fixed lowercase code instead of the constant name.
 */
package com.fentazo.auctions.automation;

public enum WineVersion {
    WINE_V2;

    @Override
    public final String toString() {
        return "winev2";
    }
}
