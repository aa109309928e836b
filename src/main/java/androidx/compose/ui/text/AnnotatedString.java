/*
 * Holds only the plain characters, fixed at construction.
 */
package androidx.compose.ui.text;

/**
 * Text with its styling; text holds the characters.
 */
public final class AnnotatedString {
    public final String text;

    public AnnotatedString(String text) {
        this.text = text;
    }
}
