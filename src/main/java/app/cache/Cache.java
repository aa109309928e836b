/*
 * Holds one static HashMap, created empty, that every user of Cache shares.
 */
package app.cache;

import java.util.HashMap;

public abstract class Cache {

    public static final HashMap cache = new HashMap(0);
}
