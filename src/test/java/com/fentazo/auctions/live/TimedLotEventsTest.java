/*
 * Robolectric tests of a timed lot's page, ItemReviewSinglePaneActivity, with TimedAuctionService
 * following the event socket that the live-auction server serves. setUp resets the servers through
 * LiveStandIn, signs in and loads the tenant settings. openLotClosingIn then moves the sale so
 * that lot 5 closes when a test needs, loads the lot, opens its page and runs the service the page
 * starts. Tests make the other bidder bid through the backend's REST call and poll the page's
 * labels on the main thread for outbid notices, late-bid extensions, the countdown and a sign-in
 * made after the socket opened.
 */
package com.fentazo.auctions.live;

import static com.fentazo.auctions.StandInServer.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fentazo.auctions.LotItemReviewFragment;
import com.fentazo.auctions.StandInServer;
import com.fentazo.auctions.event.LotDetailsResponseEvent;
import com.fentazo.auctions.event.TenantResponseEvent;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.api.timed.TimedAuctionService;
import com.fentazo.auctions.svc.job.PaymentProcessorTypeJob;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.ui.ItemReviewBaseActivity;
import com.fentazo.auctions.ui.ItemReviewSinglePaneActivity;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.TimedResponseCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.Instant;

import stub.backend.AuctionsStandInServer;
import stub.backend.State;
import stub.live.LiveAuctionStandInServer;

/**
 * A timed lot's page follows the tenant's event socket: being outbid and a late bid that extends
 * the lot's closing time both show on it.
 */
@RunWith(RobolectricTestRunner.class)
public class TimedLotEventsTest {
    /**
     * Lot 5 of the timed sale auc-1001; openLotClosingIn counts four close intervals for it.
     */
    private static final String LOT = "lot-1001-005";

    private LiveAuctionStandInServer live;
    private StandInServer.Events events;

    @Before
    public void setUp() throws Exception {
        live = LiveStandIn.ensureStarted();
        // Clears a started flag that an earlier test may have left set, since openLotClosingIn
        // asserts that the page starts the service.
        TimedResponseCache.getInstance().setServiceStarted(false);
        StandInServer.signIn("test@example.com", "secret1");
        events = new StandInServer.Events();
        // The tenant's settings name the event socket, as on the app's start.
        events.run(new PaymentProcessorTypeJob(), TenantResponseEvent.class);
    }

    @After
    public void tearDown() {
        events.close();
    }

    /** Lot 5 of the timed sale closes in the given seconds; its page opens and starts the event socket. */
    private ItemReviewSinglePaneActivity openLotClosingIn(long seconds) throws Exception {
        final AuctionsStandInServer backend = LiveStandIn.backend;
        // The backend's state is changed under the lock on the server object, which the tests also
        // hold when they read it.
        synchronized (backend) {
            final State state = backend.state();
            final State.Auction sale = state.auctions.get("auc-1001");
            final Instant lotCloses = Instant.now().plusSeconds(seconds);
            // Places lot 5's close at now plus seconds, taking the first lot to close at start
            // plus duration and each later lot one interval after it, so four intervals for lot 5;
            // e.g. with a 2-minute interval and 60 seconds, start is now + 60 s − 8 min −
            // duration.
            sale.start = lotCloses.minus(Duration.ofMinutes((long) sale.lotCloseIntervalMinutes * 4)).minus(sale.duration);
            // Without images the page leaves Glide alone (its image switcher sets Glide up again,
            // which breaks loads still bound to the instance an earlier test's screens used).
            state.lots.get(LOT).data.addProperty("images", 0);
        }
        BaseApplication.getAppInstance().getLotController().loadLotDetails(LOT);
        // The lot is read back from the backend, so the page gets the close time just set.
        final AuctionLotSummaryEntry lot = events.await(LotDetailsResponseEvent.class).lotDetails;

        final Intent open = new Intent().putExtra(ItemReviewBaseActivity.ARG_ITEM_TYPE, ItemReviewBaseActivity.ARG_ITEM_TYPE_LOT)
                .putExtra(LotItemReviewFragment.ARG_LOT_ENTRY, lot);
        final ItemReviewSinglePaneActivity page = Robolectric.buildActivity(ItemReviewSinglePaneActivity.class, open).setup().get();
        // The page starts TimedAuctionService; Robolectric only records the start, so the test
        // runs the service with the recorded intent.
        final Intent service = shadowOf(page).getNextStartedService();
        assertEquals(TimedAuctionService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(TimedAuctionService.class, service).create().startCommand(0, 1);
        awaitMain(() -> live.timedEvents().openConnections() == 1);
        final TextView highBid = page.findViewById(R.id.lblHighBid);
        // $192 is the high bid the page shows before any test bid, with no outbid notice for the
        // signed-in user.
        awaitMain(() -> highBid.getText().toString().equals("High bid: $192"));
        return page;
    }

    @Test
    public void beingOutbidAndALateBidsExtensionShowOnTheLotPage() throws Exception {
        final ItemReviewSinglePaneActivity page = openLotClosingIn(60);
        final TextView highBid = page.findViewById(R.id.lblHighBid);
        final TextView closes = page.findViewById(R.id.lblTimeLeft);
        final String closingBefore = closes.getText().toString();

        // The other bidder takes the lead, a minute before the lot closes.
        assertEquals(201, LiveStandIn.postAsOther("http://127.0.0.1:8089/v1/auction-lot/" + LOT + "/bids", "{\"bid\":\"200\"}"));

        // With a minute left, the other bidder's $200 both outbids the signed-in user and extends
        // the lot's close, which lblTimeLeft then shows.
        awaitMain(() -> highBid.getText().toString().equals("You have been outbid. High bid: $200"));
        awaitMain(() -> ((LotItemReviewFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment)).getLot().hasExtendedTime());
        assertNotEquals(closingBefore, closes.getText().toString());

        // The lot read again, as after watching it, still has the other bidder's bid in the lead.
        final StandInServer.Events reload = new StandInServer.Events();
        BaseApplication.getAppInstance().getLotController().loadLotDetails(LOT);
        // This subscription was opened just before the reload, so its await waits for this
        // reload's response, and it is closed at once.
        reload.await(LotDetailsResponseEvent.class);
        reload.close();
        // The reloaded lot does not replace the outbid notice that the event socket gave.
        assertEquals("You have been outbid. High bid: $200", highBid.getText().toString());
    }

    @Test
    public void aBidOutbidWithinOneReadOfTheFeedIsStillTold() throws Exception {
        // The tests that bid from the page first give the user controller the signed-in user's
        // details.
        BaseApplication.getAppInstance().getUserController().customerDetails = events.run(new com.fentazo.auctions.svc.job.user.RefreshUserDetailsJob(),
                com.fentazo.auctions.event.UserProfileRefreshedEvent.class).customerDetail;
        // Ten minutes before the close, unlike the one-minute case above.
        final ItemReviewSinglePaneActivity page = openLotClosingIn(600);
        final TextView highBid = page.findViewById(R.id.lblHighBid);
        assertEquals(201, LiveStandIn.postAsOther("http://127.0.0.1:8089/v1/auction-lot/" + LOT + "/bids", "{\"bid\":\"200\"}"));
        awaitMain(() -> highBid.getText().toString().equals("You have been outbid. High bid: $200"));
        final com.fentazo.auctions.ui.widget.AbsenteeBidView bid = page.findViewById(R.id.absenteeBidView);
        // The bid steps must be loaded before the place-bid button is pressed.
        awaitMain(() -> !bid.getBidSteps().isEmpty());
        // The feed reads the backend only once both bids are in: ours, then the other bidder's.
        synchronized (live.timedEvents()) {
            bid.findViewById(R.id.btnPlaceBid).performClick();
            awaitMain(() -> highBid.getText().toString().equals("High bid: $210"));
            assertEquals(201, LiveStandIn.postAsOther("http://127.0.0.1:8089/v1/auction-lot/" + LOT + "/bids", "{\"bid\":\"220\"}"));
        }
        awaitMain(() -> highBid.getText().toString().equals("You have been outbid. High bid: $220"));
    }

    @Test
    public void thePageCountsDownAndTheSocketFollowsASignInAfterItOpened() throws Exception {
        // Clears the sign-in made in setUp, so the page opens for a guest.
        com.fentazo.auctions.util.AuthController.getInstance().clearAuthType();
        final ItemReviewSinglePaneActivity page = openLotClosingIn(60);
        final TextView timeLeft = page.findViewById(R.id.lblText);
        final String before = timeLeft.getText().toString();
        // Ten seconds of looper time must change the time-left text.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNotEquals(before, timeLeft.getText().toString());

        events.run(new com.fentazo.auctions.svc.job.user.LoginJob("test@example.com", "secret1"), com.fentazo.auctions.event.LoginSuccessEvent.class);
        final StandInServer.Events after = new StandInServer.Events();
        // The subscription is opened after the login has finished, so a TimedAuctionEvent$Connect
        // it sees is a connection made after the sign-in.
        awaitMain(() -> after.types().contains(com.fentazo.auctions.svc.api.timed.TimedAuctionEvent$Connect.class));
        after.close();
        assertEquals(201, LiveStandIn.postAsOther("http://127.0.0.1:8089/v1/auction-lot/" + LOT + "/bids", "{\"bid\":\"200\"}"));
        final TextView highBid = page.findViewById(R.id.lblHighBid);
        // The outbid notice shows that the socket now follows the signed-in user.
        awaitMain(() -> highBid.getText().toString().equals("You have been outbid. High bid: $200"));
    }

    @Test
    public void theBackendAndTheReloadedLotKeepALateBidsExtension() throws Exception {
        BaseApplication.getAppInstance().getUserController().customerDetails = events.run(new com.fentazo.auctions.svc.job.user.RefreshUserDetailsJob(),
                com.fentazo.auctions.event.UserProfileRefreshedEvent.class).customerDetail;
        // The lot's first end, taken just before the page opens with 10 s left.
        final long firstEnd = System.currentTimeMillis() + 10000;
        final ItemReviewSinglePaneActivity page = openLotClosingIn(10);
        final LotItemReviewFragment lotPage = (LotItemReviewFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertEquals(201, LiveStandIn.postAsOther("http://127.0.0.1:8089/v1/auction-lot/" + LOT + "/bids", "{\"bid\":\"200\"}"));
        awaitMain(() -> lotPage.getLot().hasExtendedTime());
        // Sleeps until half a second past the first end; Math.max keeps the argument from going
        // negative, which Thread.sleep rejects.
        Thread.sleep(Math.max(0, firstEnd + 500 - System.currentTimeMillis()));

        // Past the lot's first end, within the extension: the page's bid is taken, and the lot it reloads keeps the extension.
        final com.fentazo.auctions.ui.widget.AbsenteeBidView bid = page.findViewById(R.id.absenteeBidView);
        awaitMain(() -> !bid.getBidSteps().isEmpty());
        // Placed after the first end, the bid is still accepted because the other bidder's late
        // bid extended the lot.
        bid.findViewById(R.id.btnPlaceBid).performClick();
        awaitMain(() -> bid.getMessageView().getText().toString().startsWith("Your bid of"));
        awaitMain(() -> ((TextView) page.findViewById(R.id.lblHighBid)).getText().toString().equals("High bid: $210"));
        assertEquals(true, lotPage.getLot().hasExtendedTime());
        assertEquals(true, lotPage.getLot().isAuctionLotInProgress());
    }
}
