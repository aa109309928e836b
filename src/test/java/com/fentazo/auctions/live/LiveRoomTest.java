/*
 * Robolectric tests of LiveSalesActivity and LiveAuctionService against the backend and the
 * live-auction server from LiveStandIn, which are reset and reseeded before each test. joinRoom is
 * every test's first step: it finds the auction through GetAuctionsJob, opens AuctionLotsActivity
 * with the live join set, builds the room that screen starts, and runs the room's service by hand,
 * because Robolectric records a started service without running it. Tests then drive the sale
 * through the live server's controls or the other bidder's REST bids, and poll the room's views on
 * the main thread with awaitMain. tearDown takes a room that is still alive to destroyed, so its
 * connection does not outlast the test.
 */
package com.fentazo.auctions.live;

import static com.fentazo.auctions.StandInServer.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fentazo.auctions.StandInServer;
import com.fentazo.auctions.VideoFragment;
import com.fentazo.auctions.VideoStreamListener;
import com.fentazo.auctions.event.GetAuctionsResponseEvent;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.api.live.LiveAuctionService;
import com.fentazo.auctions.svc.job.auction.GetAuctionsJob;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.ui.AuctionLotsActivity;
import com.fentazo.auctions.ui.AuctionRoomFinishedActivity;
import com.fentazo.auctions.ui.CatalogBaseActivity;
import com.fentazo.auctions.ui.LiveSalesActivity;
import com.fentazo.auctions.util.AuctionSummaryEntryDataHolder;
import com.fentazo.auctions.util.JoinRoomDataHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stub.live.LiveAuctionStandInServer;

/**
 * The live auction room against the stand-in backend and live-auction server: joining from the
 * auction's screen, bids from another client and our own, the auctioneer's fair warning and
 * hammer, a lost heartbeat, leaving, and the end of the auction.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    private static final String AUCTION = LiveStandIn.AUCTION;

    private LiveAuctionStandInServer live;
    private StandInServer.Events events;
    private ActivityController<LiveSalesActivity> room;
    private LiveSalesActivity activity;

    @Before
    public void setUp() throws Exception {
        // The data holders are static, so they are cleared to keep a previous test's auction out
        // of this one.
        JoinRoomDataHolder.setData(null);
        AuctionSummaryEntryDataHolder.setData(null);
        // Resets the live sale and registers cust-1001 with paddle 301 and cust-1002 with paddle
        // 302 for the auction.
        live = LiveStandIn.ensureStarted();
        StandInServer.signIn("test@example.com", "secret1");
        events = new StandInServer.Events();
    }

    @After
    public void tearDown() {
        // Only a room that joinRoom opened and the test did not already destroy is finished and
        // taken through its lifecycle; destroy is what closes its server connection, as the
        // leaving test shows.
        if (activity != null && !activity.isDestroyed()) {
            activity.finish();
            room.pause().stop().destroy();
        }
        events.close();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the live auction as the list's join button does (its screen with the live join), then
     * runs the room's service the way the system would start it.
     */
    private void joinRoom() throws Exception {
        // The last entry whose id matches is kept; with no match, auction stays null.
        AuctionSummaryEntry auction = null;
        for (Object a : events.run(new GetAuctionsJob(), GetAuctionsResponseEvent.class).auctions) {
            if (AUCTION.equals(((AuctionSummaryEntry) a).getId())) {
                auction = (AuctionSummaryEntry) a;
            }
        }
        final Intent open = new Intent().putExtra(CatalogBaseActivity.ARG_AUCTION, auction)
                .putExtra(AuctionLotsActivity.ARG_JOIN_LIVE, true);
        final AuctionLotsActivity lots = Robolectric.buildActivity(AuctionLotsActivity.class, open).setup().get();
        // ARG_JOIN_LIVE makes the lots screen start the room at once; the assert checks that the
        // room is what it started.
        final Intent roomIntent = shadowOf(lots).getNextStartedActivity();
        assertEquals(LiveSalesActivity.class.getName(), roomIntent.getComponent().getClassName());
        room = Robolectric.buildActivity(LiveSalesActivity.class, roomIntent).setup();
        activity = room.get();
        // The room starts its service after setup, so the test polls until the start is recorded,
        // then creates the service with that intent and calls startCommand with flags 0 and start
        // id 1, as the system would.
        awaitMain(() -> shadowOf(activity).peekNextStartedService() != null);
        Robolectric.buildService(LiveAuctionService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
        // The join is done when the first lot's asking price of $100 shows.
        awaitMain(() -> text(R.id.lblAskingPrice).equals("Asking $100"));
    }

    @Test
    public void joiningTheRoomShowsTheLotOnSaleAndItsAskingPrice() throws Exception {
        joinRoom();
        assertEquals("Lot 1", text(R.id.lblLotNumber));
        assertEquals("Gold sovereign 1911", text(R.id.lblLotTitle));
        assertEquals("No bids yet", text(R.id.lblHighBid));
        assertEquals("Bid $100", text(R.id.btnBid));
        awaitMain(() -> text(R.id.lblConnection).equals("Connected"));
        // The catalogue the service reads on joining names the auction's lots.
        awaitMain(() -> "5 lots".equals(String.valueOf(activity.getSupportActionBar().getSubtitle())));
        assertEquals(1, live.openConnections(AUCTION));
    }

    @Test
    public void aBidFromAnotherClientAppears() throws Exception {
        joinRoom();
        // 200 means the server took the bid; paddle 302 is cust-1002's registration, so the room
        // shows the other bidder's paddle and the asking price steps from $100 to $110.
        assertEquals(200, LiveStandIn.otherBidsLive("lot-1003-001", "100.00"));
        awaitMain(() -> text(R.id.lblHighBid).equals("High bid $100 (paddle 302)"));
        assertEquals("Asking $110", text(R.id.lblAskingPrice));
        assertTrue(activity.findViewById(R.id.btnBid).isEnabled());
        // A bid under the asking price is refused and changes nothing.
        assertEquals(422, LiveStandIn.otherBidsLive("lot-1003-001", "105.00"));
        assertEquals("110.00", live.askingPrice(AUCTION).toPlainString());
    }

    @Test
    public void placingALiveBidMakesUsTheHighestBidder() throws Exception {
        joinRoom();
        LiveStandIn.otherBidsLive("lot-1003-001", "100.00");
        awaitMain(() -> text(R.id.btnBid).equals("Bid $110"));
        // The button bids the asking price it shows, $110, as cust-1001; once we lead, the asking
        // price moves to $120 and the button is disabled.
        activity.findViewById(R.id.btnBid).performClick();
        awaitMain(() -> text(R.id.lblHighBid).equals("You are the highest bidder"));
        assertEquals("cust-1001", live.highBidderId(AUCTION));
        assertEquals("Asking $120", text(R.id.lblAskingPrice));
        assertTrue(!activity.findViewById(R.id.btnBid).isEnabled());
    }

    @Test
    public void fairWarningAndSoldShowThenTheNextLotComesUp() throws Exception {
        joinRoom();
        LiveStandIn.otherBidsLive("lot-1003-001", "100.00");
        awaitMain(() -> text(R.id.lblHighBid).startsWith("High bid"));
        live.fairWarning(AUCTION);
        awaitMain(() -> text(R.id.lblNotice).equals("Fair warning"));
        live.sell(AUCTION);
        awaitMain(() -> text(R.id.lblNotice).equals("Sold for $100"));
        assertTrue(!activity.findViewById(R.id.btnBid).isEnabled());
        // The four-second wait below is looper time, which the room's delay before showing the
        // next lot runs on.
        live.nextLot(AUCTION);
        // The next lot waits until the result has been shown for a while.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        awaitMain(() -> text(R.id.lblLotTitle).equals("Silver dollar 1921"));
        assertEquals("Asking $200", text(R.id.lblAskingPrice));
    }

    @Test
    public void aLotWithoutBidsPasses() throws Exception {
        joinRoom();
        live.sell(AUCTION);
        awaitMain(() -> text(R.id.lblNotice).equals("Passed"));
    }

    @Test
    public void lostHeartbeatsMakeTheServiceReconnect() throws Exception {
        joinRoom();
        awaitMain(() -> text(R.id.lblConnection).equals("Connected"));
        // A heartbeat arms the watchdog.
        Thread.sleep(1200);
        // Heartbeats come every 500 ms, so 1.2 s of real time brings at least two, and the idle
        // handles them on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        live.setHeartbeats(false);
        // The watchdog reads the wall clock: past 15 s of silence, its next check reconnects.
        Thread.sleep(15500);
        // connectionsOpened counts every connection ever opened, so 2 means one reconnect; up to
        // three 5 s looper advances let the watchdog's scheduled check run.
        for (int i = 0; i < 3 && live.connectionsOpened(AUCTION) < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Thread.sleep(300);
        }
        awaitMain(() -> live.connectionsOpened(AUCTION) == 2);
        live.setHeartbeats(true);
        // With heartbeats back, one open connection means the old one was closed, and the $100
        // asking price shows that the room has read the sale again.
        awaitMain(() -> live.openConnections(AUCTION) == 1 && text(R.id.lblAskingPrice).equals("Asking $100"));
    }

    @Test
    public void leavingTheRoomClosesItsConnection() throws Exception {
        joinRoom();
        // The leave item finishes the room, but Robolectric does not destroy it, so the test takes
        // it through pause, stop and destroy before the connection count can drop to zero.
        shadowOf(activity).clickMenuItem(R.id.menu_leave_room);
        assertTrue(activity.isFinishing());
        room.pause().stop().destroy();
        awaitMain(() -> live.openConnections(AUCTION) == 0);
    }

    @Test
    public void theEndOfTheAuctionOpensTheFinishedRoomForAWinner() throws Exception {
        joinRoom();
        // With no other bids, the first click bids the $100 asking price, so cust-1001 wins the
        // lot when it sells.
        activity.findViewById(R.id.btnBid).performClick();
        awaitMain(() -> text(R.id.lblHighBid).equals("You are the highest bidder"));
        live.sell(AUCTION);
        awaitMain(() -> text(R.id.lblNotice).equals("You won this lot for $100"));
        live.endAuction(AUCTION);
        awaitMain(() -> shadowOf(activity).peekNextStartedActivity() != null);
        final Intent finished = shadowOf(activity).getNextStartedActivity();
        // The finished room gets the user state "h" in this case, where the user won a lot.
        assertEquals("h", finished.getStringExtra(AuctionRoomFinishedActivity.userStateKey));
        assertTrue(activity.isFinishing());
        final AuctionRoomFinishedActivity screen = Robolectric.buildActivity(AuctionRoomFinishedActivity.class, finished).setup().get();
        final TextView message = screen.findViewById(R.id.lblMessage);
        // The message text is also the assertion's failure message, so a mismatch shows what was
        // displayed.
        assertTrue(message.getText().toString(), message.getText().toString().startsWith("Congratulations! You won lots"));
    }

    @Test
    public void theVideoContainerHidesOnlyWhenTheStreamLosesItsVideo() throws Exception {
        joinRoom();
        awaitMain(() -> activity.getSupportFragmentManager().findFragmentById(R.id.videoContainer) != null);
        final VideoFragment video = (VideoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.videoContainer);
        final View container = activity.findViewById(R.id.videoContainer);
        // The listener is driven directly with only its third argument set, and the container's
        // visibility follows that argument: true leaves it VISIBLE, false makes it GONE.
        final VideoStreamListener listener = new VideoStreamListener(video);
        listener.onStreamHasVideoChanged(null, null, true);
        assertEquals(View.VISIBLE, container.getVisibility());
        listener.onStreamHasVideoChanged(null, null, false);
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void aGuestIsAskedToSignInBeforeBidding() throws Exception {
        // Clears the sign-in made in setUp, so the user is a guest; the click shows a dialog and
        // no bid reaches the server.
        com.fentazo.auctions.util.AuthController.getInstance().clearAuthType();
        joinRoom();
        activity.findViewById(R.id.btnBid).performClick();
        final android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(null, live.highBidderId(AUCTION));
    }
}
