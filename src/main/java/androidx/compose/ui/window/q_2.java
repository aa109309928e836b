/*
 * Implementations exclude a width-by-height area of the given view from system gestures.
 */
package androidx.compose.ui.window;

import android.view.View;

/**
 * Keeps system gestures away from a popup's area.
 */
public interface q_2 {
    void setGestureExclusionRects(View composeView, int width, int height);
}
