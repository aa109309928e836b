/*
 * A spinner adapter that lists the quantities a cart line can take as Integer items, in ascending
 * order.
 */
package spinner;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The quantities a cart line can be set to, 1 to MAX_QUANTITY; each item is an Integer.
 */
public final class CartSpinnerAdapter extends ArrayAdapter<Integer> {
    public static final int MAX_QUANTITY = 10;

    public CartSpinnerAdapter(Context context) {
        super(context, android.R.layout.simple_spinner_item);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Spinner position p holds quantity p + 1: position 0 is 1 and position 9 is MAX_QUANTITY.
        for (int quantity = 1; quantity <= MAX_QUANTITY; quantity++) {
            add(quantity);
        }
    }
}
