/*
 * Exercises UserAccountEditActivity with cust-1001 signed in: setUp starts the screen and waits
 * until the profile name shows, and each test works one part of it and checks the server's copy of
 * the user. Address edits are read back through shippingAddress(), card changes through the user's
 * cards list, and addCard fills and confirms the add-card dialog for the card test. The country
 * test runs SelectCountryActivity by hand and feeds its result back, because Robolectric only
 * records the activity the screen asks to start.
 */
package com.fentazo.auctions.ui;

import static com.fentazo.auctions.ui.AccountScreens.awaitDialog;
import static com.fentazo.auctions.ui.AccountScreens.awaitText;
import static com.fentazo.auctions.ui.AccountScreens.pressOk;
import static com.fentazo.auctions.ui.AccountScreens.tap;
import static com.fentazo.auctions.ui.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.fentazo.auctions.StandInServer;
import com.fentazo.auctions.launch.Screens;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.util.BaseApplication;
import com.google.gson.JsonObject;
import com.stripe.android.Stripe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.controller.UserController;
import stub.backend.AuctionsStandInServer;

/**
 * The profile screen against the stand-in backend: the profile, the shipping address (with the
 * country picker), adding a card through the billing stand-in and deleting one.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAccountEditActivityTest {
    private AuctionsStandInServer server;
    /**
     * Kept so a test can re-create the screen; activity is then reassigned from it.
     */
    private ActivityController<UserAccountEditActivity> controller;
    private UserAccountEditActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.ensureStarted();
        AccountScreens.begin();
        StandInServer.signIn("test@example.com", "secret1");
        controller = AccountScreens.start(UserAccountEditActivity.class, null);
        activity = controller.get();
        // The name appears once the profile has loaded, so every test starts from a filled screen.
        awaitText(activity, "Test User");
    }

    @After
    public void tearDown() {
        // Card approval is switched back off after every test, so each test starts with cards
        // being declined, which the decline test relies on for its first card.
        Stripe.setCardsApproved(false);
        AccountScreens.close();
    }

    private JsonObject shippingAddress() {
        // The address with id addr-2 among the user's addresses, as the server currently holds it.
        return server.state().byId(server.state().users.get("cust-1001").addresses, "addr-2");
    }

    @Test
    public void showsTheProfileWithItsAddressAndCards() {
        // Profile text is on the screen before any draw, while the card row only appears after
        // drawing.
        final String texts = Screens.texts(activity).toString();
        assertTrue(texts, texts.contains("test@example.com"));
        assertTrue(texts, texts.contains("+1 555 0100"));
        assertTrue(texts, texts.contains("99 Commerce Ave, Springfield 62702, United States"));
        Screens.draw(activity);
        assertTrue(Screens.texts(activity).contains("Visa **** **** **** 4242"));
    }

    @Test
    public void aBadPostalCodeIsRefusedBeforeSendingAndAGoodOneIsSavedAfterRecreation() throws Exception {
        tap(activity, R.id.account_edit_address);
        StandInServer.awaitMain(() -> activity.findViewById(R.id.address_postal_code) != null);
        // A four-digit code fails the check on Save, so the field gets an error and the server
        // keeps 62702.
        type(activity, R.id.address_postal_code, "6270");
        tap(activity, R.id.edit_shipping_address_save);
        assertNotNull(((EditText) activity.findViewById(R.id.address_postal_code)).getError());
        assertEquals("62702", shippingAddress().get("postal_code").getAsString());

        // The screen is re-created (say, rotated) while the address is edited; Save still saves.
        controller.recreate();
        // Re-creation gives a new activity instance, so the reference is refreshed and the edit
        // form awaited again.
        activity = controller.get();
        StandInServer.awaitMain(() -> activity.findViewById(R.id.address_postal_code) != null);
        type(activity, R.id.address_line1, "12 Harbour Road");
        type(activity, R.id.address_postal_code, "62704");
        tap(activity, R.id.edit_shipping_address_save);
        // The save reaches the server asynchronously; once the postal code is there, the street
        // line was saved with it.
        StandInServer.awaitMain(() -> "62704".equals(shippingAddress().get("postal_code").getAsString()));
        assertEquals("12 Harbour Road", shippingAddress().get("street_address").getAsString());
        // The summary joins street, city, postal code and country, in the same shape the profile
        // test reads.
        awaitText(activity, "12 Harbour Road, Springfield 62704, United States");
    }

    @Test
    public void theCountryPickedOnItsScreenIsSavedWithTheAddress() throws Exception {
        tap(activity, R.id.account_edit_address);
        StandInServer.awaitMain(() -> activity.findViewById(R.id.txtCountry) != null);
        tap(activity, R.id.txtCountry);
        // Robolectric only records this request; the picker is started from its intent and its
        // result handed back below.
        final ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectCountryActivity.class.getName(), request.intent.getComponent().getClassName());

        final SelectCountryActivity picker = AccountScreens.start(SelectCountryActivity.class, request.intent).get();
        type(picker, R.id.country_search, "canad");
        final ListView countries = picker.findViewById(R.id.country_list);
        // The search narrows the country list to a single entry before it is picked.
        StandInServer.awaitMain(() -> countries.getAdapter().getCount() == 1);
        countries.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        final Intent result = shadowOf(picker).getResultIntent();
        assertEquals("CA", result.getStringExtra(SelectCountryActivity.KEY_COUNTRY_CODE));

        // Delivering the result puts the picked country on the address form.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertTrue(Screens.texts(activity).contains("Canada"));
        // Canadian postal codes have their own format.
        type(activity, R.id.address_postal_code, "62704");
        tap(activity, R.id.edit_shipping_address_save);
        // With Canada chosen, the five-digit code is refused with an error and nothing is sent.
        assertNotNull(((EditText) activity.findViewById(R.id.address_postal_code)).getError());
        type(activity, R.id.address_postal_code, "K1A0B1");
        tap(activity, R.id.edit_shipping_address_save);
        StandInServer.awaitMain(() -> "CA".equals(shippingAddress().get("country_code").getAsString()));
        // The server holds the code in the spaced form, as
        // ValidateUtil.validateAndFormatPostalCodeForCanada gives it in FormatsTest.
        assertEquals("K1A 0B1", shippingAddress().get("postal_code").getAsString());
    }

    /**
     * Opens the add-card dialog, fills the given number with a fixed expiry, CVC and name, then
     * confirms it.
     */
    private void addCard(String number) throws InterruptedException {
        tap(activity, R.id.account_add_card);
        final Dialog form = awaitDialog(null);
        ((EditText) form.findViewById(R.id.card_number)).setText(number);
        ((EditText) form.findViewById(R.id.card_exp_month)).setText("10");
        ((EditText) form.findViewById(R.id.card_exp_year)).setText("2031");
        ((EditText) form.findViewById(R.id.card_cvc)).setText("123");
        ((EditText) form.findViewById(R.id.card_name)).setText("Test User");
        pressOk(form);
    }

    @Test
    public void aCardTheProcessorDeclinesIsNotAddedAndTheMessageShows() throws Exception {
        // Waits until the app reports Stripe as its processor, since the added cards go through
        // it.
        StandInServer.awaitMain(() -> UserController.isStripe(BaseApplication.getAppInstance()));
        addCard("4000000000000002");
        awaitText(activity, "Your card was declined.");
        // The user keeps only the card that existed before the test.
        assertEquals(1, server.state().users.get("cust-1001").cards.size());

        // Once approval is on, the next card goes through and is appended as the user's second
        // card.
        Stripe.setCardsApproved(true);
        addCard("5555555555554444");
        StandInServer.awaitMain(() -> server.state().users.get("cust-1001").cards.size() == 2);
        final JsonObject card = server.state().users.get("cust-1001").cards.get(1);
        assertEquals("stripe", card.get("payment_service").getAsString());
        assertEquals("4444", card.get("last_four_digits").getAsString());
        assertEquals("MasterCard", card.get("brand").getAsString());
    }

    @Test
    public void aCardIsDeletedFromItsRow() throws Exception {
        final ListView cards = activity.findViewById(R.id.account_cards);
        Screens.draw(activity);
        // Tapping the row's edit area asks for confirmation; OK deletes the card on the server,
        // after which the list empties.
        cards.getChildAt(0).findViewById(R.id.account_info_edit_c_card_info_layout).performClick();
        pressOk(awaitDialog(null));
        StandInServer.awaitMain(() -> server.state().users.get("cust-1001").cards.isEmpty());
        StandInServer.awaitMain(() -> cards.getAdapter().getCount() == 0);
    }
}
