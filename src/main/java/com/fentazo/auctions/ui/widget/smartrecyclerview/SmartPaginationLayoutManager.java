/*
 * Passes a grid layout manager's scroll-state changes to a pagination controller. When scrolling
 * settles to idle, the controller's callback gets the first visible item position; any other state
 * tells the controller that scrolling is under way.
 */
package com.fentazo.auctions.ui.widget.smartrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pagination.SmartPaginationController;

public class SmartPaginationLayoutManager extends GridLayoutManager {

    /**
     * Set from outside this class. While it is null, scroll-state changes go only to the grid
     * manager.
     */
    public SmartPaginationController paginationListener;

    public SmartPaginationLayoutManager(Context context, int spanCount, int orientation) {
        super(context, spanCount, orientation, false);
    }

    public SmartPaginationLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                if (paginationListener != null && paginationListener.callback != null) {
                    SmartPaginationController listener = paginationListener;
                    // The position is read from the controller's own layout manager, not from this
                    // instance.
                    listener.callback.onScrollIdle(listener.layoutManager.findFirstVisibleItemPosition());
                }
                break;
            default:
                if (paginationListener != null) {
                    paginationListener.onScrolling();
                }
                break;
        }
    }
}
