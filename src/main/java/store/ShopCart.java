/*
 * Keeps the cart's lines and announces each addition over EventBus, with the changed line and its
 * position.
 */
package store;

import androidx.compose.material.t4_2;

import com.fentazo.auctions.retail.entities.RetailProductDetails;
import com.fentazo.auctions.retail.shop.cart.CartUpdatedMessage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The cart: its lines in the order they were added, and the graph client its checkout is created
 * with.
 */
public final class ShopCart {
    public final List<RetailProductDetails> items = new ArrayList<>();
    public t4_2 graphClient;

    /**
     * A product already in the cart (the same variant) gets one more unit; another becomes a new
     * line. Posts CartUpdatedMessage action 1 with the line.
     */
    public void add(RetailProductDetails product) {
        RetailProductDetails line = null;
        // The loop has no break, so when several lines share the variant id the last one is used.
        // Objects.equals also matches two null ids.
        for (RetailProductDetails item : items) {
            if (Objects.equals(item.getVariantId(), product.getVariantId())) {
                line = item;
            }
        }
        if (line == null) {
            // The caller's object itself becomes the line and keeps its own quantity; later
            // additions raise that same object's quantity.
            line = product;
            items.add(line);
        } else {
            line.setQuantity(line.getQuantity() + 1);
        }
        CartUpdatedMessage message = new CartUpdatedMessage(1);
        // The position is looked up after the add, so a new line reports the last index, for
        // example 2 for a third line.
        message.position = items.indexOf(line);
        message.retailProductDetails = line;
        EventBus.getDefault().post(message);
    }
}
