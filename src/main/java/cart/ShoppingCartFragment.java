/*
 * Runs the cart screen: a list built on the presenter's k list, an item count, totals, an optional
 * disclaimer link and a proceed button. onAttach takes the presenter and currency from the shop
 * component, and onCreateView binds the views and builds the adapter on that same list. While
 * started, the fragment reacts to CartUpdatedMessage and checkout-result events from EventBus.
 * Actions 2 and 4 come from rows: each refreshes the parts of the screen it changes. Proceed stays
 * disabled while the list is empty or a checkout load is running.
 */
package cart;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.h_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.i_2;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.adapter.RetailProductAdapter;
import com.fentazo.auctions.databinding.FragmentShoppingCartBinding;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.retail.entities.RetailProductDetails;
import com.fentazo.auctions.retail.shop.cart.CartUpdatedMessage;
import com.fentazo.auctions.retail.shop.cart.load_checkout_url.LoadCheckoutFailedMessage;
import com.fentazo.auctions.retail.shop.cart.load_checkout_url.LoadCheckoutSuccessfulMessage;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.Checks;
import com.fentazo.auctions.util.CurrencyUtils;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.ShareUtils;
import com.braintreepayments.api.models.d_2;

import de.greenrobot.event.EventBus;

import java.util.List;

import store.ShopComponent;

public class ShoppingCartFragment extends BaseFragment implements View.OnClickListener {

    public h_2 presenter;
    public RecyclerView cartList;
    public ConstraintLayout disclaimerContainer;
    public TextView disclaimerLink;
    public TextView itemCountText;
    public TextView subtotalText;
    public TextView totalText;
    public Button proceedButton;
    public ProgressBar progressBar;
    public RetailProductAdapter adapter;

    public d_2 currency;

    @Override
    public final String getAnalyticsScreenName() {
        return null;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        ShopComponent component = getBaseApplication().getShop();
        // Each field is filled only while still null, so a fragment attached again keeps the
        // presenter and currency it already had.
        if (this.presenter == null) {
            this.presenter = component.presenter;
        }
        if (this.currency == null) {
            // The shop component must have its currency before this fragment attaches, since the
            // adapter and updateTotals both use it.
            Checks.checkNonNull(component.currency, "Must be called after shop initialization");
            this.currency = component.currency;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentShoppingCartBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_shopping_cart, container, false, null);
        getSupportActionBar().setTitle(R.string.shopping_cart);
        disclaimerContainer = binding.containerDisclaimer;
        disclaimerLink = binding.disclaimerLink;
        String retailCartHeaderUrl = DefaultBuildRules.getInstance().getRetailCartHeaderUrl();
        String retailCartHeaderUrlTitle = DefaultBuildRules.getInstance().getRetailCartHeaderUrlTitle();
        // The disclaimer shows only when both the URL and its title are non-empty; if either is
        // missing, the container is hidden and the link gets no click listener.
        if (!TextUtils.isEmpty(retailCartHeaderUrl) && !TextUtils.isEmpty(retailCartHeaderUrlTitle)) {
            disclaimerContainer.setVisibility(View.VISIBLE);
            disclaimerLink.setText(getString(R.string.cart_disclaimer_link_stencil, retailCartHeaderUrlTitle));
            disclaimerLink.setOnClickListener(this);
        } else {
            disclaimerContainer.setVisibility(View.GONE);
        }
        itemCountText = binding.retailShoppingCartHeader;
        // Must come after the assignment above, because updateItemCount writes to itemCountText.
        updateItemCount();

        cartList = binding.retailCartList;
        d_2 currencyFormat = currency;

        @SuppressWarnings("unchecked") List<RetailProductDetails> products = (List<RetailProductDetails>) presenter.k;
        // The i_2 carries this fragment, which CartProductViewHolder.onClick reaches through
        // removeListener.d to get the presenter.
        i_2 removeListener = new i_2(14, this);
        adapter = new RetailProductAdapter(currencyFormat, products, removeListener, 2);

        cartList.setLayoutManager(new LinearLayoutManager(getContext()));
        cartList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        cartList.setNestedScrollingEnabled(false);
        cartList.setAdapter(adapter);

        subtotalText = binding.subtotalValue;
        totalText = binding.totalValue;
        proceedButton = binding.buttonProceed;
        proceedButton.setOnClickListener(this);
        updateTotals();
        //noinspection unchecked
        proceedButton.setEnabled(!((List<RetailProductDetails>) presenter.k).isEmpty());
        progressBar = binding.loader;
        return binding.getRoot();
    }

    @Override
    public final void onClick(View v) {
        if (v == proceedButton) {
            // The loader shows and the button stays disabled until a LoadCheckoutFailedMessage or
            // LoadCheckoutSuccessfulMessage arrives, so a second tap cannot start another load.
            progressBar.setVisibility(View.VISIBLE);
            proceedButton.setEnabled(false);
            presenter.E();
        } else if (v == disclaimerLink) {
            String retailCartHeaderUrl = DefaultBuildRules.getInstance().getRetailCartHeaderUrl();
            ShareUtils.openInExternalBrowser(getActivity(), retailCartHeaderUrl);
        }
    }

    /**
     * EventBus calls this on the main thread, and only between onStart and onStop, so messages
     * posted while the fragment is stopped are not handled here.
     */
    public void onEventMainThread(CartUpdatedMessage message) {
        // 2: an item was removed from the cart, 4: an item's quantity changed
        switch (message.action) {
            case 2:
                // message.position is the index the product had before removal; the list has
                // already shrunk, so the count and totals below read the new size.
                adapter.notifyItemRemoved(message.position);
                updateItemCount();
                updateTotals();
                //noinspection unchecked
                proceedButton.setEnabled(!((List<RetailProductDetails>) presenter.k).isEmpty());
                break;
            case 4:
                // A quantity change leaves the list size unchanged, so only the totals are
                // refreshed.
                updateTotals();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop ties event handling to the started state,
        // which begins after onCreateView has bound the views the handlers update.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public final void updateItemCount() {
        // With three products in presenter.k, the header is number_items formatted with 3.
        itemCountText.setText(getString(
                R.string.number_items,
                ((List<?>) presenter.k).size()
        ));
    }

    public final void updateTotals() {
        // Subtotal and total both show presenter.O() formatted with currency.a.
        subtotalText.setText(CurrencyUtils.formatPriceString(presenter.O().toString(), currency.a));
        totalText.setText(CurrencyUtils.formatPriceString(presenter.O().toString(), currency.a));
    }

    public void onEventMainThread(LoadCheckoutFailedMessage message) {
        // Failure and success end the same way: the loader is hidden and proceed can be pressed
        // again.
        progressBar.setVisibility(View.GONE);
        proceedButton.setEnabled(true);
    }

    public void onEventMainThread(LoadCheckoutSuccessfulMessage message) {
        progressBar.setVisibility(View.GONE);
        proceedButton.setEnabled(true);
    }
}
