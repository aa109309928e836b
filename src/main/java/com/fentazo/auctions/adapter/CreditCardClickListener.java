/*
 * An instance holds the adapter, the card and the mode, so onClick needs no position lookup; the
 * adapter's items and context are read at click time.
 */
package com.fentazo.auctions.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.fentazo.auctions.ConfirmDialogClickListener;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.CreditCardEntry;
import com.fentazo.auctions.ui.BidderRegistrationActivity;

import java.util.List;

/**
 * Clicks on a card row of MixedItemAdapter. Mode 0 (the radio) makes the card the preferred one;
 * mode 1 (the edit label) asks to delete the card, from the bidder registration screen
 * (ConfirmDialogClickListener 3) or the account screen (ConfirmDialogClickListener 4).
 */
public final class CreditCardClickListener implements View.OnClickListener {
    public final MixedItemAdapter adapter;
    public final CreditCardEntry entry;
    public final int mode;

    public CreditCardClickListener(MixedItemAdapter adapter, CreditCardEntry entry, int mode) {
        this.adapter = adapter;
        this.entry = entry;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                // Every item is cast to CreditCardEntry, so the adapter's items must all be cards;
                // the identity test leaves exactly one card, this entry, preferred and clears the
                // rest.
                for (Object item : (List<?>) adapter.items) {
                    ((CreditCardEntry) item).setPreferred(item == entry);
                }
                // Redraws all rows so the radios show the new choice.
                adapter.notifyDataSetChanged();
                return;
            }
            // Any mode other than 0 reaches the delete prompt, not just mode 1.
            default: {
                // 3 inside BidderRegistrationActivity, 4 for any other context; nothing is deleted
                // unless the positive button is pressed.
                final int actionType = adapter.context instanceof BidderRegistrationActivity ? 3 : 4;
                new AlertDialog.Builder(adapter.context)
                        .setMessage(adapter.context.getString(R.string.delete_card_confirm, entry.getCardInfo()))
                        .setPositiveButton(R.string.delete_card, new ConfirmDialogClickListener(actionType, adapter.context, entry.getCardId()))
                        .setNegativeButton(R.string.btnCancel, null)
                        .show();
            }
        }
    }
}
