/*
 * Shows the user's shipping preferences by hosting a ShippingPreferencesFragment, created with
 * mode argument 0, with the menu drawer disabled. onSummaryAdd is the only AuctionSummaryListener
 * callback that acts: it opens a dialog listing the shipping options for the chosen entry. When a
 * registration update succeeds, the hosted fragment is refreshed.
 */
package com.fentazo.auctions.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fentazo.auctions.AuctionQueryFragment;
import com.fentazo.auctions.AuctionSummaryListener;
import com.fentazo.auctions.ShippingPreferencesFragment;
import com.fentazo.auctions.event.UpdateAuctionRegistrationSuccessEvent;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.util.MenuDrawerActivity;

import java.util.ArrayList;

/***
 *
 * Used to manage the current user's preferred shipping methods. 
 *
 */
public class ShippingPreferencesActivity extends MenuDrawerActivity implements AuctionSummaryListener {

    /**
     * Assigned 0 in the static block below; onCreate passes a literal 0, not this constant.
     */
    public static final int DEFAULT_MODE;

    public ShippingPreferencesFragment shippingFragment;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final int getContentView() {
        return R.layout.activity_base;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.activity_shippingpreferences_title));
        setMenuDrawerEnabled(false);

        final FragmentManager fragmentManager = getSupportFragmentManager();

        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // onCreate always builds a new fragment and replaces the container with it. After
        // recreation, the restored fragment is swapped out, and shippingFragment refers to the new
        // instance.
        final ShippingPreferencesFragment fragment = new ShippingPreferencesFragment();
        final Bundle args = new Bundle();
        args.putInt(AuctionQueryFragment.ARG_MODE, 0);
        fragment.setArguments(args);
        shippingFragment = fragment;
        fragmentTransaction.replace(R.id.fragment, fragment, null);
        fragmentTransaction.commit();
    }

    /**
     * Opened from the account, so no drawer entry is marked.
     */
    @Override
    public final MenuDrawerOption getSelectedMenuDrawerOption() {
        return null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean retval = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up closes this activity instead of opening the drawer.
                finish();
                retval = true;
                break;
            default:
                retval = super.onOptionsItemSelected(item);
                break;
        }

        return retval;
    }

    @Override
    public final void onSummaryAdd(final AuctionSummaryEntry entry) {
        // The dialog lists the shipping options for the entry. Picking one goes to
        // ConfirmActionListener, and cancel goes to AuthDialogClickListener.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.preferred_shipping_method));
        final ConfirmActionListener optionClickListener = new ConfirmActionListener(this, entry, 1);
        // shipping options as the dialog items
        builder.setItems(R.array.shipping_options_array, optionClickListener);
        // cancel button
        final String cancelText = getString(R.string.btnCancel);
        final AuthDialogClickListener cancelListener = new AuthDialogClickListener(this, 4);
        builder.setNegativeButton(cancelText, cancelListener);
        // A pick is handed to ConfirmActionListener together with the entry; Cancel goes to
        // AuthDialogClickListener.
        builder.create().show();
    }

    /**
     * The remaining AuctionSummaryListener callbacks are left empty.
     */
    @Override
    public final void onItemsLoaded(ArrayList items) {
    }
    
    @Override
    public final void onHide() {
    }
    
    @Override
    public final void onRefresh() {
    }
    
    @Override
    public final void onClear() {
    }
    
    @Override
    public final void onSummaryClick(AuctionSummaryEntry entry) {
    }
    
    @Override
    public final void onSummaryRemove(AuctionSummaryEntry entry) {
    }

    public void onEventMainThread(UpdateAuctionRegistrationSuccessEvent event) {
        // Reloads the hosted fragment's data; shippingFragment is set in onCreate, before any
        // event arrives.
        shippingFragment.refresh();
    }
}
