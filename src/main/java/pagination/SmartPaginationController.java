/*
 * Constructing a controller registers it as the layout manager's paginationListener and replaces
 * any earlier listener. onScrolling passes the event on to the callback.
 */
package pagination;

import com.fentazo.auctions.ui.widget.smartrecyclerview.SmartPaginationLayoutManager;

/**
 * Watches a list laid out by a SmartPaginationLayoutManager: tells its callback when the list
 * starts moving and, once it comes to rest, which position is first on screen.
 */
public class SmartPaginationController {

    public interface Callback {
        void onScrolling();

        void onScrollIdle(int firstVisiblePosition);
    }

    public final SmartPaginationLayoutManager layoutManager;
    public Callback callback;

    public SmartPaginationController(SmartPaginationLayoutManager layoutManager, Callback callback) {
        this.layoutManager = layoutManager;
        this.callback = callback;
        layoutManager.paginationListener = this;
    }

    public void onScrolling() {
        // callback is public and can be set to null. A scroll event then goes nowhere instead of
        // throwing.
        if (callback != null) {
            callback.onScrolling();
        }
    }
}
