// Stands in for Material Components' absolute corner size (com.google.android.material:material),
// which this build does not have; only the members the app calls.
package com.google.android.material.shape;

/**
 * A corner size given in pixels.
 */
public final class AbsoluteCornerSize implements CornerSize {
    private final float size;

    public AbsoluteCornerSize(float size) {
        this.size = size;
    }

    public float getCornerSize() {
        return size;
    }
}
