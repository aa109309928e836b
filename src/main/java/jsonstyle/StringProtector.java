/*
 * One-method test over strings; true means the string must be protected.
 */
package jsonstyle;

/**
 * Tells whether a string has to be quoted when written as JSON.
 */
public interface StringProtector {
    boolean mustProtect(String s);
}
