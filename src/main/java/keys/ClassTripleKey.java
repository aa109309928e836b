/*
 * Hash-map key over three Class objects; equals and hashCode agree, and a null third hashes as 0.
 */
package keys;

/**
 * A map key made of three classes; equal when all three are the same.
 */
public final class ClassTripleKey {
    public final Class first;
    public final Class second;
    public final Class third;

    public ClassTripleKey(Class first, Class second, Class third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ClassTripleKey)) {
            return false;
        }
        ClassTripleKey key = (ClassTripleKey) other;
        // first and second are dereferenced directly, so they must be non-null; only third may be
        // null.
        return first.equals(key.first) && second.equals(key.second)
                && (third == null ? key.third == null : third.equals(key.third));
    }

    @Override
    public int hashCode() {
        return (first.hashCode() * 31 + second.hashCode()) * 31 + (third != null ? third.hashCode() : 0);
    }
}
