/*
 * Robolectric tests that open the lot page in ItemReviewSinglePaneActivity against
 * AuctionsStandInServer. setUp signs in and loads the user's profile into the user controller.
 * open fetches a lot through LotDetailsJob, puts it in the Intent under the fragment's argument
 * keys, and waits until the details are drawn. Each test clicks or types, polls the main thread
 * with StandInServer.awaitMain until the page reaches the expected state, and then checks both the
 * views and server.state(). tearDown waits for queued jobs to finish before closing the event
 * helper.
 */
package com.fentazo.auctions.lots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentazo.auctions.StandInServer;
import com.fentazo.auctions.LotItemReviewFragment;
import com.fentazo.auctions.event.LotDetailsResponseEvent;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.ui.ItemReviewBaseActivity;
import com.fentazo.auctions.ui.ItemReviewSinglePaneActivity;
import com.fentazo.auctions.ui.widget.AbsenteeBidView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Instant;

import app.job.LotDetailsJob;
import stub.backend.AuctionsStandInServer;
import stub.backend.State;

/**
 * A lot's page against the stand-in backend: what it shows, comments, watching, following the
 * artist, documents, bidding, and the flash auction review.
 */
@RunWith(RobolectricTestRunner.class)
public class LotPageTest {
    /**
     * The server whose state the tests read and change directly.
     */
    private AuctionsStandInServer server;
    private StandInServer.Events events;
    private ItemReviewSinglePaneActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.ensureStarted();
        StandInServer.signIn("test@example.com", "secret1");
        // events.run queues a job and yields the event of the given class. setUp uses it to take
        // the customer details from the profile refresh.
        events = new StandInServer.Events();
        // The user's profile holds the registrations and bids the screens read.
        com.fentazo.auctions.util.BaseApplication.getAppInstance().getUserController().customerDetails =
                events.run(new com.fentazo.auctions.svc.job.user.RefreshUserDetailsJob(), com.fentazo.auctions.event.UserProfileRefreshedEvent.class).customerDetail;
    }

    @After
    public void tearDown() throws Exception {
        // Jobs the screens started finish before the bus's main-thread deliveries are drained.
        StandInServer.awaitMain(() -> com.fentazo.auctions.util.BaseApplication.getAppInstance().getJobManager().count() == 0);
        // This pause lets bus deliveries posted after the job count reached zero land before the
        // helper is closed.
        Thread.sleep(300);
        events.close();
    }

    /** Opens the lot's page the way a lots list does, and waits for its details. */
    private View open(String lotId) throws Exception {
        // A separate helper fetches the lot and is closed right away, so it does not stay open for
        // the rest of the test.
        final StandInServer.Events details = new StandInServer.Events();
        final AuctionLotSummaryEntry lot = details.run(new LotDetailsJob(lotId), LotDetailsResponseEvent.class).lotDetails;
        details.close();
        // Position 0 is the position the fragment later hands to watch and unwatch requests.
        final Intent intent = new Intent().putExtra(ItemReviewBaseActivity.ARG_ITEM_TYPE, ItemReviewBaseActivity.ARG_ITEM_TYPE_LOT)
                .putExtra(LotItemReviewFragment.ARG_LOT_ENTRY, lot).putExtra(LotItemReviewFragment.ARG_LOT_POSITION, 0);
        // setup() runs the activity through create, start and resume, so the fragment's onStart
        // jobs are queued.
        activity = Robolectric.buildActivity(ItemReviewSinglePaneActivity.class, intent).setup().get();
        final View root = activity.findViewById(R.id.root);
        // lblImageCount is filled only by showDetails, and only when the lot has images. A
        // non-empty count therefore signals that the details were drawn, which means open only
        // suits lots with images.
        StandInServer.awaitMain(() -> ((TextView) root.findViewById(R.id.lblImageCount)).getText().length() > 0);
        return root;
    }

    /**
     * This throws if the id is missing from the layout or is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheLot() throws Exception {
        final View root = open("lot-1001-001");
        assertEquals("Oil painting of a harbour at dusk", text(root, R.id.lblTitle));
        assertEquals("Lot 1", text(root, R.id.lblLotNumber));
        // Only the amount is checked, not how the estimate range is formatted.
        assertTrue(text(root, R.id.lblEstimate), text(root, R.id.lblEstimate).contains("137"));
        assertFalse(text(root, R.id.lblDescription).isEmpty());
        assertEquals("2 images", text(root, R.id.lblImageCount));
        // lblText belongs to the premium layout's time-left bar, so this test expects the premium
        // layout.
        assertTrue(text(root, R.id.lblText), text(root, R.id.lblText).startsWith("Time left: "));
    }

    @Test
    public void readsAndPostsComments() throws Exception {
        final View root = open("lot-1001-001");
        final LinearLayout comments = root.findViewById(R.id.commentsList);
        // The lot starts with two comments. Posting one triggers the reload after
        // LotCommentResponseEvent, which brings the count to three and the header to "3 comments".
        StandInServer.awaitMain(() -> comments.getChildCount() == 2);
        ((EditText) root.findViewById(R.id.txtComment)).setText("Is the frame original?");
        root.findViewById(R.id.btnPostComment).performClick();
        StandInServer.awaitMain(() -> comments.getChildCount() == 3);
        assertEquals("3 comments", text(root, R.id.lblCommentsHeader));
        assertTrue(server.state().comments.values().stream().anyMatch(c -> "Is the frame original?".equals(c.text)));
    }

    @Test
    public void aPageKeepsItsOwnCommentsWhileAnotherLotsPageLoadsTheirs() throws Exception {
        final View first = open("lot-1001-001");
        final LinearLayout comments = first.findViewById(R.id.commentsList);
        // Both pages are registered at once and each receives the other's comment events. The
        // lot-id checks keep the first page at two rows while the second shows "0 comments".
        StandInServer.awaitMain(() -> comments.getChildCount() == 2);
        final View second = open("lot-1001-002");
        StandInServer.awaitMain(() -> "0 comments".equals(text(second, R.id.lblCommentsHeader)));
        assertEquals(2, comments.getChildCount());
        assertEquals("2 comments", text(first, R.id.lblCommentsHeader));

        // A comment posted on the second lot leaves the first page's draft alone.
        ((EditText) first.findViewById(R.id.txtComment)).setText("Draft");
        ((EditText) second.findViewById(R.id.txtComment)).setText("Any restoration?");
        // The post's answer names the second lot, so the first page's handler returns early and
        // leaves its draft alone.
        second.findViewById(R.id.btnPostComment).performClick();
        StandInServer.awaitMain(() -> "1 comment".equals(text(second, R.id.lblCommentsHeader)));
        assertEquals("Draft", text(first, R.id.txtComment));
        assertEquals(2, comments.getChildCount());
    }

    @Test
    public void followsTheArtist() throws Exception {
        final View root = open("lot-1001-001");
        // The label appears once the artist search finds a name match. The click queues
        // WatchArtistJob, and the success event flips the label and adds the artist to the
        // customer's watched list.
        StandInServer.awaitMain(() -> text(root, R.id.lblFollow).equals("Follow Bertram Cole"));
        root.findViewById(R.id.btnFollow).performClick();
        StandInServer.awaitMain(() -> text(root, R.id.lblFollow).equals("Following Bertram Cole"));
        assertTrue(server.state().users.get("cust-1001").watchedArtists.contains("art-bertram-cole"));
    }

    @Test
    public void opensADocument() throws Exception {
        final View root = open("lot-1001-001");
        final LinearLayout documents = root.findViewById(R.id.documentView);
        // The second row of the document list is expected to be the condition report. Clicking it
        // starts an ACTION_VIEW Intent for that document's file URL.
        assertEquals("Condition report", ((TextView) documents.getChildAt(1).findViewById(R.id.lblTitle)).getText().toString());
        documents.getChildAt(1).performClick();
        StandInServer.awaitMain(() -> shadowOf(activity).peekNextStartedActivity() != null);
        final Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString(), opened.getDataString().endsWith("/files/document/doc-2"));
    }

    @Test
    public void placesAnAbsenteeBidAndShowsARefusal() throws Exception {
        final View root = open("lot-1001-006");
        final AbsenteeBidView bid = root.findViewById(R.id.absenteeBidView);
        assertEquals(View.VISIBLE, bid.getVisibility());
        // The steps fill in only after the bid view has its data.
        StandInServer.awaitMain(() -> !bid.getBidSteps().isEmpty());
        // High bid 181 on the ladder of 10s above 100: the first step is the server's next bid.
        final State.Lot lot = server.state().lots.get("lot-1001-006");
        // setScale(2) is needed because BigDecimal.equals also compares scale: "190" and "190.00"
        // are unequal.
        assertEquals(server.state().nextBid(lot), new BigDecimal(bid.getBidSteps().get(0)).setScale(2));
        bid.findViewById(R.id.btnPlaceBid).performClick();
        StandInServer.awaitMain(() -> bid.getMessageView().getText().toString().startsWith("Your bid of"));
        // Our bid now leads, and the page's high bid follows once BidSubmitResponseEvent re-reads
        // the details.
        assertEquals("cust-1001", server.state().highBid(lot.id).customerId);
        StandInServer.awaitMain(() -> text(root, R.id.lblHighBid).contains("190"));

        // Another bidder goes higher; the steps shown are now below the next bid.
        synchronized (server) {
            State.Bid other = new State.Bid();
            other.id = "bid-other";
            other.customerId = "cust-1002";
            other.lotId = lot.id;
            other.amount = new BigDecimal("300.00");
            other.type = "timed";
            other.created = Instant.now();
            server.state().bids.add(other);
        }
        // The page still shows steps from the old high bid, and these are below the new minimum.
        // With 300.00 leading and steps of 10, the server refuses anything under 310.00, and the
        // other bid keeps the lead.
        StandInServer.awaitMain(() -> !bid.getBidSteps().isEmpty() && bid.findViewById(R.id.btnPlaceBid).isEnabled());
        bid.findViewById(R.id.btnPlaceBid).performClick();
        StandInServer.awaitMain(() -> bid.getMessageView().getText().toString().startsWith("Bid must be at least"));
        assertEquals("Bid must be at least 310.00", bid.getMessageView().getText().toString());
        assertEquals("bid-other", server.state().highBid(lot.id).id);
    }

    @Test
    public void showsTheFlashAuction() throws Exception {
        // The flash auction opens without any lot entry. Idling the main looper lets the posted
        // work draw the title and value before the checks, and the action button's click opens a
        // dialog.
        final Intent intent = new Intent().putExtra(ItemReviewBaseActivity.ARG_ITEM_TYPE, ItemReviewBaseActivity.ARG_ITEM_TYPE_FLASH_AUCTION);
        activity = Robolectric.buildActivity(ItemReviewSinglePaneActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("6 Bottles of Dominus 1983", ((TextView) activity.findViewById(R.id.lblTitle)).getText().toString());
        assertEquals("$2000 - $3000", ((TextView) activity.findViewById(R.id.lblValue)).getText().toString());
        activity.findViewById(R.id.btnAction).performClick();
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You joined the flash auction", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
