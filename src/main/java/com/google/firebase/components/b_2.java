/*
 * The lookup contract for dependencies: a and c take a bare Class, while b, d and e take a
 * qualified r_2 key. i_2 implements it over a map.
 */
package com.google.firebase.components;

import java.util.Set;

import provider.LazyProvider;

/**
 * Hands a component the instances it depends on: by type, by qualified type, as a provider or
 * as the set of every instance of a type.
 */
public interface b_2 {
    Object a(Class type);

    LazyProvider b(r_2 dependency);

    LazyProvider c(Class type);

    Set d(r_2 dependency);

    Object e(r_2 dependency);
}
