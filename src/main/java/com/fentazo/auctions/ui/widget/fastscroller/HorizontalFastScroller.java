/*
 * Horizontal fast scroller that listens to the RecyclerView's own touch stream. A drag begins only
 * when the first move of a gesture lies within the scroller_touch_offset dimension of the list's
 * bottom edge. After that, each move maps its x to an item index, scrolls there and moves the
 * thumb. Any non-move event ends the drag and hides the thumb and background.
 */
package com.fentazo.auctions.ui.widget.fastscroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.n5rjbullionllc.R;

public class HorizontalFastScroller extends FastScroller {

    public View background;
    /**
     * Y of the first move of the current gesture, or -1 when none has been recorded yet.
     */
    public float touchStart = -1;

    public HorizontalFastScroller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalFastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
        LayoutInflater.from(getContext()).inflate(R.layout.view_fastscroll, this);
        thumb = findViewById(R.id.imgThumb);
        thumb.setVisibility(View.GONE);
        background = findViewById(R.id.background);
        background.setVisibility(View.GONE);

        setGravity(Gravity.CENTER_VERTICAL);
    }
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && !dragging) {
            if (v instanceof RecyclerView) {
                if (touchStart == -1) {
                    touchStart = event.getY();
                }
                // Uses the stored start y, so a finger that enters the bottom band later in the
                // same gesture does not start a drag.
                boolean touch = touchStart >= v.getMeasuredHeight() - getResources().getDimension(R.dimen.scroller_touch_offset);
                if (touch) {
                    dragging = true;
                    thumb.setVisibility(View.VISIBLE);
                    background.setVisibility(View.VISIBLE);
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && dragging) {
            float x = event.getX();
            if (recyclerView != null) {
                int amountInline = adapter.getItemCount();
                // Width per item: with a 1000 px list and 50 items each item owns 20 px, so x =
                // 430 scrolls to position 21.
                float xInch = (float) recyclerView.getMeasuredWidth() / amountInline;
                int target = (int) (x / xInch);
                recyclerView.getLayoutManager().scrollToPosition(target);
                thumb.setX(x);
            }
        } else {
            dragging = false;
            thumb.setVisibility(View.GONE);
            background.setVisibility(View.GONE);
            touchStart = -1;
        }
        // Returning false lets the RecyclerView keep handling every event, including its normal
        // scrolling.
        return false;
    }
}
