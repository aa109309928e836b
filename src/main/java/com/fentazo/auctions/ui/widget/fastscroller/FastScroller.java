/*
 * Shared base for fast-scroll overlays bound to a RecyclerView: subclasses supply the touch
 * handling, while this class holds the drag flag, the thumb view and the list and adapter they
 * read.
 */
package com.fentazo.auctions.ui.widget.fastscroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FastScroller extends LinearLayout implements View.OnTouchListener {
    public boolean dragging;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public ImageView thumb;

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The adapter is read only once here, so it must be set on the RecyclerView first; this call
     * also replaces any touch listener the list already had.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.setOnTouchListener(this);
        adapter = this.recyclerView.getAdapter();
        if (adapter == null) throw new RuntimeException("Adapter must be set before you set fast scroll!");
    }

}
