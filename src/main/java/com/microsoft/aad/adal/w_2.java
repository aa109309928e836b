/*
 * The user and the status are fixed at construction, while X stays null until something assigns
 * it.
 */
package com.microsoft.aad.adal;

/**
 * The result of a sign-in: k the signed-in user, Y its status (3 when it succeeded), X the id
 * token it came with.
 */
public final class w_2 {
    public final String k;
    public final int Y;
    public String X;

    public w_2(String user, int status) {
        this.k = user;
        this.Y = status;
    }
}
