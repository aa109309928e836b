/*
 * Computes a view's target Y position from its current translation and the container's height,
 * shifting by one container height up or down depending on the stored direction.
 */
package androidx.transition;

import android.view.View;
import android.view.ViewGroup;

public final class x_2 extends lib.android.paypal.com.magnessdk.c_2 {
    public final int e;

    public x_2(int direction) {
        super();
        this.e = direction;
    }

    @Override
    public final float a(ViewGroup viewGroup, View view) {
        // Kind 0 moves the view up by the container height, any other kind moves it down.
        switch (this.e) {
            case 0:
                break;
            default:
                float translationY = view.getTranslationY();
                int height = viewGroup.getHeight();
                // For example, translationY 10 in a container 300 high gives 310 here, and -290
                // for kind 0.
                return translationY + height;
        }
        float translationY2 = view.getTranslationY();
        int height2 = viewGroup.getHeight();
        return translationY2 - height2;
    }
}
