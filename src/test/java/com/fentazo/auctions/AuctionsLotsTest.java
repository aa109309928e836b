/*
 * Opens AuctionLotsActivity for auction auc-1001. It first signs in and fetches the auction list
 * through GetAuctionsJob, so the activity receives the same AuctionSummaryEntry the app would pass
 * it. Tests switch the ViewPager to its lots page and wait for the lot fragment's RecyclerView to
 * fill. They then drive scrolling, search, the status filter, the jump-to-lot popup and both fast
 * scrollers, checking adapter contents and drawn text. One Events recorder is opened in setUp and
 * closed in tearDown, so main-thread deliveries still queued are run before the next test.
 */
package com.fentazo.auctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fentazo.auctions.event.GetAuctionsResponseEvent;
import com.fentazo.auctions.launch.Screens;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.StatusField;
import com.fentazo.auctions.svc.job.auction.GetAuctionsJob;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.ui.AuctionLotsActivity;
import com.fentazo.auctions.ui.CatalogBaseActivity;
import com.fentazo.auctions.ui.widget.fastscroller.HorizontalFastScroller;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An auction's screen against the stand-in backend: the info page, the lots page and what the
 * lots list does (paging, search, status filter, jump to a lot, fast scrolling), calendar and
 * share.
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionsLotsTest {
    private StandInServer.Events events;
    private AuctionSummaryEntry auction;
    private AuctionLotsActivity activity;

    @Before
    public void setUp() throws Exception {
        StandInServer.ensureStarted();
        // Every test runs signed in; ensureStarted has just cleared any earlier sign-in.
        StandInServer.signIn("test@example.com", "secret1");
        events = new StandInServer.Events();
        // run queues the job and blocks until the response event is posted. The auction is picked
        // by id rather than by its position in the list.
        for (Object a : events.run(new GetAuctionsJob(), GetAuctionsResponseEvent.class).auctions) {
            // If no entry has this id, auction stays null and the activity is started without an
            // auction.
            if ("auc-1001".equals(((AuctionSummaryEntry) a).getId())) {
                auction = (AuctionSummaryEntry) a;
            }
        }
        // The auction travels to the activity as a Parcelable extra, the way the home list passes
        // it.
        Intent intent = new Intent().putExtra(CatalogBaseActivity.ARG_AUCTION, auction);
        activity = Robolectric.buildActivity(AuctionLotsActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        events.close();
    }

    private String shown() {
        // Drawing first gives rows that have just arrived their views before their texts are
        // collected.
        Screens.draw(activity);
        return Screens.texts(activity).toString();
    }

    /** Shows the lots page and waits for its first page of lots. */
    private RecyclerView lotsPage() throws Exception {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // The fragment and its view are created on the main looper once the pager shows the page,
        // so they are waited for rather than read at once.
        StandInServer.awaitMain(() -> activity.getLotQueryFragment() != null && activity.getLotQueryFragment().getView() != null);
        final RecyclerView list = activity.getLotQueryFragment().getView().findViewById(R.id.lotList);
        // The first page of lots arrives asynchronously after the view exists.
        StandInServer.awaitMain(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private AuctionLotSummaryEntry lotAt(RecyclerView list, int position) {
        // Requires the list's adapter to be a LotItemsAdapter.
        return ((com.fentazo.auctions.adapter.LotItemsAdapter) list.getAdapter()).getItem(position);
    }

    @Test
    public void theInfoPageShowsTheAuctionAndTheRegistration() throws Exception {
        // Refreshes the user details so the registration state shown on the info page is loaded.
        // The condition calls shown() twice, and each call draws again.
        com.fentazo.auctions.util.BaseApplication.getAppInstance().getUserController().refreshUserDetails();
        StandInServer.awaitMain(() -> shown().contains("A timed sale of paintings") && shown().contains("Registered"));
        final String texts = shown();
        assertTrue(texts, texts.contains("Spring Fine Art & Antiques"));
        assertTrue(texts, texts.contains("Closing:"));
        assertTrue(texts, texts.contains("Main Gallery"));
        assertTrue(texts, texts.contains("12 Harbour Road, Springfield"));
        assertTrue(texts, texts.contains("Registered"));
    }

    @Test
    public void theLotsPageListsTheLotsAndLoadsTheNextPageOnScrolling() throws Exception {
        final RecyclerView list = lotsPage();
        // The first page holds twenty lots.
        assertEquals(20, list.getAdapter().getItemCount());
        final String texts = shown();
        assertTrue(texts, texts.contains("Lot 1"));
        assertTrue(texts, texts.contains("Oil painting of a harbour at dusk"));
        assertTrue(texts, texts.contains("Estimate: $137"));
        assertTrue(texts, texts.contains("Current bid") || texts.contains("Open for bidding"));
        assertNotNull(((android.widget.ImageView) list.getChildAt(0).findViewById(R.id.imgWatchIndicator)).getDrawable());

        // Scrolls 400 px at a time for at most twenty steps, stopping once the count leaves 20.
        // Each step idles the main looper and sleeps briefly so the background load can post its
        // page.
        for (int i = 0; i < 20 && list.getAdapter().getItemCount() == 20; i++) {
            list.scrollBy(0, 400);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // 25 is the first twenty plus a second page of five.
        StandInServer.awaitMain(() -> list.getAdapter().getItemCount() == 25);
        // An idle scroll state is reported straight to the layout manager before the overlay label
        // is read; the label ends with the loaded total.
        list.getLayoutManager().onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertTrue(((TextView) activity.findViewById(R.id.lblLotsOverlay)).getText().toString().endsWith("of 25"));
    }

    @Test
    public void searchAndStatusFilterNarrowTheLots() throws Exception {
        final RecyclerView list = lotsPage();
        activity.getLotQueryFragment().setSearchQuery("silver");
        // Six lots match "silver", and each remaining title is checked to contain it.
        StandInServer.awaitMain(() -> list.getAdapter().getItemCount() == 6);
        for (int i = 0; i < 6; i++) {
            assertTrue(lotAt(list, i).getTitle().toLowerCase().contains("silver"));
        }
        // The search is cleared first so the SOLD filter applies on its own; the seeded lots
        // include none with that status.
        activity.getLotQueryFragment().setSearchQuery(null);
        activity.getLotQueryFragment().setStatusFilter(StatusField.SOLD);
        // Waits for both the empty adapter and the visible empty-results view, so the check is not
        // made before the empty state is shown.
        StandInServer.awaitMain(() -> list.getAdapter().getItemCount() == 0 && activity.getLotQueryFragment().getView().findViewById(R.id.emptyResults).isShown());
        assertTrue(shown().contains("No lots found"));
    }

    @Test
    public void typingALotNumberOffersToJumpToIt() throws Exception {
        final RecyclerView list = lotsPage();
        // Feeds "23" straight to the presenter, which shows the jump popup without typing into a
        // search view.
        activity.presenter.onSearchViewQueryTextChange(false, "23");
        final TextView popup = activity.findViewById(R.id.lblJumpToLot);
        assertEquals("Jump to lot 23", popup.getText().toString());
        popup.performClick();
        // Lot 23 is on the second page: the list is loaded again from the page that holds it.
        StandInServer.awaitMain(() -> list.getAdapter().getItemCount() == 5);
        Screens.draw(activity);
        final LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        boolean shown = false;
        // Looks for lot 23 among the positions that are actually on screen, not just in the
        // adapter.
        for (int i = layout.findFirstVisibleItemPosition(); i <= layout.findLastVisibleItemPosition(); i++) {
            shown |= String.valueOf(lotAt(list, i).getLotNumber()).equals("23");
        }
        assertTrue(shown);
        // The first lot's title is gone because page one is no longer loaded.
        assertFalse(shown().contains("Oil painting"));
    }

    @Test
    public void theFastScrollersMoveTheList() throws Exception {
        final RecyclerView list = lotsPage();
        Screens.draw(activity);
        // Two pixels inside the right edge, where the vertical fast scroller is touched.
        final float x = list.getMeasuredWidth() - 2;
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, 0));
        // Drags down in 20 px steps to the list's bottom.
        for (float y = 20; y < list.getMeasuredHeight(); y += 20) {
            list.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x, y));
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Screens.draw(activity);
        // Reaching position 17 or beyond shows the drag moved the list near the end of the twenty
        // loaded lots.
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() >= 17);

        // The horizontal scroller is tried on a separate horizontal RecyclerView that shares the
        // lots adapter.
        final HorizontalFastScroller horizontal = new HorizontalFastScroller(activity, null);
        final RecyclerView row = new RecyclerView(activity);
        row.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        row.setAdapter(list.getAdapter());
        horizontal.setRecyclerView(row);
        // The row is laid out at 480 x 200 before the touches, so it has visible items for the
        // scroller to move.
        layOut(row);
        // Two moves along the bottom row of pixels, from x 0 to x 470, drag almost the full width.
        horizontal.onTouch(row, touch(MotionEvent.ACTION_MOVE, 0, 199));
        horizontal.onTouch(row, touch(MotionEvent.ACTION_MOVE, 470, 199));
        layOut(row);
        // Position 19 is the last of the twenty lots.
        assertTrue(((LinearLayoutManager) row.getLayoutManager()).findLastVisibleItemPosition() >= 19);
    }

    private static void layOut(android.view.View view) {
        // Exact specs force the given size whatever the view asks for.
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(200, android.view.View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 200);
    }

    private static MotionEvent touch(int action, float x, float y) {
        // Both the down time and the event time are now, with no meta state.
        final long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void calendarAndShareCarryTheAuction() throws Exception {
        // The calendar button appears only once the info page has bound the auction.
        StandInServer.awaitMain(() -> activity.findViewById(R.id.btnAddToCalendar) != null && activity.findViewById(R.id.btnAddToCalendar).isShown());
        activity.findViewById(R.id.btnAddToCalendar).performClick();
        Intent calendar = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, calendar.getAction());
        assertEquals(auction.getStartTime().getTime(), calendar.getLongExtra("beginTime", 0));
        assertEquals(auction.getStartTime().getTime() + auction.getDurationInMillis(), calendar.getLongExtra("endTime", 0));

        activity.findViewById(R.id.containerSharing).performClick();
        // Sharing goes through a chooser; the real ACTION_SEND intent is nested in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Spring Fine Art & Antiques"));
    }
}
