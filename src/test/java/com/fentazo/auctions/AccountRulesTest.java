/*
 * Covers three account rules under Robolectric. The processor type saved through UserController is
 * application state read when a card is tokenized, and EncryptionUtils' raw-key derivation and
 * round trip use a 32-character key. IdentificationReferencesView keeps its edit fields, view
 * model, JSON output and read-only copy in step once the main looper has run.
 */
package com.fentazo.auctions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.TextView;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.TokenizedCreditCard;
import com.fentazo.auctions.ui.widget.IdentificationReferencesView;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.Card;
import com.fentazo.auctions.util.EncryptionUtils;
import com.fentazo.auctions.util.RegistrationRequestHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import app.controller.UserController;

/**
 * The rules the account screens rest on: which token reaches which card processor, the key the
 * stored secrets are encrypted with, and the two-way binding of the identification references.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Test
    public void braintreeGetsTheNonceAndCardConnectTheGrant() throws Exception {
        final BaseApplication app = BaseApplication.getAppInstance();
        final Card card = new Card("4111111111111111", 1, 2030, "123", "Test User");
        // The saved type is read when the card is created, so the same inputs give a different
        // card id after the type changes.
        UserController.saveProcessorType(app, "braintree");
        TokenizedCreditCard tokenized = RegistrationRequestHelper.createTokenizedCreditCard(card, "nonce-1", "grant-1");
        assertEquals("braintree", tokenized.getPaymentService());
        assertEquals("nonce-1", tokenized.getCardId());

        UserController.saveProcessorType(app, "cardconnect");
        tokenized = RegistrationRequestHelper.createTokenizedCreditCard(card, "nonce-1", "grant-1");
        assertEquals("grant-1", tokenized.getCardId());
    }

    @Test
    public void secretsAreKeyedWithBothEndsOfTheKeyAndComeBack() throws Exception {
        final byte[] key = "0123456789abcdefghijklmnopqrstuv".getBytes(StandardCharsets.UTF_8);
        // From a 32-byte key, getRawKey(key, 16, 1) yields the first 8 bytes "01234567" followed
        // by the last 8 bytes "opqrstuv", 16 bytes in all.
        assertArrayEquals("01234567opqrstuv".getBytes(StandardCharsets.UTF_8), EncryptionUtils.getRawKey(key, 16, 1));

        final String encrypted = EncryptionUtils.encrypt("0123456789abcdefghijklmnopqrstuv", "card 4242");
        // The same text under the same key encrypts differently each time, so ciphertexts cannot
        // be compared for equality; decrypt still restores the text.
        assertNotEquals(encrypted, EncryptionUtils.encrypt("0123456789abcdefghijklmnopqrstuv", "card 4242"));
        assertEquals("card 4242", EncryptionUtils.decrypt("0123456789abcdefghijklmnopqrstuv", encrypted));
    }

    @Test
    public void identificationReferencesAreTwoWayBound() {
        // A Robolectric-built activity gives the view a context and window to attach to as
        // content.
        final android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        final IdentificationReferencesView view = new IdentificationReferencesView(screen);
        screen.setContentView(view);
        final JsonObject stored = new JsonObject();
        stored.addProperty("bank_name", "First Bank");
        stored.addProperty("requested_bidding_limit", "25000");
        // loadJson fills the fields from the keys bank_name and requested_bidding_limit.
        view.loadJson(stored);
        final TextView bankName = view.findViewById(R.id.txtBankName);
        assertEquals("First Bank", bankName.getText().toString());

        bankName.setText("Second Bank");
        // Idling the main looper lets any posted binding work run before the view model and JSON
        // are read.
        ShadowLooper.idleMainLooper();
        assertEquals("Second Bank", view.getViewModel().getBankName());
        assertEquals("Second Bank", view.getDataAsJson().get("bank_name").getAsString());
        // The read-only copy follows the edit field.
        final TextView copy = (TextView) ((android.view.ViewGroup) view.findViewById(R.id.layoutView)).getChildAt(9);
        assertEquals("Second Bank", copy.getText().toString());
        // The untouched limit keeps its loaded value, so editing one field leaves the others in
        // the JSON as they were.
        assertEquals("25000", view.getDataAsJson().get("requested_bidding_limit").getAsString());
    }
}
