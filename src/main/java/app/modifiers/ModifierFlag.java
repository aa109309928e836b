/*
 * Lists Java-style access and behaviour modifiers as plain constants with no attached values.
 */
package app.modifiers;

public enum ModifierFlag {
    PUBLIC,
    PROTECTED,
    PRIVATE,
    ABSTRACT,
    DEFAULT,
    STATIC,
    FINAL,
    TRANSIENT,
    VOLATILE,
    SYNCHRONIZED,
    NATIVE,
    STRICTFP
}
