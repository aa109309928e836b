/*
 * Keeps a mutable HashMap of values by string key, tagged with a fixed int kind.
 */
package store;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept by key; kind says what for.
 */
public final class ValueStore {
    public final int kind;
    public final Map<String, Object> values = new HashMap<>();

    public ValueStore(int kind) {
        this.kind = kind;
    }
}
