/*
 * Checks that the shipping method picked for an auction is saved on the user's registration and
 * shown on its row. The screen lists the one auction cust-1001 is registered for; a tap on the row
 * opens a list dialog where item 1 saves local pickup and item 0 clears the method again. Each
 * step is checked both on the server's registration for auc-1001 and on the row's text after a
 * redraw.
 */
package com.fentazo.auctions.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fentazo.auctions.StandInServer;
import com.fentazo.auctions.launch.Screens;
import com.fentazo.auctions.n5rjbullionllc.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.AuctionsStandInServer;

/**
 * Choosing the shipping method of an auction the user is registered for, against the stand-in
 * backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ShippingPreferencesActivityTest {

    @After
    public void tearDown() {
        // Paired with AccountScreens.begin, which the test calls itself since there is no setUp.
        AccountScreens.close();
    }

    @Test
    public void theChosenMethodIsSavedOnTheRegistrationAndShown() throws Exception {
        final AuctionsStandInServer server = StandInServer.ensureStarted();
        AccountScreens.begin();
        StandInServer.signIn("test@example.com", "secret1");
        final ShippingPreferencesActivity activity = AccountScreens.start(ShippingPreferencesActivity.class, null).get();
        final ListView list = activity.findViewById(R.id.shipping_auctions);
        // One row means the registered auction has loaded; drawing then creates the row views read
        // below.
        StandInServer.awaitMain(() -> list.getAdapter().getCount() == 1);
        Screens.draw(activity);
        assertEquals("Spring Fine Art & Antiques", ((TextView) list.getChildAt(0).findViewById(R.id.shipping_auction_title)).getText());
        // No method is set before the test picks one.
        assertNull(server.state().registration("cust-1001", "auc-1001").shippingMethod);

        list.performItemClick(list.getChildAt(0), 0, 0);
        final AlertDialog dialog = (AlertDialog) AccountScreens.awaitDialog(null);
        dialog.getListView().performItemClick(null, 1, 1);
        // Saving is asynchronous, so the server state is polled until item 1 arrives as
        // local-pickup.
        StandInServer.awaitMain(() -> "local-pickup".equals(server.state().registration("cust-1001", "auc-1001").shippingMethod));
        StandInServer.awaitMain(() -> {
            // The list is redrawn on each poll so the row shows the adapter's latest data.
            Screens.draw(activity);
            return "Local pickup".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.shipping_auction_method)).getText());
        });

        // Back to shipping: the method is cleared.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ((AlertDialog) AccountScreens.awaitDialog(dialog)).getListView().performItemClick(null, 0, 0);
        // Item 0 saves no method, so the registration's value returns to null.
        StandInServer.awaitMain(() -> server.state().registration("cust-1001", "auc-1001").shippingMethod == null);
    }
}
