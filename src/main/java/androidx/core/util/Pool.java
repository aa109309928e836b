/*
 * Pool contract: acquire hands out an object, and release takes one back and returns a boolean.
 */
package androidx.core.util;

public interface Pool {
    Object acquire();

    boolean release(Object obj);
}
