/*
 * Dialog fragment that reads the shop component from the application, shows the cart's item count
 * and formatted subtotal, and on the positive button posts a go-to-cart event on the default event
 * bus.
 */
package cartdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.retail.ui.dialogs.GoToCartMessage;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.CurrencyUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import store.ShopComponent;

/**
 * Sums up the cart (its number of items and subtotal) and offers to open it, which posts
 * GoToCartMessage, or to go on shopping.
 */
public class CartDialog extends DialogFragment implements DialogInterface.OnClickListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ShopComponent shop = BaseApplication.get(getActivity()).getShop();
        // The subtotal is the presenter's O() value as a string, formatted with the shop
        // currency's a.
        String subtotal = CurrencyUtils.formatPriceString(shop.presenter.O().toString(), shop.currency.a);
        // The negative button has no listener, so continuing to shop only closes the dialog; the
        // item count is the size of the presenter's k, cast to a list.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.shopping_cart)
                .setMessage(getString(R.string.retail_cart_summary,
                        getString(R.string.number_items, ((List<?>) shop.presenter.k).size()), subtotal))
                .setPositiveButton(R.string.retail_go_to_cart, this)
                .setNegativeButton(R.string.retail_continue_shopping, null)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EventBus.getDefault().post(new GoToCartMessage());
    }
}
