/*
 * Holds a request body's text in one mutable field.
 */
package server;

/**
 * A request body read as text.
 */
public final class StringBody {
    public String text;
}
