// Stands in for the AndroidX data-binding adapters (androidx.databinding:databinding-adapters),
// which Maven Central does not serve.
package androidx.databinding.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

/**
 * Getters that two-way bindings call to read a TextView's value back.
 */
public class TextViewBindingAdapter {
    public static String getTextString(TextView view) {
        return view.getText().toString();
    }

    /**
     * Sets the text unless the view already shows it, so a two-way binding does not loop.
     */
    public static void setText(TextView view, CharSequence text) {
        final CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        // Because the text is compared as plain characters, a Spanned value that differs only in
        // its spans is skipped here, while the runtime sets it.
        if (text != null && text.toString().equals(oldText.toString())) {
            return;
        }
        view.setText(text);
    }

    /**
     * Tells the two-way binding's listener after each change of the view's text (the runtime's
     * before/on-change callbacks are not used by the app's bindings).
     */
    public static void setTextWatcher(TextView view, Object before, Object on, Object after,
            final InverseBindingListener textAttrChanged) {
        if (textAttrChanged == null) {
            return;
        }
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textAttrChanged.onChange();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
