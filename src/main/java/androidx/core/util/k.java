/*
 * Adapts an android.util.Range to the range interface. Start and end are the range's lower and
 * upper bounds, while containment and emptiness are handed to static b_2 helpers that receive this
 * adapter.
 */
package androidx.core.util;

import android.util.Range;

// Exposes an android.util.Range as a closed range.
public final class k implements kotlin.ranges.g_2 {
    public final Range c;

    public k(Range range) {
        this.c = range;
    }

    @Override
    public final boolean c(Comparable comparable) {
        return com.google.android.play.core.appupdate.b_2.d(comparable, this);
    }

    @Override
    public final Comparable d() {
        return this.c.getUpper();
    }

    @Override
    public final Comparable getStart() {
        return this.c.getLower();
    }

    @Override
    public final boolean isEmpty() {
        return com.google.android.play.core.appupdate.b_2.s(this);
    }
}
