/*
 * Holds one immutable id string, set by its constructor.
 */
package com.microsoft.appcenter.crashes.model;

/**
 * A crash report as the crash listener sees it; a is its id.
 */
public final class a_2 {
    public final String a;

    public a_2(String id) {
        this.a = id;
    }
}
