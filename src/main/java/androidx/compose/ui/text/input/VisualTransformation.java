/*
 * filter receives the field's text and returns what to display, together with the offset mapping.
 */
package androidx.compose.ui.text.input;

import androidx.compose.ui.text.AnnotatedString;

/**
 * Changes how a text field's text is shown, without changing the text.
 */
public interface VisualTransformation {
    TransformedText filter(AnnotatedString text);
}
