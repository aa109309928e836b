// Stands in for Material Components' shape appearance model (com.google.android.material:material),
// which this build does not have; only the members the app calls.
package com.google.android.material.shape;

/**
 * The corners and edges of a shape.
 */
public class ShapeAppearanceModel {
    /** Maps each corner size of a shape to another. */
    public interface CornerSizeUnaryOperator {
        CornerSize apply(CornerSize cornerSize);
    }
}
