// Stands in for Material Components' extended floating action button (com.google.android.material),
// which this build does not have; only the members the app calls.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button with an icon and a label; q and r are its start and end padding.
 */
public class ExtendedFloatingActionButton extends Button {
    public int q;
    public int r;

    public ExtendedFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        q = getPaddingStart();
        r = getPaddingEnd();
    }

    /**
     * The padding around the icon when the button is shrunk to it.
     */
    public int getCollapsedPadding() {
        return (getMeasuredHeight() - getCompoundDrawablePadding()) / 2;
    }
}
