/*
 * A (qualifier, type) pair used as a map key. Equality and hashing use both classes, so the same
 * type under two qualifiers gives two different keys. a() builds the key for an unqualified
 * request, with the nested Unqualified annotation as the qualifier.
 */
package com.google.firebase.components;

/**
 * A type a component provides, with the qualifier (an annotation type) that tells apart several
 * components of the same type, e.g. the background and the UI Executor.
 */
public final class r_2 {
    public final Class qualifier;
    public final Class type;

    /**
     * Marks a type asked for without a qualifier.
     */
    public @interface Unqualified {
    }

    public r_2(Class qualifier, Class type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    /**
     * The type without a qualifier.
     */
    public static r_2 a(Class type) {
        return new r_2(Unqualified.class, type);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof r_2)) {
            return false;
        }
        r_2 other = (r_2) o;
        // Both classes must be equal; two keys that share a type but differ in qualifier are not
        // equal.
        return qualifier.equals(other.qualifier) && type.equals(other.type);
    }

    @Override
    public int hashCode() {
        // Combines the two hashes with the multiplier 31; this stays consistent with equals
        // because both use the same two fields.
        return qualifier.hashCode() * 31 + type.hashCode();
    }
}
