/*
 * Implements b_2 over a map, and every lookup ends in e(): a plain map get keyed by r_2, so both
 * the qualifier and the type must match. Class lookups use the unqualified key. Provider lookups
 * wrap e() in a LazyProvider, and set lookups return the Set stored under the key or an empty set.
 */
package com.google.firebase.components;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import provider.LazyProvider;

/**
 * The container of every component's instance, keyed by qualified type; a Set value holds all
 * the instances of a type.
 */
public final class i_2 implements b_2 {
    private final Map<r_2, Object> instances = new HashMap<>();

    public i_2(Map<r_2, Object> instances) {
        // The given map is copied, so changes made to it after construction are not seen; a null
        // map throws NullPointerException.
        this.instances.putAll(instances);
    }

    @Override
    public Object a(Class type) {
        return e(r_2.a(type));
    }

    @Override
    public LazyProvider b(r_2 dependency) {
        // The lambda captures only the key, so the map is read whenever the LazyProvider runs it.
        return new LazyProvider(() -> e(dependency));
    }

    @Override
    public LazyProvider c(Class type) {
        return b(r_2.a(type));
    }

    @Override
    public Set d(r_2 dependency) {
        Object all = instances.get(dependency);
        // Anything stored under the key that is not a Set, including a single instance or null,
        // gives the empty set; a real Set comes back as a read-only view.
        return all instanceof Set ? Collections.unmodifiableSet((Set) all) : Collections.emptySet();
    }

    @Override
    public Object e(r_2 dependency) {
        // A key that was never stored gives null; no DependencyException is raised here.
        return instances.get(dependency);
    }
}
