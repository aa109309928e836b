/*
 * Keys have no equals or hashCode, so two keys with the same name are different keys.
 */
package androidx.compose.ui.semantics;

/**
 * The key of a semantics property, known by its name.
 */
public final class r_2 {
    public final String a;

    public r_2(String name) {
        this.a = name;
    }
}
