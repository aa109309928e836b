/*
 * Holds one Object in a public mutable field, set by the constructor and free to be replaced
 * later.
 */
package persistent.vector;

public final class ValueHolder {
    public Object value;

    public ValueHolder(Object obj) {
        this.value = obj;
    }
}
