/*
 * A single method that maps an untyped input to an untyped result.
 */
package com.google.android.datatransport.runtime.scheduling.persistence;

/**
 * A step of a store query: takes a database or a cursor and gives back what it read.
 */
public interface k {
    Object apply(Object input);
}
