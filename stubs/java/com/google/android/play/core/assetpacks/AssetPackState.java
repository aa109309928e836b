// Stands in for Play Asset Delivery's pack state (com.google.android.play:asset-delivery), which
// this build does not have.
package com.google.android.play.core.assetpacks;

/**
 * The download state of an asset pack.
 */
public class AssetPackState {
    /**
     * These are plain fields here; the library gives them through the abstract methods name() and
     * status().
     */
    public final String name;
    public final int status;

    public AssetPackState(String name, int status) {
        this.name = name;
        this.status = status;
    }
}
