/*
 * nextBoolean is final and returns a(), so each call moves on through the subclass's a().
 */
package kotlin.collections;

/**
 * An iterator over primitive booleans whose subclasses give the next value through a().
 */
public abstract class w_2 extends BooleanIterator {
    public abstract boolean a();

    @Override
    public final boolean nextBoolean() {
        return a();
    }
}
