/*
 * kind is fixed when the object is constructed, while d starts false and can be set later.
 */
package com.bumptech.glide.manager;

/**
 * The answer to a status poll: d is whether a card is present.
 */
public final class a_2 {
    public final int kind;
    public boolean d;

    public a_2(int kind) {
        this.kind = kind;
    }
}
