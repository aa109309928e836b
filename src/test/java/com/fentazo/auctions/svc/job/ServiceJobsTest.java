/*
 * Each test hands a job and an event class to events.run, checks the payload of the event it
 * returns and, where the job writes, reads the server's state() to see the change. setUp gets the
 * server from StandInServer.ensureStarted and opens a fresh event recorder, and tearDown closes
 * that recorder. Tests that need a customer call StandInServer.signIn before the job runs. A job
 * whose work spreads over several events, such as the tenant job with its branding download, is
 * followed by events.await for the later one.
 */
package com.fentazo.auctions.svc.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fentazo.auctions.StandInServer;
import com.fentazo.auctions.automation.BrandingDownloadSuccessEvent;
import com.fentazo.auctions.event.AuctionResponseEvent;
import com.fentazo.auctions.event.ConfirmNdaSuccessEvent;
import com.fentazo.auctions.event.ConsignItemSuccessEvent;
import com.fentazo.auctions.event.GetAblyStatusResponseEvent;
import com.fentazo.auctions.event.GetAuctionsResponseEvent;
import com.fentazo.auctions.event.GetCategoriesResponseEvent;
import com.fentazo.auctions.event.GetCurrencySuccessEvent;
import com.fentazo.auctions.event.GetCurrentTimeUtcSuccessEvent;
import com.fentazo.auctions.event.GetDocumentUrlSuccessEvent;
import com.fentazo.auctions.event.GetSpicarURLSuccessEvent;
import com.fentazo.auctions.event.LotQueryResponseEvent;
import com.fentazo.auctions.event.LotsSummarySuccessEvent;
import com.fentazo.auctions.event.TenantResponseEvent;
import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.svc.StatusField;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.job.auction.GetAuctionJob;
import com.fentazo.auctions.svc.job.auction.GetAuctionLotsJob;
import com.fentazo.auctions.svc.job.auction.GetAuctionsJob;
import com.fentazo.auctions.svc.job.auction.GetCategoriesJob;
import com.fentazo.auctions.svc.job.auction.getLotsSummaryJob;
import com.fentazo.auctions.svc.node.AddressEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.UpdateCustomerRequest;
import com.fentazo.auctions.util.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.controller.UserController;
import stub.backend.AuctionsStandInServer;

/**
 * The jobs of svc/job and svc/job/auction, each run through the app's JobManager against the
 * stand-in backend, asserting the event it posts.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    /**
     * Returned by ensureStarted in every setUp and kept so tests can compare the backend's state()
     * before and after a job.
     */
    private AuctionsStandInServer server;
    private StandInServer.Events events;

    @Before
    public void setUp() {
        server = StandInServer.ensureStarted();
        // A new recorder per test; tearDown closes it, so one test's events are never read from
        // another test's recorder.
        events = new StandInServer.Events();
    }

    @After
    public void tearDown() {
        events.close();
    }

    /**
     * Casts each entry to AuctionSummaryEntry, so a list holding any other type throws
     * ClassCastException; the ids keep the list's order and any duplicates.
     */
    private static List<String> ids(List<?> entries) {
        final List<String> ids = new ArrayList<>();
        for (Object e : entries) {
            ids.add(((AuctionSummaryEntry) e).getId());
        }
        return ids;
    }

    @Test
    public void getAuctionsListsUpcomingAndFiltersByRegistration() throws Exception {
        // The no-argument job runs before any sign-in and must already list auc-1002.
        assertTrue(ids(events.run(new GetAuctionsJob(), GetAuctionsResponseEvent.class).auctions).contains("auc-1002"));

        StandInServer.signIn("test@example.com", "secret1");
        // A second recorder is opened for the filtered request so its event is read apart from the
        // first, and it is closed at once rather than left to tearDown.
        final StandInServer.Events never = new StandInServer.Events();
        // With IsRegistered.NEVER the list leaves out auctions the signed-in customer is
        // registered for: auc-1001 must be gone while auc-1002 stays.
        final List<String> notRegistered = ids(never.run(new GetAuctionsJob(AuctionsApiURLs.getUpcomingAuctionsURL(),
                GetAuctionsJob.IsRegistered.NEVER), GetAuctionsResponseEvent.class).auctions);
        never.close();
        assertFalse(notRegistered.contains("auc-1001"));
        assertTrue(notRegistered.contains("auc-1002"));
    }

    @Test
    public void paramBuilderMapsTheStatusItPutsInTheUrl() {
        // setStatus adds to the status instead of replacing it: SOLD then EXPIRED give
        // "sold+expired", the same value in the built URL's query and in getParamsAsMap.
        final AuctionsApiUrlParamBuilder builder = new AuctionsApiUrlParamBuilder(AuctionsApiURLs.getPastLotsURL())
                .setStatus(StatusField.SOLD).setStatus(StatusField.EXPIRED);
        assertTrue(builder.build().endsWith("?status=sold+expired"));
        assertEquals("sold+expired", builder.getParamsAsMap().get("status"));
    }

    @Test
    public void getAuctionPostsTheAuction() throws Exception {
        assertEquals("auc-1001", events.run(new GetAuctionJob("auc-1001"), AuctionResponseEvent.class).auction.getId());
    }

    @Test
    public void getAuctionLotsPostsThePage() throws Exception {
        // The URL is kept so the test can check that the event carries it back unchanged as its
        // query.
        final String url = AuctionsApiURLs.getAuctionLotsUrl("auc-1001");
        final LotQueryResponseEvent e = events.run(new GetAuctionLotsJob(url, true), LotQueryResponseEvent.class);
        assertEquals(url, e.query);
        assertFalse(e.lots.isEmpty());
    }

    @Test
    public void getCategoriesPostsTheAuctionsCategories() throws Exception {
        assertFalse(events.run(new GetCategoriesJob(AuctionsApiURLs.getCategoriesURL("auc-1001")),
                GetCategoriesResponseEvent.class).categories.getResults().isEmpty());
    }

    @Test
    public void lotsSummaryCountsTheUsersLots() throws Exception {
        // The lots summary needs a signed-in customer; only the status value 200 in the body is
        // checked, not any counts.
        StandInServer.signIn("test@example.com", "secret1");
        final LotsSummarySuccessEvent e = events.run(new getLotsSummaryJob("auc-1001"), LotsSummarySuccessEvent.class);
        assertEquals(200, e.lotsSummary.getStatus());
    }

    @Test
    public void currencyTimeDocumentAndSpincar() throws Exception {
        // Four jobs share one test and one recorder; each run returns only the event of the type
        // it is given.
        assertFalse(events.run(new GetCurrencyJob(), GetCurrencySuccessEvent.class).currency.getResults().isEmpty());
        assertNotNull(events.run(new GetCurrentTimeUtcJob(), GetCurrentTimeUtcSuccessEvent.class).currentTime.getResponse().getDateTime());
        // The document job is given a full URL built on getServerUrl, and the URL it posts must
        // end in the file path for the same id, doc-1.
        assertTrue(events.run(new GetDocumentUrlJob(AuctionsApiURLs.getServerUrl() + "/v1/document/doc-1"),
                GetDocumentUrlSuccessEvent.class).documentUrl.getResponse().getUrl().endsWith("/files/document/doc-1"));
        // The Spincar request URL is the lot URL with "spincar" appended directly, and the URL
        // returned must still contain the lot id.
        assertTrue(events.run(new GetSpicarJob(AuctionsApiURLs.getLotURL("lot-1001-001") + "spincar"),
                GetSpicarURLSuccessEvent.class).spincar.getUrl().contains("lot-1001-001"));
    }

    @Test
    public void ablyStatusPostsTheProvider() throws Exception {
        // The job takes the status-check URL, a tenant id, "0" and a token; only the event message
        // service name in the answer is checked.
        final GetAblyStatusResponseEvent e = events.run(new GetAblyStatusJob(AuctionsApiURLs.getAblyStatusCheckUrl(),
                "tenant-1", "0", "standin-ems-token"), GetAblyStatusResponseEvent.class);
        assertEquals("eventws", e.ablyStatus.getEventMessageServiceName());
    }

    @Test
    public void confirmNdaForALotWithAnAgreement() throws Exception {
        StandInServer.signIn("test@example.com", "secret1");
        events.run(new ConfirmNdaJob("lot-1001-009"), ConfirmNdaSuccessEvent.class);
        assertTrue(server.state().users.get("cust-1001").ndaLots.contains("lot-1001-009"));
    }

    @Test
    public void paymentProcessorTypeStoresTheTenantAndItsBranding() throws Exception {
        // No sign-in is needed: the job posts the tenant and also stores its processor type, which
        // getProcessorType reads back as the same "stripe".
        final TenantResponseEvent e = events.run(new PaymentProcessorTypeJob(), TenantResponseEvent.class);
        assertEquals("stripe", e.tenant.getPaymentProcessor());
        assertEquals("stripe", UserController.getProcessorType(BaseApplication.getAppInstance()));
        // The branding arrives as its own later event, so it is awaited after the tenant event and
        // its JSON must hold brandColor.
        assertTrue(events.await(BrandingDownloadSuccessEvent.class).json.contains("brandColor"));
    }

    @Test
    public void schedulePickupConsignsAndSavesTheAddress() throws Exception {
        StandInServer.signIn("test@example.com", "secret1");
        final UserController users = BaseApplication.getAppInstance().getUserController();
        // The pickup address comes from the customer profile, so the profile is refreshed first
        // and the test waits for both the refresh event and customerDetails being set on the main
        // thread.
        users.refreshUserDetails();
        events.await(UserProfileRefreshedEvent.class);
        StandInServer.awaitMain(() -> users.customerDetails != null);
        final UpdateCustomerRequest customer = new UpdateCustomerRequest();
        customer.given_name = "Pat";
        customer.family_name = "Pickup";
        // Counted before the job, so the check is exactly one new consignment however many earlier
        // tests left.
        final int consignments = server.state().consignments.size();
        final AddressEntry address = users.customerDetails.getShippingAddress();
        // One job both updates the profile with the given names and creates a consignment; both
        // effects are checked on the server.
        events.run(new SchedulePickupJob(address, customer, "Two chairs"), ConsignItemSuccessEvent.class);
        assertEquals("Pat", server.state().users.get("cust-1001").profile.get("given_name").getAsString());
        assertEquals(consignments + 1, server.state().consignments.size());
    }
}
