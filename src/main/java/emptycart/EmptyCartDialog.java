/*
 * Builds an alert dialog with a title, a message and two buttons. Only the positive button has
 * this fragment as its listener, so onClick runs only for browsing, and the negative button just
 * closes the dialog. The click posts a message on EventBus's default bus and leaves navigation to
 * whoever subscribes.
 */
package emptycart;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.retail.ui.dialogs.DialogEmptyCart$BrowseRetailMessage;

import de.greenrobot.event.EventBus;

/**
 * Tells that the cart is empty and offers to browse the shop, which posts
 * DialogEmptyCart$BrowseRetailMessage.
 */
public class EmptyCartDialog extends DialogFragment implements DialogInterface.OnClickListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.shopping_cart)
                .setMessage(R.string.retail_cart_empty)
                .setPositiveButton(R.string.retail_browse_shop, this)
                .setNegativeButton(R.string.retail_close, null)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The message is posted without checking which, because only the positive button routes
        // here; AlertDialog then dismisses itself after the click.
        EventBus.getDefault().post(new DialogEmptyCart$BrowseRetailMessage());
    }
}
