/*
 * One-method, no-argument listener for a changed user selection.
 */
package callbacks;

/**
 * Told that something the user picks has changed, e.g. the country of a phone number.
 */
public interface Callback {
    void h();
}
