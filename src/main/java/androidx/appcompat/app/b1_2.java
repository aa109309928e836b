/*
 * Each call to T overwrites shown, so earlier types are not kept.
 */
package androidx.appcompat.app;

/**
 * Told which reader type a link has just opened (or which step a connect reached): shown holds
 * the last one.
 */
public class b1_2 {
    public int shown;

    public void T(int type) {
        shown = type;
    }
}
