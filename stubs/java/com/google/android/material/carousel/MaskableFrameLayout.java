// Stands in for Material Components' maskable layout (com.google.android.material 1.8+), which
// this build does not have.
package com.google.android.material.carousel;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaskableFrameLayout extends FrameLayout {
    /** A static the merged corner-size callback reads; its value is not used. */
    public static int p;

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws the layout's children onto the canvas (inside the mask, when one is set).
     */
    public static void a(MaskableFrameLayout layout, Canvas canvas) {
        // This stub never clips; the library clips the children to its mask shape.
        layout.drawChildren(canvas);
    }

    private void drawChildren(Canvas canvas) {
        super.dispatchDraw(canvas);
    }
}
