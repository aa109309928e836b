/*
 * Sets up the live-auction server and the sale it runs for the live tests. ensureStarted creates
 * the server once, then resets it and seeds the backend's state on every call, so each test starts
 * the same way. The other bidder exists only as a session token for cust-1002, which postAsOther
 * sends as a bearer token on plain HttpURLConnection posts.
 */
package com.fentazo.auctions.live;

import com.fentazo.auctions.StandInServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Instant;

import stub.backend.AuctionsStandInServer;
import stub.backend.State;
import stub.live.LiveAuctionStandInServer;

/**
 * Test support: the stand-in live-auction server, started once per JVM on the port the seed's
 * realtime_server_url and event_websocket_url name, beside the stand-in backend; and a second
 * bidder, who bids through the servers' REST calls as another client would.
 */
final class LiveStandIn {
    static final String AUCTION = "auc-1003";
    static final String OTHER_TOKEN = "other-bidder-token";
    /**
     * Created once and kept for the JVM; ensureStarted is synchronized so that two callers cannot
     * both start it on port 8091.
     */
    private static LiveAuctionStandInServer live;
    /** The stand-in backend the live server reads. */
    static AuctionsStandInServer backend;

    private LiveStandIn() {
    }

    /**
     * Both servers back at their start; the sale moves only by the test's controls, heartbeats
     * come every half second, and both seeded users are registered for the live auction.
     */
    static synchronized LiveAuctionStandInServer ensureStarted() {
        backend = StandInServer.ensureStarted();
        if (live == null) {
            live = LiveAuctionStandInServer.start(8091, backend);
        }
        // These settings are applied after reset on every call, so each test starts with them at
        // these values, whatever an earlier test changed.
        live.reset();
        live.setAutoClock(false);
        live.setHeartbeatMillis(500);
        final State state = backend.state();
        // The live sale runs: only then does the backend name its realtime server.
        state.auctions.get(AUCTION).start = Instant.now().minusSeconds(60);
        register(state, "cust-1001", "301");
        register(state, "cust-1002", "302");
        // A one-hour session stored under OTHER_TOKEN, which lets the backend accept the other
        // bidder's bearer token as cust-1002.
        final State.Session session = new State.Session();
        session.token = OTHER_TOKEN;
        session.userId = "cust-1002";
        session.expires = Instant.now().plusSeconds(3600);
        state.sessions.put(session.token, session);
        return live;
    }

    private static void register(State state, String customerId, String paddle) {
        final State.Registration g = new State.Registration();
        // The id depends only on the customer, so a later ensureStarted call replaces this
        // registration instead of adding another.
        g.id = "reg-live-" + customerId;
        g.customerId = customerId;
        g.auctionId = AUCTION;
        g.paddle = paddle;
        // Created, reviewed and approved at the same instant, so the registration is approved from
        // the start.
        g.created = g.reviewedAt = g.approvedAt = Instant.now();
        g.maxSpendable = "50000";
        state.registrations.put(g.id, g);
    }

    /** POST of a JSON body as the other bidder; gives the HTTP status. */
    static int postAsOther(String url, String json) throws IOException {
        final HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + OTHER_TOKEN);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // getResponseCode sends the request and waits for the answer; the body is then read to the
        // end and dropped, taken from the error stream when the status is 400 or more, and that
        // stream may be null.
        final int status = c.getResponseCode();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            if (in != null) {
                in.readAllBytes();
            }
        }
        return status;
    }

    /** The other bidder bids on the live auction's lot on sale. */
    static int otherBidsLive(String lotId, String amount) throws IOException {
        // For example, otherBidsLive("lot-1003-001", "100.00") posts
        // {"auction_lot_id":"lot-1003-001","bid":"100.00"}; the values are joined into the JSON
        // without escaping.
        return postAsOther("http://127.0.0.1:8091/v1/auctions/" + AUCTION + "/bids",
                "{\"auction_lot_id\":\"" + lotId + "\",\"bid\":\"" + amount + "\"}");
    }
}
