/*
 * Declares two calculations, each taking a container and a view and returning a float.
 */
package androidx.transition;

import android.view.View;
import android.view.ViewGroup;

public interface y {
    float a(ViewGroup viewGroup, View view);

    float b(ViewGroup viewGroup, View view);
}
