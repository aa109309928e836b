/*
 * Wraps Collections.singletonList; the element may be null and is not copied.
 */
package kotlin.collections;

import java.util.Collections;
import java.util.List;

public final class a0_2 {
    /** An immutable list of the one element. */
    public static List listOf(Object element) {
        return Collections.singletonList(element);
    }
}
