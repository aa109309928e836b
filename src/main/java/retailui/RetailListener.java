/*
 * Lets retail fragments ask the hosting activity to swap in another fragment or to open the cart
 * dialog.
 */
package retailui;

import com.fentazo.auctions.util.BaseFragment;

/**
 * The retail screen as its fragments see it: it shows another retail fragment in its container
 * and the cart dialog.
 */
public interface RetailListener {
    void replaceFragment(BaseFragment fragment);

    void showCartDialog();
}
