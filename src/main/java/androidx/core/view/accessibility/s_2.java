/*
 * Declares a one-method contract so a view action can be passed around as a value.
 */
package androidx.core.view.accessibility;

import android.view.View;

/**
 * An accessibility action performed on a view; true when it did something.
 */
public interface s_2 {
    boolean s(View view);
}
