/*
 * The LinkedHashMap keeps properties in the order they were first set, and keys match by identity.
 */
package androidx.compose.ui.semantics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A semantics configuration: c maps each property key to its value.
 */
public final class k {
    public final Map<r_2, Object> c = new LinkedHashMap<>();
}
