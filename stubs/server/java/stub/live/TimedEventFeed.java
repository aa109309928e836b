/*
 * Stand-in for the tenant's event WebSocket of timed auctions (the tenant's event_websocket_url, which the app
 * keeps as "timedSocket"), used by tests and the start command. It watches the stand-in backend's bids and lot
 * closing times and sends, as RT JSON {"type": ..., "message": {...}}:
 *   timed_bid              to everyone, for each new bid on a timed lot (the lot and its high bid);
 *   outbid                 to the previous high bidder's connections only, when someone else took the lead;
 *   lot_extended_end_time  to everyone, when a bid came in the last EXTENSION before the lot closes: the lot then
 *                          closes EXTENSION after that bid (soft close, kept on the backend's lot);
 *   auction_lot_end        to everyone, when a lot closes (sold, reserve_not_met or expired);
 *   auction_end            to everyone, when the last lot of a timed auction closes.
 */
package stub.live;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.backend.AuctionsStandInServer;
import stub.backend.State;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/** The timed auctions' event feed. Checks the backend on every tick of the live server's clock. */
public final class TimedEventFeed {

    /** A bid this close to a lot's closing time extends the lot to this long after the bid. */
    public static final Duration EXTENSION = State.SOFT_CLOSE;

    private final AuctionsStandInServer backend;
    private final List<WebSocketConnection> sockets = new CopyOnWriteArrayList<>();
    /** The backend state the marks below were taken from; a reset backend starts them again. */
    private State seen;
    private final Set<String> seenBids = new HashSet<>(), endedLots = new HashSet<>(), endedAuctions = new HashSet<>();
    private final Map<String, State.Bid> highs = new HashMap<>();
    /** Messages of this tick, sent once the backend's lock is let go: text, and the one customer it is for or null. */
    private final List<String[]> outbox = new ArrayList<>();

    TimedEventFeed(AuctionsStandInServer backend) {
        this.backend = backend;
    }

    /** Clients connected now. */
    public int openConnections() {
        sockets.removeIf(s -> !s.isOpen());
        return sockets.size();
    }

    void connect(WebSocketConnection socket) {
        sockets.add(socket);
        socket.run(text -> { });
        sockets.remove(socket);
    }

    synchronized void reset() {
        closeAll();
        seen = null;
    }

    void closeAll() {
        sockets.forEach(WebSocketConnection::close);
        sockets.clear();
    }

    synchronized void tick() {
        outbox.clear();
        synchronized (backend) {
            check();
        }
        for (String[] m : outbox) {
            for (WebSocketConnection s : sockets) {
                if (!s.isOpen()) sockets.remove(s);
                else if (m[1] == null || m[1].equals(s.userId)) s.send(m[0]);
            }
        }
    }

    /** What happened since the last tick, read from the backend's state. */
    private void check() {
        State state = backend.state();
        Instant now = Instant.now();
        if (state != seen) {
            baseline(state, now);
            return;
        }
        for (State.Bid b : List.copyOf(state.bids)) {
            if (seenBids.add(b.id)) onBid(state, b);
        }
        for (State.Lot l : state.lots.values()) {
            State.Auction a = state.auctions.get(l.auctionId);
            if (a.isTimed() && !endedLots.contains(l.id) && !now.isBefore(state.closesAt(l))) {
                endedLots.add(l.id);
                broadcast("auction_lot_end", lotEnd(state, l));
            }
        }
        for (State.Auction a : state.auctions.values()) {
            List<State.Lot> lots = state.lotsOf(a.id);
            if (a.isTimed() && !lots.isEmpty() && !endedAuctions.contains(a.id) && lots.stream().allMatch(l -> endedLots.contains(l.id))) {
                endedAuctions.add(a.id);
                List<State.Lot> sold = lots.stream().filter(l -> "sold".equals(status(state, l))).toList();
                broadcast("auction_end", LiveAuctionStandInServer.obj("row_id", a.id, "sold_lot_count", sold.size(), "active_lot_count", 0,
                        "total_sold_value", sold.stream().map(l -> state.highBid(l.id).amount).reduce(BigDecimal.ZERO, BigDecimal::add).intValue()));
            }
        }
    }

    /** What is already there when the feed starts (or the backend was reset) is not news. */
    private void baseline(State state, Instant now) {
        seen = state;
        seenBids.clear();
        endedLots.clear();
        endedAuctions.clear();
        highs.clear();
        state.bids.forEach(b -> seenBids.add(b.id));
        for (State.Lot l : state.lots.values()) {
            highs.put(l.id, state.highBid(l.id));
            if (!now.isBefore(state.closesAt(l))) endedLots.add(l.id);
        }
        for (State.Auction a : state.auctions.values()) {
            if (state.lotsOf(a.id).stream().allMatch(l -> endedLots.contains(l.id))) endedAuctions.add(a.id);
        }
    }

    private void onBid(State state, State.Bid b) {
        State.Lot l = state.lots.get(b.lotId);
        if (l == null || !state.auctions.get(l.auctionId).isTimed()) return;
        // The high bid as it stood when this bid was taken (bids are read in the order taken; the earlier of two equal ones leads).
        State.Bid previous = highs.get(l.id), high = previous == null || b.amount.compareTo(previous.amount) > 0 ? b : previous;
        highs.put(l.id, high);
        // The backend extended the lot when it took this bid.
        boolean extends_ = b.created.plus(EXTENSION).equals(l.extendedEnd);
        JsonObject lot = lotJson(state, l);
        JsonArray timers = new JsonArray();
        timers.add(LiveAuctionStandInServer.obj("row_id", l.id, "extended_end_time", State.iso(l.extendedEnd)));
        broadcast("timed_bid", LiveAuctionStandInServer.obj("id", "timed-" + b.id, "auction_lot", lot, "bid", bidJson(high),
                "auction", LiveAuctionStandInServer.obj("row_id", l.auctionId), "auction_lots", timers));
        if (previous != null && high != null && !previous.customerId.equals(high.customerId)) {
            JsonObject outbid = bidJson(high);
            outbid.add("_outbid_absentee_bid", LiveAuctionStandInServer.obj("auction_lot_id", l.id, "amount", previous.amount.toPlainString()));
            outbox.add(new String[]{LiveRoom.envelope("outbid", LiveAuctionStandInServer.obj("id", "outbid-" + b.id, "auction_lot", lot, "bid", outbid)),
                    previous.customerId});
        }
        if (extends_) {
            JsonArray lots = new JsonArray();
            lots.add(LiveAuctionStandInServer.obj("row_id", l.id, "extended_end_time", State.iso(l.extendedEnd),
                    "state_sequence_number", l.sequence, "status", "active", "timed_auction_bid", bidJson(high)));
            broadcast("lot_extended_end_time", LiveAuctionStandInServer.obj("id", "extended-" + b.id, "auction_lots", lots));
        }
    }

    private String status(State state, State.Lot l) {
        State.Bid high = state.highBid(l.id);
        return high == null ? "expired" : high.amount.compareTo(l.reserve) >= 0 ? "sold" : "reserve_not_met";
    }

    private JsonObject lotEnd(State state, State.Lot l) {
        State.Bid high = state.highBid(l.id);
        String status = status(state, l);
        return LiveAuctionStandInServer.obj("id", "end-" + l.id, "row_id", l.id, "lot_number", String.valueOf(l.number), "status", status,
                "sold_price", "sold".equals(status) ? high.amount.toPlainString() : null, "extended_end_time", State.iso(l.extendedEnd),
                "winning_bid_id", "sold".equals(status) ? high.id : null, "state_sequence_number", l.sequence);
    }

    private JsonObject lotJson(State state, State.Lot l) {
        State.Auction a = state.auctions.get(l.auctionId);
        return LiveAuctionStandInServer.obj("row_id", l.id, "lot_number", String.valueOf(l.number), "title", State.str(l.data, "title"),
                "currency_code", State.str(a.data, "currency_code"), "state_sequence_number", l.sequence,
                "end_time", State.iso(state.closesAt(l)), "extended_end_time", State.iso(l.extendedEnd),
                "auction", LiveAuctionStandInServer.obj("row_id", a.id));
    }

    private static JsonObject bidJson(State.Bid b) {
        return b == null ? null : LiveAuctionStandInServer.obj("row_id", b.id, "amount", b.amount.toPlainString(), "auction_lot_id", b.lotId,
                "created_at", State.iso(b.created), "updated_at", State.iso(b.created));
    }

    private void broadcast(String type, JsonElement message) {
        outbox.add(new String[]{LiveRoom.envelope(type, message), null});
    }
}
