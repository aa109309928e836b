/*
 * Keeps the latest result code and response Intent passed to i(), increments a static counter on
 * each such call, and sets a finished flag in g(). Nothing here ties the order of the two calls.
 */
package com.microsoft.identity.common.internal.providers.oauth2;

import android.content.Intent;

/**
 * A browser sign-in waiting for the answer to its challenge: i() takes the answer, g() finishes
 * the sign-in. z counts the challenges answered.
 */
public final class j_2 {
    /**
     * Static, so it counts i() calls across all instances; nothing here resets it.
     */
    public static int z;
    public int resultCode;
    public Intent response;
    public boolean finished;

    public void i(int resultCode, Intent response) {
        z++;
        this.resultCode = resultCode;
        this.response = response;
    }

    public void g() {
        finished = true;
    }
}
