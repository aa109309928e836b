// Stands in for Material Components' text input layout (com.google.android.material:material),
// which this build does not have; only the members the app calls.
package com.google.android.material.textfield;

import android.text.Editable;

/**
 * A text field's layout: box background and character counter.
 */
public class TextInputLayout {
    /** No box background. */
    public static final int BOX_BACKGROUND_NONE = 0;

    /** Counts the characters of the field's text for the counter. */
    public interface LengthCounter {
        int countLength(Editable text);
    }
}
