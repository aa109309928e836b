/*
 * A single method with no input; callers cast the returned Object.
 */
package com.google.android.datatransport.runtime.scheduling.persistence;

/**
 * Work on the store that runs in one transaction and gives back its value.
 */
public interface m_2 {
    Object execute();
}
