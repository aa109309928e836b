/*
 * nextInt is final and just returns a(), so subclasses implement only a().
 */
package kotlin.collections;

/**
 * An iterator over primitive ints whose subclasses give the next value through a().
 */
public abstract class o0_2 extends IntIterator {
    public abstract int a();

    @Override
    public final int nextInt() {
        return a();
    }
}
