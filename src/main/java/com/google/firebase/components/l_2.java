/*
 * A plain holder of a dependency's key and two int codes, set once in the constructor; nothing
 * here checks the range of the codes.
 */
package com.google.firebase.components;

/**
 * A dependency a component declares: a is the qualified type, b how many it takes (2 = the set
 * of all), c how it is injected (0 = directly, 1 = as a provider, 2 = deferred).
 */
public final class l_2 {
    public final r_2 a;
    public final int b;
    public final int c;

    public l_2(r_2 a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
