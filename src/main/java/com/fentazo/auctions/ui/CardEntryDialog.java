/*
 * Collects card fields from a form in an alert dialog, builds a Card, and tokenizes it on a new
 * thread named card-tokenizer. Each outcome after the thread starts is posted back to the main
 * looper. A token leads to UserController.registerCreditCard with the token's card id and payment
 * service. A failure, whether there is no processor or an exception is thrown, reaches the host as
 * a message. The progress dialog shown before the thread starts is left for the host to hide.
 */
package com.fentazo.auctions.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.TokenizedCreditCard;
import com.fentazo.auctions.util.BaseActivity;
import com.fentazo.auctions.util.Card;
import com.fentazo.auctions.util.RegistrationRequestHelper;

import app.controller.UserController;

/**
 * Asks for a new card, has the tenant's card processor tokenize it (a blocking call, so off the
 * main thread), then stores the token on the account through UserController.registerCreditCard,
 * whose job posts RegisterCreditCardSuccessEvent or RegisterCreditCardFailedEvent. A card the
 * processor refuses goes to Host.onCardRegistrationFailed with the processor's message.
 */
public final class CardEntryDialog {

    /**
     * The screen that adds the card.
     */
    public interface Host {
        void onCardRegistrationFailed(String message);
    }

    private final BaseActivity activity;
    private final Host host;
    private final String auctionId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CardEntryDialog(BaseActivity activity, Host host, String auctionId) {
        this.activity = activity;
        this.host = host;
        this.auctionId = auctionId;
    }

    public void show() {
        final View form = LayoutInflater.from(activity).inflate(R.layout.dialog_card_entry, null);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.card_add_title)
                .setView(form)
                .setPositiveButton(R.string.card_add, (dialog, which) -> submit(form))
                .setNegativeButton(R.string.btnCancel, null)
                .show();
    }

    private void submit(View form) {
        final Card card;
        try {
            // Whitespace is removed from the number, so "4242 4242" becomes "42424242"; text has
            // already trimmed every field.
            card = new Card(text(form, R.id.card_number).replaceAll("\\s", ""),
                    Integer.parseInt(text(form, R.id.card_exp_month)),
                    Integer.parseInt(text(form, R.id.card_exp_year)),
                    text(form, R.id.card_cvc),
                    text(form, R.id.card_name));
        } catch (NumberFormatException e) {
            // An empty or non-numeric month or year ends here, reported as an invalid expiry
            // before any progress dialog is shown.
            host.onCardRegistrationFailed(activity.getString(R.string.card_expiry_invalid));
            return;
        }
        activity.showProgressDialog(R.string.progress_adding_card);
        new Thread(() -> {
            try {
                // The blocking tokenization runs here, off the main thread; a null result means
                // there is no processor to tokenize with.
                final TokenizedCreditCard tokenized = RegistrationRequestHelper.createTokenizedCreditCard(card, null, null);
                if (tokenized == null) {
                    fail(activity.getString(R.string.card_no_processor));
                    return;
                }
                // The card carries the processor's card id into the registration.
                card.setId(tokenized.getCardId());
                // Posted so that the registration is started from the main thread, like the host
                // callbacks.
                mainHandler.post(() -> UserController.registerCreditCard(card, auctionId, tokenized.getPaymentService()));
            } catch (Exception e) {
                // Any exception from tokenizing reaches the host with its own message, which may
                // be null.
                fail(e.getMessage());
            }
        }, "card-tokenizer").start();
    }

    private void fail(String message) {
        // Posting keeps the host's UI work on the main thread.
        mainHandler.post(() -> host.onCardRegistrationFailed(message));
    }

    private static String text(View form, int id) {
        return ((EditText) form.findViewById(id)).getText().toString().trim();
    }
}
