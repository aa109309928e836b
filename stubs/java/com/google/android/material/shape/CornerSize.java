// Stands in for Material Components' corner size (com.google.android.material:material), which
// this build does not have; only the members the app calls.
package com.google.android.material.shape;

/**
 * The size of one corner of a shape.
 */
public interface CornerSize {
}
