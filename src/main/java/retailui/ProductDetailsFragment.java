/*
 * Shows one product's details and lets the user add it to the cart. onCreateView either redraws
 * from the details kept in the field or asks the repository to load them. The answer comes back as
 * a bus message, received only between onStart and onStop, and show fills the views. Both the add
 * button and the cart menu item open the cart dialog through the activity, which must implement
 * RetailListener.
 */
package retailui;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.retail.entities.RetailProductDetails;
import com.fentazo.auctions.retail.shop.load_product_details.LoadRetailProductDetailsFailedMessage;
import com.fentazo.auctions.retail.shop.load_product_details.LoadRetailProductDetailsSuccessfulMessage;
import com.fentazo.auctions.util.BaseFragment;

import de.greenrobot.event.EventBus;

import store.ShopComponent;

/**
 * A product's details, loaded from the storefront by the id in the "key_product_id" argument:
 * images, title, price, description, and a button that adds it to the cart and shows the cart
 * dialog.
 */
public class ProductDetailsFragment extends BaseFragment implements View.OnClickListener {
    public static final String KEY_PRODUCT_ID = "key_product_id";

    public ShopComponent shop;
    /**
     * Kept across view rebuilds, so a new view is filled from it without loading again.
     */
    public RetailProductDetails details;
    public ProgressBar loader;
    public ImageView image;
    public TextView title;
    public TextView price;
    public TextView description;
    public TextView unavailable;
    public Button addToCart;

    /**
     * The id travels in the arguments, so it survives the system recreating the fragment.
     */
    public static ProductDetailsFragment newInstance(String productId) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY_PRODUCT_ID, productId);
        ProductDetailsFragment fragment = new ProductDetailsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public String getAnalyticsScreenName() {
        return "RetailProductDetails";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The application's shop, which supplies the repository, the currency and the cart.
        shop = getBaseApplication().getShop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_retail_product_details, container, false);
        loader = view.findViewById(R.id.retail_details_loader);
        image = view.findViewById(R.id.retail_details_image);
        title = view.findViewById(R.id.retail_details_title);
        price = view.findViewById(R.id.retail_details_price);
        description = view.findViewById(R.id.retail_details_description);
        unavailable = view.findViewById(R.id.retail_details_unavailable);
        addToCart = view.findViewById(R.id.retail_details_add_to_cart);
        addToCart.setOnClickListener(this);
        if (details != null) {
            show();
        } else {
            // This only starts the request; the result arrives as one of the bus messages handled
            // below.
            shop.retailModule.repository.loadProductDetails(requireArguments().getString(KEY_PRODUCT_ID));
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered from onStart to onStop, so messages posted while the fragment is stopped do
        // not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(LoadRetailProductDetailsSuccessfulMessage message) {
        // The bus delivers details for every product requested, so only the answer for this
        // fragment's id is kept and shown.
        if (message.details.getId().equals(requireArguments().getString(KEY_PRODUCT_ID))) {
            details = message.details;
            show();
        }
    }

    public void onEventMainThread(LoadRetailProductDetailsFailedMessage message) {
        // The failure message carries no id, so any failed details load hides the loader and shows
        // its text here.
        loader.setVisibility(View.GONE);
        Toast.makeText(getContext(), message.text, Toast.LENGTH_SHORT).show();
    }

    private void show() {
        // Needs details to be set; it is called from onCreateView and after a matching answer.
        loader.setVisibility(View.GONE);
        getSupportActionBar().setTitle(details.getTitle());
        title.setText(details.getTitle());
        price.setText(shop.currency.f(getContext(), details.getUnitPrice(), true, details.getUnitPrice()));
        // A null description becomes "", so Html.fromHtml always receives a string.
        description.setText(Html.fromHtml(details.getDescriptionHtml() != null ? details.getDescriptionHtml() : ""));
        // Only the first image URL is loaded; with no URLs, the image view is left as it was.
        if (!details.getImageUrls().isEmpty()) {
            Glide.with(this).load(details.getImageUrls().get(0)).into(image);
        }
        // An unavailable product keeps its button visible but disabled, and the unavailable label
        // is shown.
        unavailable.setVisibility(details.isAvailable() ? View.GONE : View.VISIBLE);
        addToCart.setEnabled(details.isAvailable());
        addToCart.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The cast below throws ClassCastException if the host activity does not implement
        // RetailListener.
        if (v == addToCart) {
            shop.cart.add(details);
            ((RetailListener) requireActivity()).showCartDialog();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_retail, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_cart) {
            ((RetailListener) requireActivity()).showCartDialog();
            return true;
        }
        // Other menu items go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
