/*
 * Shows the shop's products in a paged list, with a sort spinner, a search field and a cart menu
 * item, all driving the shared RetailRepository. onCreate takes the repository and the ViewStore
 * from the application's ShopComponent, so the loaded products and the paging state outlive the
 * view. onCreateView wires the widgets and starts a load only when the store has no page yet.
 * Sorting, searching and scrolling to the end each start a load and show the loader. The answer
 * arrives as an EventBus message, handled only between onStart and onStop, which updates
 * store.products, refreshes the adapter and hides the loader.
 */
package shopfront;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.adapter.RetailProductAdapter;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.retail.entities.RetailProduct;
import com.fentazo.auctions.retail.shop.product_pager.LoadProductsFailedMessage;
import com.fentazo.auctions.retail.shop.product_pager.LoadProductsSuccessfulMessage;
import com.fentazo.auctions.util.BaseFragment;

import datasource.RetailDataSource;

import de.greenrobot.event.EventBus;

import pager.ViewStore;

import repository.RetailRepository;

import retailui.ProductDetailsFragment;
import retailui.RetailListener;

import sorting.ProductSort;
import sorting.SortDirection;

import store.ShopComponent;

/**
 * The shop front: the products of the shop's first collection, 15 a page, the next page loaded
 * when the list is scrolled to its end; a sort by title or price, either way round; a search of
 * the shop's products; a product opens its details, the menu's cart the cart dialog.
 */
public class ShopFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        TextView.OnEditorActionListener {

    /**
     * The sort spinner's entries, in order: title A-Z, title Z-A, price low-high, price high-low.
     */
    private static final ProductSort[] SORT_KEYS = {ProductSort.TITLE, ProductSort.TITLE, ProductSort.PRICE, ProductSort.PRICE};
    /**
     * Runs parallel to SORT_KEYS: index i of both arrays is spinner position i, so both must keep
     * the length and order of R.array.retail_sort_options. For example, position 3 gives PRICE
     * with DESCENDING.
     */
    private static final SortDirection[] SORT_ORDERS = {SortDirection.ASCENDING, SortDirection.DESCENDING,
            SortDirection.ASCENDING, SortDirection.DESCENDING};

    /**
     * The application-wide shop, taken in onCreate; its retail module supplies the repository and
     * the data source below.
     */
    public ShopComponent shop;
    public RetailRepository repository;
    /**
     * Holds the loaded products and the current page. The adapter shows store.products itself, so
     * the event handlers change that list and then notify the adapter.
     */
    public ViewStore store;
    public EditText searchField;
    public Spinner sortSpinner;
    public RecyclerView productList;
    public TextView emptyText;
    public ProgressBar loader;
    public RetailProductAdapter adapter;

    @Override
    public String getAnalyticsScreenName() {
        return "RetailShop";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        shop = getBaseApplication().getShop();
        repository = shop.retailModule.repository;
        // The cast holds because ShopComponent builds its RetailModule with a RetailDataSource.
        store = ((RetailDataSource) shop.retailModule.dataSource).viewStore;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_retail_shop, container, false);
        getSupportActionBar().setTitle(R.string.menudrawer_retail);
        searchField = view.findViewById(R.id.retail_search_field);
        sortSpinner = view.findViewById(R.id.retail_sort_spinner);
        productList = view.findViewById(R.id.retail_products_list);
        emptyText = view.findViewById(R.id.retail_products_empty);
        loader = view.findViewById(R.id.retail_products_loader);

        // Restores the last query from the repository state before the listener is attached.
        searchField.setText(repository.state.query);
        searchField.setOnEditorActionListener(this);

        ArrayAdapter<CharSequence> sorts = ArrayAdapter.createFromResource(requireContext(),
                R.array.retail_sort_options, android.R.layout.simple_spinner_item);
        sorts.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sortSpinner.setAdapter(sorts);
        // The saved sort is selected before the listener is attached. The spinner's own first
        // selection callback still arrives, but onItemSelected ignores it because that position
        // equals sortPosition().
        sortSpinner.setSelection(sortPosition(), false);
        sortSpinner.setOnItemSelectedListener(this);

        // The fragment is the row click listener, so each row's tag must be the RetailProduct that
        // onClick reads.
        adapter = new RetailProductAdapter(shop.currency, store.products, this, 1);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        productList.setLayoutManager(layoutManager);
        productList.setAdapter(adapter);
        productList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires when the last row is visible: with 15 rows, a last visible index of 14
                // passes because 14 ≥ 14. An empty list also passes, since no visible row gives -1
                // and -1 ≥ -1. When loadNextPage returns false no load started, so the loader is
                // left as it is.
                if (layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1
                        && repository.loadNextPage()) {
                    loader.setVisibility(View.VISIBLE);
                }
            }
        });

        // A null page means nothing has been loaded yet. Otherwise the store's products are
        // already in the adapter and only the empty text needs updating.
        if (store.currentPage == null) {
            loader.setVisibility(View.VISIBLE);
            repository.loadProducts();
        } else {
            showEmptyText();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so a load answer posted while the fragment is stopped is
        // not seen here. The handlers below rely on the views from onCreateView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A first page replaces the list, a next page is added to its end.
     */
    public void onEventMainThread(LoadProductsSuccessfulMessage message) {
        loader.setVisibility(View.GONE);
        // The page kind is read from the repository state, not from the message: a null or empty
        // afterCursor clears the list first. Either kind of page hides the loader and recomputes
        // the empty text.
        if (TextUtils.isEmpty(repository.state.afterCursor)) {
            store.products.clear();
        }
        store.products.addAll(message.items);
        adapter.notifyDataSetChanged();
        showEmptyText();
    }

    public void onEventMainThread(LoadProductsFailedMessage message) {
        // A failed load leaves store.products and the adapter untouched; only the loader is hidden
        // and the message text shown.
        loader.setVisibility(View.GONE);
        Toast.makeText(getContext(), message.text, Toast.LENGTH_SHORT).show();
    }

    private void showEmptyText() {
        // Visible only while store.products holds nothing.
        emptyText.setVisibility(store.products.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private int sortPosition() {
        // Finds the spinner position whose key and order both match the repository's sort config
        // by identity; for example, TITLE with DESCENDING gives 1. With no match, such as a null
        // config value, position 0 is used.
        for (int i = 0; i < SORT_KEYS.length; i++) {
            if (SORT_KEYS[i] == repository.dataSource.sortConfig.sortKey
                    && SORT_ORDERS[i] == repository.dataSource.sortConfig.sortOrder) {
                return i;
            }
        }
        return 0;
    }

    /**
     * A product row opens the product's details.
     */
    @Override
    public void onClick(View v) {
        // The row's tag is its product. The activity must implement RetailListener, or the cast
        // throws.
        RetailProduct product = (RetailProduct) v.getTag();
        ((RetailListener) requireActivity()).replaceFragment(ProductDetailsFragment.newInstance(product.getId()));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reselecting the current sort, including the spinner's first callback, starts no load.
        if (position != sortPosition()) {
            loader.setVisibility(View.VISIBLE);
            repository.sort(SORT_KEYS[position], SORT_ORDERS[position]);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action runs a search; returning false for any other action
        // leaves it to default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        loader.setVisibility(View.VISIBLE);
        // Surrounding spaces are dropped, so "  coins " is searched as "coins". The result comes
        // back as a load message, the same as a page.
        repository.search(v.getText().toString().trim());
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_retail, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The cart item opens the activity's cart dialog and consumes the event.
        if (item.getItemId() == R.id.action_cart) {
            ((RetailListener) requireActivity()).showCartDialog();
            return true;
        }
        // Any other item goes to the base fragment.
        return super.onOptionsItemSelected(item);
    }
}
