/*
 * Watches an AbsListView's scrolling and calls LoadMoreDataInterface.onLoadMoreData when a
 * downward scroll comes within visibleThreshold items of the list's end, then holds off further
 * calls until the item count grows past the count recorded before.
 */
package com.fentazo.auctions.util;

import android.widget.AbsListView;

public class EndlessScrollListener implements AbsListView.OnScrollListener {
    private int visibleThreshold;
    private int currentPage = 0;
    private int previousTotal = 0;
    private boolean loading = true;
    private int lastVisibleItem = 0;

    private LoadMoreDataInterface loadMoreDataInterface;

    public interface LoadMoreDataInterface {
        public void onLoadMoreData();
    }

    public EndlessScrollListener(LoadMoreDataInterface loadMoreDataInterface, int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
        this.loadMoreDataInterface = loadMoreDataInterface;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // A pending load counts as finished only when the total exceeds the recorded total during
        // a downward scroll; that new total becomes the baseline for the next load.
        if (loading) {
            if (totalItemCount > previousTotal && firstVisibleItem > lastVisibleItem) {
                loading = false;
                previousTotal = totalItemCount;
                currentPage++;
            }
        }

        // Load the next page when the user scrolls down
        // to within visibleThreshold items of the end of the list
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {

            if (firstVisibleItem > lastVisibleItem) {
                loadMoreDataInterface.onLoadMoreData();
                loading = true;
            }
        }

        // Direction checks compare against this value from the previous callback.
        lastVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
