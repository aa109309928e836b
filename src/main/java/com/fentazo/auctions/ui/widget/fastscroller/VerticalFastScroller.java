/*
 * Vertical counterpart of the horizontal scroller. A drag begins on any move whose x falls within
 * the scroller_touch_offset dimension of the list's right edge. Each later move's y then picks the
 * item to scroll to and places the thumb. It has no background view.
 */
package com.fentazo.auctions.ui.widget.fastscroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.n5rjbullionllc.R;

public class VerticalFastScroller extends FastScroller {

    public VerticalFastScroller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalFastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
        LayoutInflater.from(getContext()).inflate(R.layout.view_fastscroll_vertical, this);
        thumb = findViewById(R.id.imgThumb);
        thumb.setVisibility(View.GONE);
    }
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && !dragging) {
            if (v instanceof RecyclerView) {
                // Checked on every move, not only the first, so a finger sliding into the right
                // band mid-gesture starts a drag.
                boolean touch = event.getX() >= v.getMeasuredWidth() - getResources().getDimension(R.dimen.scroller_touch_offset);
                if (touch) {
                    dragging = true;
                    thumb.setVisibility(View.VISIBLE);
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && dragging) {
            float y = event.getY();
            if (recyclerView != null) {
                int amountInline = adapter.getItemCount();
                // With an 800 px tall list and 40 items each item spans 20 px, so y = 130 scrolls
                // to position 6.
                float yInch = (float) recyclerView.getMeasuredHeight() / amountInline;
                int target = (int) (y / yInch);
                recyclerView.getLayoutManager().scrollToPosition(target);
                thumb.setY(y);
            }
        } else {
            // Any other action, such as up or cancel, ends the drag and hides the thumb.
            dragging = false;
            thumb.setVisibility(View.GONE);
        }
        return false;
    }
}
