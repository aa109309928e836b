/*
 * Checks how jobs, a controller and an interceptor turn server errors into events and exceptions,
 * mostly against the shared backend server, and in two tests against an OkHttp client or a service
 * adapter that return fixed replies. events is created for each test and closed after it: run
 * executes a job and returns the awaited event of the given type, await waits for a posted event,
 * and types lists the event classes posted so far. The forms checked are a ServerException
 * carrying the server's error class, a SessionException followed by a SessionErrorEvent, a
 * disabled-service event, and an error object inside a reply that otherwise parsed.
 */
package com.fentazo.auctions.svc.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fentazo.auctions.StandInServer;
import com.fentazo.auctions.event.AblyStatusDisabledEvent;
import com.fentazo.auctions.event.AuctionRequestErrorEvent;
import com.fentazo.auctions.event.ConsignItemErrorEvent;
import com.fentazo.auctions.event.ConsignItemSuccessEvent;
import com.fentazo.auctions.event.DeleteAccountErrorEvent;
import com.fentazo.auctions.event.GetCurrentTimeUtcErrorEvent;
import com.fentazo.auctions.event.GetCurrentTimeUtcSuccessEvent;
import com.fentazo.auctions.event.LotDetailsErrorEvent;
import com.fentazo.auctions.event.LotsSummaryFailedEvent;
import com.fentazo.auctions.event.SessionErrorEvent;
import com.fentazo.auctions.event.UserProfileRefreshErrorEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.api.interceptors.ErrorInterceptor;
import com.fentazo.auctions.svc.err.ServerException;
import com.fentazo.auctions.svc.err.SessionException;
import com.fentazo.auctions.svc.err.UserAuthError;
import com.fentazo.auctions.svc.job.auction.GetAuctionJob;
import com.fentazo.auctions.svc.job.auction.getLotsSummaryJob;
import com.fentazo.auctions.svc.job.user.DeleteAccountJob;
import com.fentazo.auctions.svc.node.ConsignmentRecord;
import com.fentazo.auctions.svc.node.DeleteAccountRequest;
import com.fentazo.auctions.svc.node.GenericServerResponse;
import com.fentazo.auctions.svc.node.GetCurrentTimeUtcEntry;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.controller.LotController;
import app.controller.UserController;
import de.greenrobot.event.EventBus;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import stub.backend.AuctionsStandInServer;

/**
 * Server errors as the jobs report them: unknown ids, a wrong password, an expired session, a
 * service turned off, and errors carried in a successful reply.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerErrorsTest {
    private AuctionsStandInServer server;
    private StandInServer.Events events;

    @Before
    public void setUp() {
        server = StandInServer.ensureStarted();
        events = new StandInServer.Events();
    }

    @After
    public void tearDown() {
        events.close();
    }

    @Test
    public void unknownIds() throws Exception {
        final AuctionRequestErrorEvent auction = events.run(new GetAuctionJob("auc-none"), AuctionRequestErrorEvent.class);
        assertEquals("auc-none", auction.auctionId);
        // The error event keeps the requested id, so a listener can tell which request failed.
        assertTrue(auction.getError() instanceof ServerException);

        // Built with the app's job manager; it posts the lot error event and tracks the ids still
        // loading in detailsLoading.
        final LotController lots = new LotController(BaseApplication.getAppInstance().getJobManager());
        lots.loadLotDetails("lot-none");
        assertEquals("lot-none", events.await(LotDetailsErrorEvent.class).lotId);
        // Waits for the id to leave detailsLoading, so a failed load does not stay marked as
        // loading.
        StandInServer.awaitMain(() -> lots.detailsLoading.isEmpty());
        // Unregistered so this controller receives no events in later tests.
        EventBus.getDefault().unregister(lots);

        assertTrue(events.run(new getLotsSummaryJob("auc-none"), LotsSummaryFailedEvent.class).getError() instanceof ServerException);
    }

    @Test
    public void wrongPassword() throws Exception {
        try {
            StandInServer.signIn("test@example.com", "wrong");
            fail("signed in with a wrong password");
        } catch (ServerException e) {
            // The exception keeps the server's error class.
            assertEquals("INVALID-CREDENTIALS-ERROR", e.getErrorClass());
        }
        // A failed sign-in leaves no registered user.
        assertFalse(AuthController.getInstance().isRegistered());

        StandInServer.signIn("test@example.com", "secret1");
        // A wrong password on account deletion comes back as an error event, and the account stays
        // on the server.
        final DeleteAccountErrorEvent e = events.run(new DeleteAccountJob(new DeleteAccountRequest(true, "wrong")), DeleteAccountErrorEvent.class);
        assertEquals("INVALID-PASSWORD-ERROR", ((ServerException) e.getError()).getErrorClass());
        assertTrue(server.state().users.containsKey("cust-1001"));
    }

    @Test
    public void expiredSession() throws Exception {
        StandInServer.signIn("test@example.com", "secret1");
        // Expiring sessions after signing in makes the next authenticated request fail.
        server.expireSessions();
        final UserController users = BaseApplication.getAppInstance().getUserController();
        users.refreshUserDetails();
        assertTrue(events.await(UserProfileRefreshErrorEvent.class).getError() instanceof SessionException);
        // Besides the job's own error event, a SessionErrorEvent is posted.
        events.await(SessionErrorEvent.class);
        // The profileRefreshing flag is cleared after the failure.
        StandInServer.awaitMain(() -> !users.profileRefreshing);
    }

    @Test
    public void eventMessagingTurnedOff() throws Exception {
        // With the tenant's service marked disabled, the status job posts the disabled event.
        server.state().tenant.addProperty("event_messaging_service", "disabled");
        events.run(new GetAblyStatusJob(AuctionsApiURLs.getAblyStatusCheckUrl(), "tenant-1", "0", "standin-ems-token"),
                AblyStatusDisabledEvent.class);
    }

    @Test
    public void authErrorBodyIsReadAfterTheGeneralParseFails() throws Exception {
        // The second interceptor answers every call with a 401 and an auth error body, so no
        // network is used; ErrorInterceptor, added first, sees that reply as it comes back.
        final OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ErrorInterceptor(JsonParser.getInstance()))
                .addInterceptor(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(401).message("Unauthorized")
                        .body(ResponseBody.create(MediaType.parse("application/json"), "{\"error\":\"invalid_grant\"}")).build())
                .build();
        try {
            // ErrorInterceptor is expected to throw UserAuthError for this body; any other outcome
            // fails the test.
            client.newCall(new Request.Builder().url(AuctionsApiURLs.getLoginURL()).build()).execute();
            fail("no error thrown");
        } catch (UserAuthError expected) {
            // the auth object was read from the whole body
        }
    }

    @Test
    public void errorInASuccessfulReplyIsPostedAlone() throws Throwable {
        // An adapter whose two calls return error objects parsed as ordinary replies, as when the
        // request itself succeeded.
        final AuctionsApiServiceAdapter failing = new AuctionsApiServiceAdapter(BaseApplication.getAppInstance().getClient()) {
            @Override
            public GetCurrentTimeUtcEntry getCurrentTimeUtcRequest() {
                return JsonParser.getInstance().parse("{\"error\":{\"message\":\"clock unavailable\"}}", GetCurrentTimeUtcEntry.class);
            }

            @Override
            public GenericServerResponse consignItem(ConsignmentRecord record) {
                return JsonParser.getInstance().parse("{\"error\":{\"message\":\"consignments closed\"}}", GenericServerResponse.class);
            }
        };
        final GetCurrentTimeUtcJob time = new GetCurrentTimeUtcJob();
        time.apiService = failing;
        // onRun is called directly, bypassing the job manager, so the events are posted before the
        // checks below.
        time.onRun();
        // Null arguments suffice because the overridden consignItem never reads the record.
        final SchedulePickupJob pickup = new SchedulePickupJob(null, null, "notes");
        pickup.apiService = failing;
        pickup.onRun();
        // For a reply that carries an error, each job posts its error event and no success event.
        assertTrue(events.types().contains(GetCurrentTimeUtcErrorEvent.class));
        assertFalse(events.types().contains(GetCurrentTimeUtcSuccessEvent.class));
        assertTrue(events.types().contains(ConsignItemErrorEvent.class));
        assertFalse(events.types().contains(ConsignItemSuccessEvent.class));
    }
}
