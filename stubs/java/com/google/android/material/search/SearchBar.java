// Stands in for Material Components' search bar (com.google.android.material 1.8+), which this
// build does not have.
package com.google.android.material.search;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

public class SearchBar extends Toolbar {
    public static final int W2 = 0;

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
