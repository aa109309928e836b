// Stands in for Material Components' bottom sheet drag handle (com.google.android.material 1.8+),
// which this build does not have.
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class BottomSheetDragHandleView extends AppCompatImageView {
    public static final int v = 0;

    public BottomSheetDragHandleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Expands or collapses the bottom sheet the handle belongs to; false when there is none to
     * move, as here.
     */
    public boolean a() {
        return false;
    }
}
