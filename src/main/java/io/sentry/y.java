/*
 * Scope observer contract; setTag receives each tag's key and value.
 */
package io.sentry;

/**
 * Told of changes to the scope, e.g. to pass its tags on to the native reporter.
 */
public interface y {
    void setTag(String key, String value);
}
