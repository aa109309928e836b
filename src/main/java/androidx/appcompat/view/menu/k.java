/*
 * A mutable box: c is public, starts null and can be set by anyone.
 */
package androidx.appcompat.view.menu;

/**
 * Holds one value, c, for whoever it is handed to (a server socket, a device session's callbacks).
 */
public class k {
    public Object c;
}
