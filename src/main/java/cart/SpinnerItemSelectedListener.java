/*
 * Serves both a cart row and an address field, chosen by type. The cart branch pushes the chosen
 * quantity into the row's product, redraws its price and posts a CartUpdatedMessage with action 4.
 * ShoppingCartFragment answers that message by recomputing totals.
 */
package cart;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fentazo.auctions.retail.shop.cart.CartUpdatedMessage;
import com.fentazo.auctions.ui.widget.AddressView;
import com.fentazo.auctions.util.DefaultBuildRules;

import de.greenrobot.event.EventBus;

/**
 * Type 0 updates the quantity of a cart item; any other type upper-cases the selected item of an
 * address field.
 */
public final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int type;
    public final Object target;

    /**
     * @param selectedItemView May be null
     */
    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View selectedItemView, int position, long id) {
        switch (type) {
            case 0: {
                CartProductViewHolder holder = (CartProductViewHolder) this.target;
                // The cast unboxes the item, so the spinner adapter's items must be Integers.
                int quantity = (int) adapterView.getItemAtPosition(position);
                // Picking the quantity the product already has, as a spinner's first selection
                // can, changes nothing and posts nothing.
                if (quantity != holder.product.getQuantity()) {
                    holder.product.setQuantity(quantity);
                    TextView priceText = holder.price;
                    priceText.setText(holder.currency.f(
                            priceText.getContext(),
                            holder.product.getUnitPrice(),
                            false,
                            holder.product.getTotalPrice()
                    ));

                    CartUpdatedMessage message = new CartUpdatedMessage(4);
                    message.retailProductDetails = holder.product;
                    EventBus.getDefault().post(message);
                }
                return;
            }
            default:
                // Upper-casing needs a row view, an address field from bidder registration and the
                // build feature turned on; the cast assumes the selected row is a TextView.
                if (selectedItemView != null && ((AddressView) target).isFromBidderRegistrationScreen()
                        && DefaultBuildRules.getInstance().isFeatureEnableUppercaseAuctionRegistrationFields()) {
                    ((TextView) selectedItemView).setAllCaps(true);
                }
                return;
        }
    }

    public SpinnerItemSelectedListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
