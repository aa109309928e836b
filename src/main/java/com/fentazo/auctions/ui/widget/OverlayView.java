/*
 * A centred text band that showOverlay fills, colours and makes visible, and hideOverlay empties
 * and removes from layout; OverlayViewHelper decides which of the two a lot gets.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A band laid over a lot's thumbnail that names the lot's state (sold, passed, ...).
 */
public class OverlayView extends AppCompatTextView {

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * Shows the text on the given background colour.
     */
    public void showOverlay(CharSequence text, int backgroundColor) {
        setText(text);
        setBackgroundColor(backgroundColor);
        setVisibility(VISIBLE);
    }

    public void hideOverlay() {
        setText(null);
        // GONE rather than INVISIBLE, so the band takes no space while hidden.
        setVisibility(GONE);
    }
}
