/*
 * b ignores viewGroup and returns the view's current translationX, and because b is final, no
 * subclass can report a different horizontal value.
 */
package lib.android.paypal.com.magnessdk;

import android.view.View;
import android.view.ViewGroup;

import androidx.transition.y;

/**
 * A vertical slide: the view keeps its horizontal position, and subclasses give the vertical one.
 */
public abstract class c_2 implements y {
    @Override
    public final float b(ViewGroup viewGroup, View view) {
        return view.getTranslationX();
    }
}
