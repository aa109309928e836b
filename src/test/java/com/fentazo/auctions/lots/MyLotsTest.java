/*
 * Tests the user's own lists against the server from StandInServer: watched lots, bids grouped by
 * auction and outcome, followed artists, and lot groups. Each list screen is built with a
 * Robolectric ActivityController so its lifecycle can be driven. openRow and back reproduce going
 * from a list row to the lot page and returning with the page's result. This lets the tests check
 * that a list updates from that result alone. Other tests edit the server's state() directly
 * before building a screen, then check both the screen and the state after clicks. Set-up and
 * tear-down follow the same order as the lot page tests: sign in, load the profile, and finally
 * drain the jobs before closing events.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.BidListFragmentStandardImpl;
import com.fentazo.auctions.LotItemReviewFragment;
import com.fentazo.auctions.StandInServer;
import com.fentazo.auctions.event.LotDetailsResponseEvent;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.ui.GroupDetailsActivity;
import com.fentazo.auctions.ui.ItemReviewBaseActivity;
import com.fentazo.auctions.ui.ItemReviewSinglePaneActivity;
import com.fentazo.auctions.ui.UserAuctionBidsActivity;
import com.fentazo.auctions.ui.UserBidsActivity;
import com.fentazo.auctions.ui.WatchedArtistsActivity;
import com.fentazo.auctions.ui.WatchedLotsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.job.LotDetailsJob;
import stub.backend.AuctionsStandInServer;

/**
 * The user's own lots against the stand-in backend: watched lots, bids by auction and outcome,
 * followed artists and lot groups.
 */
@RunWith(RobolectricTestRunner.class)
public class MyLotsTest {
    /**
     * Holds the server's state, which tests read and edit directly.
     */
    private AuctionsStandInServer server;
    /**
     * Runs jobs and waits for their response events. It is opened in setUp and closed in tearDown.
     */
    private StandInServer.Events events;

    @Before
    public void setUp() throws Exception {
        // Signs in before the profile refresh below, so that the job's answer is for this account.
        server = StandInServer.ensureStarted();
        StandInServer.signIn("test@example.com", "secret1");
        events = new StandInServer.Events();
        // The user's profile holds the registrations and bids the screens read.
        com.fentazo.auctions.util.BaseApplication.getAppInstance().getUserController().customerDetails =
                events.run(new com.fentazo.auctions.svc.job.user.RefreshUserDetailsJob(), com.fentazo.auctions.event.UserProfileRefreshedEvent.class).customerDetail;
    }

    @After
    public void tearDown() throws Exception {
        // Jobs the screens started finish before the bus's main-thread deliveries are drained.
        StandInServer.awaitMain(() -> com.fentazo.auctions.util.BaseApplication.getAppInstance().getJobManager().count() == 0);
        // A short grace period after the job count reaches zero, for bus deliveries still queued
        // on the main thread.
        Thread.sleep(300);
        events.close();
    }

    private AuctionLotSummaryEntry lot(String id) throws Exception {
        // Fetches the full lot entry through the same job and event that the screens use.
        return events.run(new LotDetailsJob(id), LotDetailsResponseEvent.class).lotDetails;
    }

    @Test
    public void watchesALotAndFindsItUnderWatchedLots() throws Exception {
        final Intent intent = new Intent().putExtra(ItemReviewBaseActivity.ARG_ITEM_TYPE, ItemReviewBaseActivity.ARG_ITEM_TYPE_LOT)
                .putExtra(LotItemReviewFragment.ARG_LOT_ENTRY, lot("lot-1001-002"));
        final ItemReviewSinglePaneActivity page = Robolectric.buildActivity(ItemReviewSinglePaneActivity.class, intent).setup().get();
        final TextView watch = page.findViewById(R.id.lblWatch);
        // Read right after setup without waiting, so the label's initial text must already be
        // "Watch".
        assertEquals("Watch", watch.getText().toString());
        page.findViewById(R.id.btnWatch).performClick();
        StandInServer.awaitMain(() -> watch.getText().toString().equals("Watching"));
        // The click must reach the server's watched lots for the user, not just change the label.
        assertTrue(server.state().users.get("cust-1001").watchedLots.contains("lot-1001-002"));

        final WatchedLotsActivity watched = Robolectric.buildActivity(WatchedLotsActivity.class).setup().get();
        // The pager's fragment and its view appear asynchronously, so all three are checked before
        // the row count.
        StandInServer.awaitMain(() -> watched.pagerAdapter.currentFragment != null && watched.pagerAdapter.currentFragment.getView() != null
                && ((RecyclerView) watched.pagerAdapter.currentFragment.getView().findViewById(R.id.lotList)).getAdapter().getItemCount() == 3);
        final RecyclerView list = watched.pagerAdapter.currentFragment.getView().findViewById(R.id.lotList);
        // Tapping a row opens the lot's page.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        final Intent opened = shadowOf(watched).getNextStartedActivity();
        assertEquals(ItemReviewSinglePaneActivity.class.getName(), opened.getComponent().getClassName());
        // The row hands its own entry to the page as a parcelable extra, and its id must match the
        // watched lot.
        assertEquals("lot-1001-002", ((AuctionLotSummaryEntry) opened.getParcelableExtra(LotItemReviewFragment.ARG_LOT_ENTRY)).getId());

        // Clicking the same button again on the still-open page unwatches the lot.
        page.findViewById(R.id.btnWatch).performClick();
        StandInServer.awaitMain(() -> watch.getText().toString().equals("Watch"));
        assertFalse(server.state().users.get("cust-1001").watchedLots.contains("lot-1001-002"));
    }

    /** Opens the row's lot page the way the list does; the list's screen goes behind it. */
    private static ItemReviewSinglePaneActivity openRow(org.robolectric.android.controller.ActivityController<?> screen, RecyclerView list, int row) {
        // The list is laid out 8000 tall so that rows far down, such as row 5, get view holders.
        list.measure(0, 0);
        list.layout(0, 0, 480, 8000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        final Intent opened = shadowOf(screen.get()).getNextStartedActivity();
        // Pausing and stopping the list screen mirrors it going behind the lot page.
        screen.pause().stop();
        // Builds the page from the exact intent the row started, so the page gets the row's
        // extras.
        return Robolectric.buildActivity(ItemReviewSinglePaneActivity.class, opened).setup().get();
    }

    /** Leaves the lot page: the screen behind comes back with its result. */
    private static void back(org.robolectric.android.controller.ActivityController<?> screen, ItemReviewSinglePaneActivity page) {
        // The page finishes first, so its result code and intent are fixed before they are
        // delivered.
        page.finish();
        screen.restart();
        // The page's own intent is passed as the request intent, so the result is matched to the
        // start that opened the page.
        shadowOf(screen.get()).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // Resumes only after the result is delivered, the same order Android uses, with the result
        // arriving before onResume.
        screen.resume();
    }

    @Test
    public void listsTakeTheLotBackFromItsPage() throws Exception {
        // The controller is kept so that openRow and back can stop and restart this screen.
        final org.robolectric.android.controller.ActivityController<WatchedLotsActivity> screen = Robolectric.buildActivity(WatchedLotsActivity.class).setup();
        final WatchedLotsActivity watched = screen.get();
        StandInServer.awaitMain(() -> watched.pagerAdapter.currentFragment != null && watched.pagerAdapter.currentFragment.getView() != null
                && ((RecyclerView) watched.pagerAdapter.currentFragment.getView().findViewById(R.id.lotList)).getAdapter().getItemCount() == 2);
        final RecyclerView list = watched.pagerAdapter.currentFragment.getView().findViewById(R.id.lotList);
        final ItemReviewSinglePaneActivity page = openRow(screen, list, 0);
        page.findViewById(R.id.btnWatch).performClick();
        // Back as soon as the page says so, before its re-read of the lot answers.
        StandInServer.awaitMain(() -> ((TextView) page.findViewById(R.id.lblWatch)).getText().toString().equals("Watch"));
        back(screen, page);
        // Asserted right after back, without waiting, so the list must drop the lot using only the
        // page's result.
        assertEquals(1, list.getAdapter().getItemCount());
        // The row left behind is lot-1001-007.
        assertEquals("lot-1001-007", ((com.fentazo.auctions.adapter.LotItemsAdapter) list.getAdapter()).getItem(0).getId());
        // The list's own star.
        list.measure(0, 0);
        list.layout(0, 0, 480, 8000);
        // Clicks the star inside the row, not the row itself; the row must disappear once the
        // server confirms.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgWatchIndicator).performClick();
        StandInServer.awaitMain(() -> list.getAdapter().getItemCount() == 0);

        // A bid on the page: the auction's lots list shows the new high bid.
        AuctionSummaryEntry auction = null;
        for (Object a : events.run(new com.fentazo.auctions.svc.job.auction.GetAuctionsJob(), com.fentazo.auctions.event.GetAuctionsResponseEvent.class).auctions) {
            // Keeps the last auction with id auc-1001, and leaves it null if none matches.
            auction = "auc-1001".equals(((AuctionSummaryEntry) a).getId()) ? (AuctionSummaryEntry) a : auction;
        }
        final org.robolectric.android.controller.ActivityController<com.fentazo.auctions.ui.AuctionLotsActivity> lotsScreen = Robolectric.buildActivity(
                com.fentazo.auctions.ui.AuctionLotsActivity.class, new Intent().putExtra(com.fentazo.auctions.ui.CatalogBaseActivity.ARG_AUCTION, auction)).setup();
        final com.fentazo.auctions.ui.AuctionLotsActivity lots = lotsScreen.get();
        ((androidx.viewpager.widget.ViewPager) lots.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        StandInServer.awaitMain(() -> lots.getLotQueryFragment() != null && lots.getLotQueryFragment().getView() != null
                && ((RecyclerView) lots.getLotQueryFragment().getView().findViewById(R.id.lotList)).getAdapter().getItemCount() > 5);
        // The first step on row 5's lot must show as a high bid of 190.
        bidFromRow(lotsScreen, lots.getLotQueryFragment().getView().findViewById(R.id.lotList), 5, "190");

        // A followed artist's lots list, likewise (Celia Dunn's upcoming lots 5 and 17).
        final org.robolectric.android.controller.ActivityController<com.fentazo.auctions.ui.WatchedArtistLotsActivity> artistScreen = Robolectric.buildActivity(
                com.fentazo.auctions.ui.WatchedArtistLotsActivity.class, new Intent().putExtra(com.fentazo.auctions.ui.WatchedArtistLotsActivity.ARG_ARTIST, "Celia Dunn")).setup();
        final com.fentazo.auctions.ui.WatchedArtistLotsActivity artist = artistScreen.get();
        StandInServer.awaitMain(() -> artist.pagerAdapter.currentFragment != null && artist.pagerAdapter.currentFragment.getView() != null
                && ((RecyclerView) artist.pagerAdapter.currentFragment.getView().findViewById(R.id.lotList)).getAdapter().getItemCount() == 2);
        // Row 1 of the artist's lots must show 170 after the first step is bid.
        bidFromRow(artistScreen, artist.pagerAdapter.currentFragment.getView().findViewById(R.id.lotList), 1, "170");
    }

    /** Bids the first step on the row's lot from its page and goes back: the row shows the new high bid. */
    private static void bidFromRow(org.robolectric.android.controller.ActivityController<?> screen, RecyclerView list, int row, String amount) throws Exception {
        final ItemReviewSinglePaneActivity page = openRow(screen, list, row);
        final com.fentazo.auctions.ui.widget.AbsenteeBidView bid = page.findViewById(R.id.absenteeBidView);
        // The bid steps must be loaded before the click, or there is no amount to send.
        StandInServer.awaitMain(() -> !bid.getBidSteps().isEmpty());
        bid.findViewById(R.id.btnPlaceBid).performClick();
        // The page re-reads the lot after the bid, so the test waits for its high bid label to
        // show the amount.
        StandInServer.awaitMain(() -> ((TextView) page.findViewById(R.id.lblHighBid)).getText().toString().contains(amount));
        back(screen, page);
        // The list's entry must carry the new bid as a two-decimal string, for example "190"
        // becomes "190.00".
        assertEquals(amount + ".00", ((com.fentazo.auctions.adapter.LotItemsAdapter) list.getAdapter()).getItem(row).getTimedAuctionBid().getAmount(false));
    }

    @Test
    public void showsMyBidsAllWonAndLost() throws Exception {
        final UserBidsActivity bids = Robolectric.buildActivity(UserBidsActivity.class).setup().get();
        // Two auctions with bids are expected: index 0 is auc-1001 and index 1 is the past auction
        // auc-0901.
        StandInServer.awaitMain(() -> bids.adapter.getCount() == 2);
        final AuctionSummaryEntry past = (AuctionSummaryEntry) bids.adapter.getItem(1);
        assertEquals("auc-1001", ((AuctionSummaryEntry) bids.adapter.getItem(0)).getId());
        assertEquals("auc-0901", past.getId());

        final UserAuctionBidsActivity auction = Robolectric.buildActivity(UserAuctionBidsActivity.class,
                new Intent().putExtra(UserAuctionBidsActivity.ARG_AUCTION, past)).setup().get();
        // Lot numbers expected on each tab in order; the tab at index 2 is asserted below to be
        // titled "Lost".
        final String[] expected = {"1 2 3 6", "1 6", "2 3"};
        for (int tab = 0; tab < 3; tab++) {
            // Switches tab without animation, then waits for that tab's fragment to hold exactly
            // the expected lots.
            auction.viewPager.setCurrentItem(tab, false);
            // Copied into a final variable so the lambda can capture it.
            final int t = tab;
            StandInServer.awaitMain(() -> auction.getBidListFragment() != null
                    && numbers(((BidListFragmentStandardImpl) auction.getBidListFragment()).getLots()).equals(expected[t]));
        }
        assertEquals("Lost", auction.pagerAdapter.getPageTitle(2).toString());
        final ListView list = auction.getBidListFragment().getView().findViewById(R.id.lotList);
        // A ListView creates no child rows until measured and laid out, so getChildAt(0) would be
        // null without this.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // The first row on the Lost tab must show the status "Lost".
        assertEquals("Lost", ((TextView) list.getChildAt(0).findViewById(R.id.lblBidStatus)).getText().toString());
    }

    private static String numbers(List<AuctionLotSummaryEntry> lots) {
        final StringBuilder sb = new StringBuilder();
        for (AuctionLotSummaryEntry lot : lots) {
            // A space goes only between numbers, so lots 1, 6 give "1 6" and an empty list gives
            // "".
            sb.append(sb.length() == 0 ? "" : " ").append(lot.getLotNumber());
        }
        return sb.toString();
    }

    @Test
    public void unfollowsAFollowedArtist() throws Exception {
        synchronized (server) {
            // Adds the followed artist on the server before the screen loads, so the list starts
            // with one entry.
            server.state().users.get("cust-1001").watchedArtists.add("art-celia-dunn");
        }
        final WatchedArtistsActivity artists = Robolectric.buildActivity(WatchedArtistsActivity.class).setup().get();
        StandInServer.awaitMain(() -> artists.adapter.getCount() == 1);
        final ListView list = artists.findViewById(R.id.artistList);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Celia Dunn", ((TextView) list.getChildAt(0).findViewById(R.id.lblArtist)).getText().toString());
        list.getChildAt(0).findViewById(R.id.btnUnwatchArtist).performClick();
        // The unwatch click must empty the server's followed artists before the adapter count is
        // checked.
        StandInServer.awaitMain(() -> server.state().users.get("cust-1001").watchedArtists.isEmpty());
        assertEquals(0, artists.adapter.getCount());
    }

    @Test
    public void selectsLotsIntoAGroupAndJoinsIt() throws Exception {
        final GroupDetailsActivity group = Robolectric.buildActivity(GroupDetailsActivity.class,
                new Intent().putExtra(GroupDetailsActivity.ARG_LOT, lot("lot-1001-001"))).setup().get();
        final LinearLayout lots = group.findViewById(R.id.lotList);
        // The lot, and the two lots the user bid on.
        StandInServer.awaitMain(() -> lots.getChildCount() == 3);
        // The group name is expected to be "A".
        assertEquals("A", group.groupName);
        ((CheckBox) lots.getChildAt(0)).performClick();
        ((CheckBox) lots.getChildAt(1)).performClick();
        assertEquals("2 lots selected", ((TextView) group.findViewById(R.id.lblGroupStatus)).getText().toString());
        group.findViewById(R.id.btnJoinGroup).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInServer.awaitMain(() -> ((TextView) group.findViewById(R.id.lblGroupStatus)).getText().toString().equals("You joined group A"));
        assertEquals(1, server.state().groups.size());
        // Only the two checked lots are stored in the group, not all three rows.
        assertEquals(2, server.state().groups.get(0).lotIds.size());
        // The group's max quantity is stored as the string "1".
        assertEquals("1", server.state().groups.get(0).maxQuantity);
    }

    @Test
    public void aLotThatCannotBeLoadedIsLeftOutOfTheGroupsLots() throws Exception {
        String gone = null;
        for (com.fentazo.auctions.svc.node.BidEntry bid : com.fentazo.auctions.util.BaseApplication.getAppInstance()
                .getUserController().getRegistration("auc-1001").getBids()) {
            // Keeps the last bid lot id in auc-1001 that is not lot-1001-001; that lot is removed
            // from the server below.
            gone = bid.getLotId().equals("lot-1001-001") ? gone : bid.getLotId();
        }
        // The first lot is fetched before the removal, so its entry loads normally.
        final AuctionLotSummaryEntry first = lot("lot-1001-001");
        synchronized (server) {
            server.state().lots.remove(gone);
        }
        final GroupDetailsActivity group = Robolectric.buildActivity(GroupDetailsActivity.class,
                new Intent().putExtra(GroupDetailsActivity.ARG_LOT, first)).setup().get();
        final LinearLayout lots = group.findViewById(R.id.lotList);
        // The lot, and the other lot the user bid on.
        StandInServer.awaitMain(() -> lots.getChildCount() == 2);
    }
}
