/*
 * Immutable two-value holder whose equality, hash and text form come from both elements. Either
 * slot may be null.
 */
package androidx.core.util;

public final class Pair {
    public final Object first;
    public final Object second;

    public Pair(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) obj;
        return ObjectsCompat$Api19Impl.equals(pair.first, this.first) && ObjectsCompat$Api19Impl.equals(pair.second, this.second);
    }

    @Override
    public final int hashCode() {
        // A null element counts as 0 and the two hashes are XORed. So Pair(a, b) and Pair(b, a)
        // hash alike, and Pair(x, x) hashes to 0.
        Object obj = this.first;
        int i = 0;
        int hashCode = obj == null ? 0 : obj.hashCode();
        Object obj2 = this.second;
        if (obj2 != null) {
            i = obj2.hashCode();
        }
        return hashCode ^ i;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Pair{");
        stringBuilder.append(this.first);
        stringBuilder.append(" ");
        stringBuilder.append(this.second);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
