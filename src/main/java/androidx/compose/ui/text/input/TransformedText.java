/*
 * Both the display text and its offset mapping are final and fixed once built.
 */
package androidx.compose.ui.text.input;

import androidx.compose.ui.text.AnnotatedString;

/**
 * The text a visual transformation shows, and how its offsets map to the original's.
 */
public final class TransformedText {
    public final AnnotatedString text;
    public final m_2 offsetMapping;

    public TransformedText(AnnotatedString text, m_2 offsetMapping) {
        this.text = text;
        this.offsetMapping = offsetMapping;
    }
}
