/*
 * Drives product loading. The public calls change the sort, the search or the paging cursor in
 * shared state and then call send. send cancels the call under way and starts a new storefront
 * query, whose answer goes to state.callback on mainThread. Product details go through a separate
 * query to a ShopResponseHandler. loadNextPage relies on viewStore.currentPage, which loadProducts
 * clears.
 */
package repository;

import android.text.TextUtils;

import androidx.compose.material.t4_2;
import androidx.core.util.i_2;

import checks.NullChecks;

import datasource.RetailDataSource;

import graph.Scheduler;

import retail.shop.ProductPage;
import retail.shop.ProductsQuery;
import retail.shop.RetailShopState;
import retail.shop.StateHolder;

import sorting.ProductSort;
import sorting.SortDirection;

import velreno.ShopResponseHandler;

/**
 * Loads the shop's products and product details from the storefront. Answers are handled on the
 * main thread and posted on the bus: LoadProductsSuccessfulMessage / LoadProductsFailedMessage
 * for pages, LoadRetailProductDetailsSuccessfulMessage / ...FailedMessage for details.
 */
public final class RetailRepository {
    public final t4_2 graphClient;
    public final RetailDataSource dataSource;
    public final RetailShopState state;
    /**
     * Answers are observed on this scheduler, which NullChecks.toScheduler makes from an h_2(16).
     */
    private final Scheduler mainThread = NullChecks.toScheduler(new androidx.core.util.h_2(16));

    public RetailRepository(t4_2 graphClient, RetailDataSource dataSource) {
        this.graphClient = graphClient;
        this.dataSource = dataSource;
        this.state = new RetailShopState(graphClient, dataSource.sortConfig);
        // The holder is built over the data source's viewStore.
        state.holder = new StateHolder(dataSource.viewStore);
    }

    /**
     * The first page for the current sort and search; a call still under way is cancelled, and
     * no next page is asked for until the first one is in.
     */
    public void loadProducts() {
        // Both are cleared so the new query starts from the first page, and loadNextPage refuses
        // until a fresh page is stored.
        dataSource.viewStore.currentPage = null;
        state.afterCursor = null;
        send();
    }

    /**
     * The page after the last one loaded, when it has one and it was not asked for yet.
     */
    public boolean loadNextPage() {
        ProductPage page = dataSource.viewStore.currentPage;
        // Refuses when no page is loaded, when page.flag is false, or when the page's cursor was
        // already asked for. With afterCursor "c1" and a page whose primary is "c2", the call asks
        // for "c2". A second call made before the answer sees "c2" on both sides and returns
        // false.
        if (page == null || !page.flag || TextUtils.equals((String) page.primary, state.afterCursor)) {
            return false;
        }
        // Set before send so the new query is built from this cursor.
        state.afterCursor = (String) page.primary;
        send();
        return true;
    }

    /**
     * Products whose text matches the query; an empty query lists the first collection again.
     */
    public void search(String query) {
        // Stored before loadProducts so that send chooses the query kind from it.
        state.query = query;
        loadProducts();
    }

    public void sort(ProductSort sortKey, SortDirection sortOrder) {
        // sortConfig is the object that was handed to RetailShopState's constructor.
        dataSource.sortConfig.sortKey = sortKey;
        dataSource.sortConfig.sortOrder = sortOrder;
        loadProducts();
    }

    public void loadProductDetails(String productId) {
        // The answer is handed to ShopResponseHandler(1, this) on mainThread.
        graphClient.queryGraph(new i_2(11, productId))
                .observeOn(mainThread)
                .subscribe(new ShopResponseHandler(1, this));
    }

    private void send() {
        // Every load runs this. With a query of null or "", the new query is kind 0; with "ring"
        // it is kind 1.
        if (state.listener != null) {
            // The earlier call is cancelled before state.listener is replaced, so state.listener
            // always refers to the newest call.
            state.listener.cancel();
        }
        // Kind 0 asks for the first collection's products, kind 1 searches the shop's products.
        state.listener = graphClient.queryGraph(new ProductsQuery(state, TextUtils.isEmpty(state.query) ? 0 : 1));
        state.listener.observeOn(mainThread).subscribe(state.callback);
    }
}
