/*
 * Runs the lot jobs and LotController against the AuctionsStandInServer returned by
 * StandInServer.ensureStarted, signed in as a test user. Results come back as EventBus events.
 * StandInServer.Events collects them: await blocks until one of a given type arrives, and run
 * posts a job and waits for its event. LotController keeps in-flight bookkeeping (queryLoading,
 * detailsLoading, watchPending) that is set when a request starts and cleared on the main thread
 * after the response, so tests wait with awaitMain before expecting it cleared.
 */
package app.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fentazo.auctions.StandInServer;
import com.fentazo.auctions.event.LotCommentResponseEvent;
import com.fentazo.auctions.event.LotCommentsResponseEvent;
import com.fentazo.auctions.event.LotDetailsResponseEvent;
import com.fentazo.auctions.event.LotQueryResponseEvent;
import com.fentazo.auctions.event.WatchItemSuccessEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.util.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.controller.LotController;
import de.greenrobot.event.EventBus;
import stub.backend.AuctionsStandInServer;

/**
 * The app/job jobs and LotController, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class LotJobsTest {
    private AuctionsStandInServer server;
    private StandInServer.Events events;
    private LotController lots;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.ensureStarted();
        events = new StandInServer.Events();
        // tearDown removes this controller from the default EventBus, so controllers from earlier
        // tests do not go on receiving later events.
        lots = new LotController(BaseApplication.getAppInstance().getJobManager());
        // Every test signs in afresh. The watch test then reads the server's user cust-1001, which
        // it expects to be this account.
        StandInServer.signIn("test@example.com", "secret1");
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(lots);
        events.close();
    }

    @Test
    public void loadLotsPostsThePageAndFreesTheQuery() throws Exception {
        final String query = AuctionsApiURLs.getAuctionLotsUrl("auc-1001");
        lots.loadLots(query, true);
        // queryLoading is filled at once when loadLots is called, before any response.
        assertTrue(lots.queryLoading.contains(query));
        final LotQueryResponseEvent e = events.await(LotQueryResponseEvent.class);
        assertEquals(query, e.query);
        // The event can arrive before the controller clears the query, so this waits on the main
        // looper instead of asserting at once.
        StandInServer.awaitMain(() -> lots.queryLoading.isEmpty());
        final ArrayList<AuctionLotSummaryEntry> page = new ArrayList<>(e.lots);
        assertEquals("lot-1001-001", page.get(0).getId());
    }

    @Test
    public void loadLotDetailsPostsTheLot() throws Exception {
        lots.loadLotDetails("lot-1001-002");
        final LotDetailsResponseEvent e = events.await(LotDetailsResponseEvent.class);
        assertEquals("lot-1001-002", e.lotDetails.getId());
        StandInServer.awaitMain(() -> lots.detailsLoading.isEmpty());
    }

    @Test
    public void watchAndUnwatchChangeTheWatchList() throws Exception {
        // The lot comes through the details job first, so watchItem gets an entry shaped as the
        // server returns it.
        final AuctionLotSummaryEntry lot = new LotDetailsFetch().lot("lot-1001-002");
        lots.watchItem(0, lot);
        assertTrue(lots.watchPending);
        events.await(WatchItemSuccessEvent.class);
        StandInServer.awaitMain(() -> !lots.watchPending);
        // Reads the server's own state rather than the client, so this checks what the watch
        // request actually changed.
        assertTrue(server.state().users.get("cust-1001").watchedLots.contains("lot-1001-002"));

        // A fresh collector, so the await below cannot be satisfied by the success event events
        // already caught for the watch.
        final StandInServer.Events again = new StandInServer.Events();
        lots.unwatchItem(0, lot);
        again.await(WatchItemSuccessEvent.class);
        again.close();
        assertFalse(server.state().users.get("cust-1001").watchedLots.contains("lot-1001-002"));
    }

    @Test
    public void commentsArePostedAndListed() throws Exception {
        // Waits for the post's response before querying, so the comment is stored when the list is
        // fetched.
        events.run(new PostLotCommentJob("lot-1001-002", "Any restoration?"), LotCommentResponseEvent.class);
        final LotCommentsResponseEvent e = events.run(new LotCommentsQueryJob("lot-1001-002", null), LotCommentsResponseEvent.class);
        assertEquals(1, e.comments.size());
        assertNotNull(e.queryInfo);
    }

    /** Loads a lot the way the screens get it, through its details job. */
    private final class LotDetailsFetch {
        AuctionLotSummaryEntry lot(String id) throws Exception {
            // Uses its own collector, closed after use, so the details event it consumes does not
            // reach the test's shared events.
            final StandInServer.Events details = new StandInServer.Events();
            final AuctionLotSummaryEntry lot = details.run(new LotDetailsJob(id), LotDetailsResponseEvent.class).lotDetails;
            details.close();
            return lot;
        }
    }
}
