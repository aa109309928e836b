/*
 * An ArrayList keeps the interactions in the order they were added.
 */
package androidx.compose.foundation.interaction;

import java.util.ArrayList;
import java.util.List;

/**
 * The interactions (presses, focus, hover) a component goes through, in order.
 */
public final class i_2 {
    public final List<Object> interactions = new ArrayList<>();
}
