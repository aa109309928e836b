// Stands in for Material Components' clamped corner size (com.google.android.material:material
// 1.9+), which this build does not have; only the members the app calls.
package com.google.android.material.shape;

import android.graphics.RectF;

/**
 * A corner size in pixels that never exceeds half the shorter side of the shape's bounds.
 */
public final class ClampedCornerSize implements CornerSize {
    private final float target;

    private ClampedCornerSize(float target) {
        this.target = target;
    }

    public static ClampedCornerSize createFromCornerSize(AbsoluteCornerSize cornerSize) {
        return new ClampedCornerSize(cornerSize.getCornerSize());
    }

    public float getCornerSize(RectF bounds) {
        return Math.min(target, Math.min(bounds.width(), bounds.height()) / 2f);
    }
}
