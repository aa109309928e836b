/*
 * A text view built on the AppCompat text view that adds no behavior of its own: each constructor
 * hands its arguments to the matching superclass constructor, and measuring is left entirely to
 * the superclass.
 */
package com.auth0.android.lock.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

@SuppressLint("Instantiatable")
class LineSpacingTextView extends AppCompatTextView {
    public LineSpacingTextView(Context context) {
        // A null attribute set means no XML attributes are applied.
        this(context, (AttributeSet) null);
    }
    public LineSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public LineSpacingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
