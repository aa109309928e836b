/*
 * An unchecked exception that carries only a message; s_2 throws it when a component publishes an
 * event class it did not declare.
 */
package com.google.firebase.components;

/**
 * Thrown when a component asks for a dependency it has not declared.
 */
public class DependencyException extends RuntimeException {
    public DependencyException(String message) {
        super(message);
    }
}
