/*
 * UserController and the user jobs are driven here, then checked both in the controller's own data
 * and in the server's state(). signInAndRefresh is the common start: it signs in, starts a profile
 * refresh and waits for the refresh event and for the refreshing flag to clear. Results come
 * either from events.await, for work UserController starts itself, or from events.run, for a job
 * the test builds. users is taken from the application in setUp, and tearDown closes the recorder
 * opened there.
 */
package com.fentazo.auctions.svc.job.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fentazo.auctions.StandInServer;
import com.fentazo.auctions.event.DeleteAccountSuccessEvent;
import com.fentazo.auctions.event.DeleteCreditCardSuccessEvent;
import com.fentazo.auctions.event.GetBuyerNumbersSuccessEvent;
import com.fentazo.auctions.event.GetCurrentTimeUtcDismissDialogEvent;
import com.fentazo.auctions.event.GetCurrentTimeUtcShowDialogEvent;
import com.fentazo.auctions.event.GetCurrentTimeUtcSuccessEvent;
import com.fentazo.auctions.event.RegisterCreditCardSuccessEvent;
import com.fentazo.auctions.event.SetupIntentSuccessEvent;
import com.fentazo.auctions.event.UpdateAuctionRegistrationSuccessEvent;
import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.event.UserRegistrationSuccessEvent;
import com.fentazo.auctions.svc.job.GetCurrentTimeUtcJob;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.DeleteAccountRequest;
import com.fentazo.auctions.svc.node.GetCurrentTimeUtcEntry;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.svc.node.UserRegistrationRequest;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.Card;
import com.fentazo.auctions.util.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.controller.UserController;
import de.greenrobot.event.EventBus;
import stub.backend.AuctionsStandInServer;

/**
 * The svc/job/user jobs and the UserController work they back, run through the app's JobManager
 * against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {
    private AuctionsStandInServer server;
    private StandInServer.Events events;
    /**
     * Taken from the application in setUp, so what it holds is the app's own user data, not a copy
     * made for the test.
     */
    private UserController users;

    @Before
    public void setUp() {
        server = StandInServer.ensureStarted();
        events = new StandInServer.Events();
        users = BaseApplication.getAppInstance().getUserController();
    }

    @After
    public void tearDown() {
        events.close();
    }

    /**
     * refreshUserDetails must set profileRefreshing at once, before any reply; the helper then
     * waits for the refresh event and for the flag to go false on the main thread, since later
     * steps read customerDetails and registrations that the refresh fills in.
     */
    private void signInAndRefresh() throws Exception {
        StandInServer.signIn("test@example.com", "secret1");
        users.refreshUserDetails();
        assertTrue(users.profileRefreshing);
        events.await(UserProfileRefreshedEvent.class);
        StandInServer.awaitMain(() -> !users.profileRefreshing);
    }

    @Test
    public void signInAndRefreshGivesTheUsersRegistrationsAndBids() throws Exception {
        // Checked before sign-in, so the test also proves the starting state is signed out.
        assertFalse(AuthController.getInstance().isRegistered());
        signInAndRefresh();
        assertTrue(AuthController.getInstance().isRegistered());
        assertEquals("test@example.com", users.customerDetails.getEmail());
        // The refresh loads registrations per auction: auc-1001 gives paddle 101 and auc-1002
        // none; bids likewise exist for lot-1001-006 but not for lot-1001-001.
        assertEquals("101", users.getRegistration("auc-1001").getPaddle());
        assertTrue(users.isRegisteredForAuction("auc-1001"));
        assertFalse(users.isRegisteredForAuction("auc-1002"));
        assertNotNull(users.getBid("auc-1001", "lot-1001-006"));
        assertNull(users.getBid("auc-1001", "lot-1001-001"));

        // The lot JSON holds only its own row_id and its auction's row_id, so findBidV2 must match
        // the stored bid from these two ids alone.
        final AuctionLotSummaryEntry lot = JsonParser.getInstance().parse(
                "{\"row_id\":\"lot-1001-005\",\"auction\":{\"row_id\":\"auc-1001\"}}", AuctionLotSummaryEntry.class);
        assertEquals("lot-1001-005", UserController.findBidV2(lot).getLotId());

        // clearUserData drops the sign-in as well as the registrations, so both checks below fail
        // if either is kept.
        users.clearUserData();
        assertFalse(AuthController.getInstance().isRegistered());
        assertNull(users.getRegistration("auc-1001"));
    }

    @Test
    public void registerUserSignsUpANewAccount() throws Exception {
        final UserRegistrationRequest request = new UserRegistrationRequest();
        request.email_address = "new@example.com";
        request.password = "secret9";
        request.given_name = "New";
        request.family_name = "Bidder";
        // registerUser is called with null as its last argument; the result arrives as an event
        // whose auth object must carry an access token, and the account must then exist on the
        // server.
        UserController.registerUser(BaseApplication.getAppInstance(), request, null);
        assertNotNull(events.await(UserRegistrationSuccessEvent.class).authObject.getAccessToken());
        assertNotNull(server.state().userByEmail("new@example.com"));
    }

    @Test
    public void processorTypeIsSavedAndFetched() throws Exception {
        final BaseApplication app = BaseApplication.getAppInstance();
        // The saved type is read back locally first; fetchPaymentProcessorType then replaces it
        // with the server's answer, stripe, on the main thread, which awaitMain waits for.
        UserController.saveProcessorType(app, "braintree");
        assertTrue(UserController.isBraintree(app));
        UserController.fetchPaymentProcessorType(app);
        StandInServer.awaitMain(() -> UserController.isStripe(app));
        assertFalse(UserController.isCardConnect(app));
    }

    @Test
    public void setupIntentAndCardRegistration() throws Exception {
        StandInServer.signIn("test@example.com", "secret1");
        UserController.requestSetupIntent();
        // The setup intent's client secret must begin with the seti_ prefix followed by the
        // signed-in customer's id, cust-1001.
        assertTrue(events.await(SetupIntentSuccessEvent.class).clientSecret.startsWith("seti_cust-1001"));

        // The card is parsed from JSON through the app's own JsonParser, so field names follow
        // Card's JSON form.
        final Card card = JsonParser.getInstance().parse("{\"id\":\"card_tok_5556\",\"expMonth\":11,\"expYear\":2032,"
                + "\"name\":\"Test User\",\"addressCountry\":\"US\"}", Card.class);
        UserController.registerCreditCard(card, "auc-1001", "stripe");
        final String cardId = events.await(RegisterCreditCardSuccessEvent.class).creditCard.getId();
        // The customer already holds one card, so registering another gives 2, and deleting the
        // new card's id brings it back to 1.
        assertEquals(2, server.state().users.get("cust-1001").cards.size());

        events.run(new DeleteCreditCardJob(cardId), DeleteCreditCardSuccessEvent.class);
        assertEquals(1, server.state().users.get("cust-1001").cards.size());
    }

    @Test
    public void registrationEntryUpdateAndBuyerNumbers() throws Exception {
        signInAndRefresh();
        // The entry held by the controller is changed and sent back whole; the server must then
        // hold its shipping method for that customer and auction.
        final RegistrationEntry entry = users.getRegistration("auc-1001");
        entry.setShippingMethod("local-pickup");
        events.run(new UpdateRegistrationEntryJob("auc-1001", entry), UpdateAuctionRegistrationSuccessEvent.class);
        assertEquals("local-pickup", server.state().registration("cust-1001", "auc-1001").shippingMethod);

        // GetBuyerNumbersJob is given the current auth token directly, and the signed-in customer
        // has three buyer numbers.
        final int[] numbers = events.run(new GetBuyerNumbersJob(AuthController.getInstance().getAuthToken()), GetBuyerNumbersSuccessEvent.class)
                .buyerNumbers.getNumbers();
        assertEquals(3, numbers.length);
    }

    @Test
    public void deleteAccountRemovesTheUser() throws Exception {
        StandInServer.signIn("other@example.com", "secret2");
        // The request carries true and the account's password, and the user must then be gone from
        // the server by email.
        events.run(new DeleteAccountJob(new DeleteAccountRequest(true, "secret2")), DeleteAccountSuccessEvent.class);
        assertNull(server.state().userByEmail("other@example.com"));
    }

    @Test
    public void serverTimeCheckShowsTheDialogOnlyForAWrongDeviceClock() throws Exception {
        // With the device clock matching the server, the job's success event must lead to the
        // dismiss event, and the show event must never appear.
        events.run(new GetCurrentTimeUtcJob(), GetCurrentTimeUtcSuccessEvent.class);
        StandInServer.awaitMain(() -> events.types().contains(GetCurrentTimeUtcDismissDialogEvent.class));
        assertFalse(events.types().contains(GetCurrentTimeUtcShowDialogEvent.class));

        // The skewed time is written in UTC with milliseconds and a trailing Z, the same form as
        // the date_time the parser reads.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Six hours behind the device clock: 6 * 3600 * 1000 = 21,600,000 ms taken off the current
        // time.
        final String skewed = format.format(new Date(System.currentTimeMillis() - 6 * 3600 * 1000L));
        final GetCurrentTimeUtcEntry entry = JsonParser.getInstance().parse(
                "{\"response\":{\"date_time\":\"" + skewed + "\"}}", GetCurrentTimeUtcEntry.class);
        // Posted straight on the default EventBus with no job, so the same handler that reacts to
        // the job's event must now show the dialog.
        EventBus.getDefault().post(new GetCurrentTimeUtcSuccessEvent(entry));
        StandInServer.awaitMain(() -> events.types().contains(GetCurrentTimeUtcShowDialogEvent.class));
    }
}
