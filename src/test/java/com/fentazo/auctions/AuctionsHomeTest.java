/*
 * Drives HomeActivity under Robolectric against the backend that StandInServer resets before each
 * test, so every test starts from the same seeded auctions. setUp waits on the main looper until
 * the auction list's adapter has rows. Tests then read titles through the adapter, and rendered
 * texts through Screens after drawing, since rows have no views until the list is laid out. Taps
 * on tabs, the bottom bar and row buttons are judged either by the list's new contents or by the
 * Intent the activity tried to start, read back from Robolectric's shadow.
 */
package com.fentazo.auctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.fentazo.auctions.event.GetAuctionsResponseEvent;
import com.fentazo.auctions.launch.Screens;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.ui.AuctionLotsActivity;
import com.fentazo.auctions.ui.CatalogBaseActivity;
import com.fentazo.auctions.ui.HomeActivity;
import com.fentazo.auctions.ui.widget.bottombar.CustomBottomNavigationBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The home screen's auction lists against the stand-in backend: upcoming, past and the calendar,
 * switched by the bottom bar, and opening an auction.
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionsHomeTest {
    private HomeActivity home;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // The reset must come before the activity is built, or its first load could see data
        // changed by an earlier test.
        StandInServer.ensureStarted();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        list = home.findViewById(R.id.auctionList);
        // The list fills asynchronously, so reading the adapter before this wait could find it
        // null or empty.
        StandInServer.awaitMain(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    /**
     * Assumes every adapter item is an AuctionSummaryEntry; any other item makes the cast throw.
     */
    private String titleAt(int position) {
        return ((AuctionSummaryEntry) list.getAdapter().getItem(position)).getTitle();
    }

    /** Lays the list out so its rows exist, and returns the texts on screen. */
    private List<String> shown() {
        Screens.draw(home);
        return Screens.texts(home);
    }

    @Test
    public void listsTheUpcomingAuctionsWithTheirDates() {
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Spring Fine Art & Antiques", titleAt(0));
        // Lower-casing lets the label checks pass whatever capitalisation the row layout applies.
        final String texts = shown().toString().toLowerCase();
        assertTrue(texts, texts.contains("spring fine art & antiques"));
        assertTrue(texts, texts.contains("estate jewelry & watches"));
        assertTrue(texts, texts.contains("closing:"));
        assertTrue(texts, texts.contains("live auction begins:"));
        // The live auction ten days away is not running yet.
        assertFalse(texts, texts.contains("live now"));
    }

    @Test
    public void aTimedSaleStaysUpcomingWhileALateBidKeepsALotOpen() throws Exception {
        // ensureStarted returns the running server and resets its data again, so the edits below
        // affect this test only.
        final stub.backend.AuctionsStandInServer server = StandInServer.ensureStarted();
        synchronized (server) {
            // Its last lot closed a minute ago, but a late bid extended it.
            final stub.backend.State.Auction sale = server.state().auctions.get("auc-1002");
            // start + duration lands six minutes before now, so the sale's scheduled end has
            // passed. Only lot-1002-006's extended end, two minutes ahead, can keep it upcoming.
            sale.start = java.time.Instant.now().minus(sale.duration).minus(java.time.Duration.ofMinutes(6));
            server.state().lots.get("lot-1002-006").extendedEnd = java.time.Instant.now().plusSeconds(120);
        }
        // A new activity is needed because the one from setUp loaded its list before these edits.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        list = home.findViewById(R.id.auctionList);
        StandInServer.awaitMain(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        final StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.append(titleAt(i)).append('|');
        }
        // The trailing '|' makes the match cover the whole title, not a longer one that begins
        // with it.
        assertTrue(titles.toString(), titles.toString().contains("Estate Jewelry & Watches|"));
    }

    @Test
    public void leavingWhileTheListLoadsAndComingBackShowsTheAuctions() throws Exception {
        final StandInServer.Events events = new StandInServer.Events();
        // setup() runs create, start and resume. pause and stop then take the screen away before
        // the auctions response can arrive.
        final ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup().pause().stop();
        // The answer comes while the screen is away.
        events.await(GetAuctionsResponseEvent.class);
        // Closing idles the main looper, so deliveries queued while the screen was stopped run
        // before it restarts.
        events.close();
        screen.restart().resume();
        final ListView shown = screen.get().findViewById(R.id.auctionList);
        // Three is the upcoming count from the first test, so the restarted screen shows the full
        // list.
        StandInServer.awaitMain(() -> shown.getAdapter().getCount() == 3);
    }

    @Test
    public void theBottomBarSwitchesToPastAuctionsAndTheCalendar() throws Exception {
        final CustomBottomNavigationBar bar = home.findViewById(R.id.bottomBar);
        home.findViewById(R.id.tabPast).performClick();
        // The wait checks the first title, not just a non-zero count, because the upcoming list
        // already has rows before the past list replaces it.
        StandInServer.awaitMain(() -> list.getAdapter().getCount() > 0 && titleAt(0).equals("Winter Furniture Sale"));
        assertEquals(1, bar.getCurrentSelectedItemPosition());
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(shown().contains("Wine Cellar Dispersal"));

        // Selecting position 2 in code must lead to the same list change as a tap; the calendar
        // list holds four auctions.
        bar.setSelectedPosition(2);
        assertEquals(2, bar.getCurrentSelectedItemPosition());
        StandInServer.awaitMain(() -> list.getAdapter().getCount() == 4);
        assertTrue(shown().contains("Autumn Preview"));
    }

    @Test
    public void theCalendarButtonAddsTheAuctionWithItsDates() throws Exception {
        ((CustomBottomNavigationBar) home.findViewById(R.id.bottomBar)).setSelectedPosition(2);
        StandInServer.awaitMain(() -> list.getAdapter().getCount() == 4);
        // The first row's data is taken from the adapter so the intent extras can be compared with
        // it.
        final AuctionSummaryEntry auction = (AuctionSummaryEntry) list.getAdapter().getItem(0);
        // Drawing creates the row views; without it getChildAt(0) would return null.
        Screens.draw(home);
        list.getChildAt(0).findViewById(R.id.btnAddToCalendar).performClick();
        final Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, intent.getAction());
        assertEquals(auction.getTitle(), intent.getStringExtra("title"));
        assertEquals(auction.getStartTime().getTime(), intent.getLongExtra("beginTime", 0));
        // endTime is begin plus the duration in milliseconds: a start of 1,000 ms and a duration
        // of 3,600,000 gives 3,601,000.
        assertEquals(auction.getStartTime().getTime() + auction.getDurationInMillis(), intent.getLongExtra("endTime", 0));
    }

    @Test
    public void tappingAnAuctionOpensIt() {
        Screens.draw(home);
        // Goes through the list's item-click listener for position 1, as a tap on the second row
        // would.
        list.performItemClick(list.getChildAt(1), 1, 1);
        final Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AuctionLotsActivity.class.getName(), intent.getComponent().getClassName());
        // The opened screen gets the tapped auction as a Parcelable extra under ARG_AUCTION.
        assertEquals(titleAt(1), ((AuctionSummaryEntry) intent.getParcelableExtra(CatalogBaseActivity.ARG_AUCTION)).getTitle());
    }
}
