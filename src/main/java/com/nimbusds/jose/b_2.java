/*
 * Three sinks for log records; all return nothing and take untyped values.
 */
package com.nimbusds.jose;

/**
 * Receives log records: e a numbered one with a value, g and h one object each.
 */
public interface b_2 {
    void e(Integer n, String s, Object value);

    void g(Object o, String s);

    void h(Object o, String s);
}
