/*
 * Holds the views of one cart row and turns clicks and quantity picks on that row into cart
 * updates. The constructor sends quantity spinner selections to a type-0
 * SpinnerItemSelectedListener and sends remove-button clicks to this holder. Both paths read the
 * product field, so it must be set before either can fire. A remove click takes the product out of
 * the list in the presenter's k field. It then posts a CartUpdatedMessage with action 2 and the
 * product's old position, which ShoppingCartFragment uses to update its list and totals.
 */
package cart;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.h_2;
import androidx.core.util.i_2;
import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.databinding.ListItemCartProductBinding;
import com.fentazo.auctions.retail.entities.RetailProductDetails;
import com.fentazo.auctions.retail.shop.cart.CartUpdatedMessage;
import com.fentazo.auctions.util.Checks;
import com.braintreepayments.api.models.d_2;

import de.greenrobot.event.EventBus;

import java.util.List;

import spinner.CartSpinnerAdapter;

public final class CartProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final Context context;
    public final ImageView image;
    public final TextView title;
    public final TextView subtitle;
    public final TextView price;
    public final Spinner spinner;
    public final Button removeButton;
    public final i_2 removeListener;
    public final d_2 currency;

    /**
     * Type 0 picks the listener's cart-quantity branch, and passing this lets it read product,
     * price and currency from this holder.
     */
    public final SpinnerItemSelectedListener quantityListener = new SpinnerItemSelectedListener(0, this);

    public CartSpinnerAdapter quantityAdapter;
    public RetailProductDetails product;

    public CartProductViewHolder(@NonNull View v, ListItemCartProductBinding binding, i_2 removeListener, d_2 currency) {
        super(v);
        this.context = v.getContext();
        this.image = binding.include.retailImage;
        this.title = binding.include.retailTitle;
        this.subtitle = binding.include.retailSubtitle;
        this.price = binding.include.retailPrice;
        this.spinner = binding.spinnerQuantity;
        this.quantityAdapter = new CartSpinnerAdapter(context);
        this.spinner.setAdapter(quantityAdapter);
        this.spinner.setOnItemSelectedListener(quantityListener);
        this.removeButton = binding.buttonRemove;
        this.removeButton.setOnClickListener(this);
        this.removeListener = removeListener;
        this.currency = currency;
    }

    @Override
    public final void onClick(View view) {
        if (view == removeButton) {
            // Remove the product from the cart and announce the position it had
            RetailProductDetails product = this.product;
            // The cast relies on removeListener.d holding the ShoppingCartFragment, which the
            // fragment passes in when it builds the i_2.
            h_2 presenter = ((ShoppingCartFragment) removeListener.d).presenter;
            Checks.checkTrue(((List<?>) presenter.k).contains(product));
            // The index must be read before the removal, because the fragment needs it for
            // notifyItemRemoved; removing the third of five products posts position 2.
            int position = ((List<?>) presenter.k).indexOf(product);
            ((List<?>) presenter.k).remove(product);
            CartUpdatedMessage message = new CartUpdatedMessage(2);
            message.position = position;
            EventBus.getDefault().post(message);
        }
    }
}
