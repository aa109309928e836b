/*
 * A single drawing callback whose drawing goes in K.
 */
package actions;

import android.graphics.Canvas;

/**
 * Draws onto the canvas it is given.
 */
public interface Action {
    void K(Canvas canvas);
}
