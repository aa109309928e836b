/*
 * Stand-in for the live-auction realtime server, used by tests and the start command: the floor of one live
 * auction. It sells the auction's lots (from the stand-in backend's state) one after another; a bid on the
 * asking price makes that bidder highest and raises the asking price one step of the bid table; fair warning,
 * sold (or passed, without bids) and the next lot come from the server's clock or a control call. Every change
 * goes to each connected client as an RT JSON message {"type": ..., "message": {...}}.
 */
package stub.live;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import stub.backend.State;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** One live auction's floor. All state changes are synchronized on the room. */
final class LiveRoom {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** The state string of the message that ends the auction (LiveSalesActivity.STATE_AUCTION_FINISHED). */
    static final String STATE_FINISHED = "auctionFinished";

    enum Phase { OPEN, FAIR_WARNING, CLOSED, FINISHED }

    final String auctionId;
    final List<WebSocketConnection> sockets = new CopyOnWriteArrayList<>();
    int connectionsOpened;

    private final State.Auction auction;
    private final JsonObject bidTable;
    private final List<State.Lot> lots;
    private int index = -1;
    Phase phase;
    BigDecimal asking;
    JsonObject highBid;          // RTBid of the highest bid, null before the first bid
    String highBidderId;
    final List<JsonObject> bids = new ArrayList<>();
    private final JsonArray previous = new JsonArray();
    private Instant startedAt, endedAt, warnedAt, lastActivity;

    LiveRoom(State state, State.Auction auction) {
        this.auctionId = auction.id;
        this.auction = auction;
        this.bidTable = state.bidTable(auction);
        this.lots = state.lotsOf(auction.id);
        openLot(0, Instant.now());
    }

    State.Lot currentLot() {
        return index < lots.size() ? lots.get(index) : null;
    }

    // ---------------------------------------------------------------- the sale

    private void openLot(int i, Instant now) {
        index = i;
        if (currentLot() == null) {
            phase = Phase.FINISHED;
            return;
        }
        State.Lot lot = currentLot();
        phase = Phase.OPEN;
        asking = (lot.startingPrice != null && lot.startingPrice.signum() > 0 ? lot.startingPrice
                : State.nextOnLadder(bidTable, BigDecimal.ZERO)).setScale(2, RoundingMode.HALF_UP);
        highBid = null;
        highBidderId = null;
        bids.clear();
        startedAt = now;
        lastActivity = now;
        endedAt = null;
        warnedAt = null;
    }

    /** A bid at or above the asking price: the bidder becomes highest and the asking price climbs one step. */
    synchronized JsonObject bid(State.User user, String paddle, String lotId, BigDecimal amount, String txts) {
        if (currentLot() == null || !currentLot().id.equals(lotId) || (phase != Phase.OPEN && phase != Phase.FAIR_WARNING)) {
            throw new LiveAuctionStandInServer.ApiError(422, "LOT-NOT-OPEN-ERROR", "Lot " + lotId + " is not open for bidding");
        }
        if (amount == null || amount.compareTo(asking) < 0) {
            throw new LiveAuctionStandInServer.ApiError(422, "BID-TOO-LOW-ERROR", "The bid must be at least " + asking.toPlainString());
        }
        Instant now = Instant.now();
        highBidderId = user.id;
        asking = State.nextOnLadder(bidTable, amount).setScale(2, RoundingMode.HALF_UP);
        phase = Phase.OPEN;
        lastActivity = now;
        highBid = LiveAuctionStandInServer.obj("id", "livebid-" + (bids.size() + 1) + "-" + lotId, "paddle", paddle, "user_id", user.id,
                "bid", amount.setScale(2, RoundingMode.HALF_UP).toPlainString(), "type", "online", "active", true,
                "txts", txts, "rxts", LiveAuctionStandInServer.iso(now));
        bids.add(highBid);
        JsonObject state = stateJson(null, null, now);
        JsonObject bidMessage = highBid.deepCopy();
        bidMessage.add("state", state);
        broadcast("bid", bidMessage);
        broadcast("state", state);
        return highBid;
    }

    synchronized void fairWarning() {
        if (phase != Phase.OPEN) return;
        Instant now = Instant.now();
        phase = Phase.FAIR_WARNING;
        warnedAt = now;
        JsonObject state = stateJson("Fair Warning", null, now);
        broadcast("state", state);
    }

    /** Sold to the highest bidder, or passed when nobody bid. */
    synchronized void sell() {
        if (phase != Phase.OPEN && phase != Phase.FAIR_WARNING) return;
        Instant now = Instant.now();
        phase = Phase.CLOSED;
        endedAt = now;
        lastActivity = now;
        boolean sold = highBid != null;
        previous.add(LiveAuctionStandInServer.obj("lot_id", currentLot().id, "status", sold ? "sold" : "passed"));
        broadcast("state", stateJson(sold ? "Sold" : "Passed", null, now));
        broadcast("previous_lots_update", LiveAuctionStandInServer.obj("lots", previous));
    }

    /** The next lot comes up; after the last one the auction ends. */
    synchronized void nextLot() {
        if (phase == Phase.OPEN || phase == Phase.FAIR_WARNING) sell();
        if (phase == Phase.FINISHED) return;
        openLot(index + 1, Instant.now());
        if (phase == Phase.FINISHED) {
            finish();
        } else {
            broadcast("lot", lotMessage());
        }
    }

    /** Closes the auction: the lot on sale is sold or passed, and the room hears that the auction has ended. */
    synchronized void finish() {
        if (phase == Phase.OPEN || phase == Phase.FAIR_WARNING) sell();
        Instant now = Instant.now();
        phase = Phase.FINISHED;
        JsonObject state = LiveAuctionStandInServer.obj("lot_id", null, "active", false, "ended_at", LiveAuctionStandInServer.iso(now),
                "started_at", LiveAuctionStandInServer.iso(startedAt), "message", "The auction has ended", "state", STATE_FINISHED,
                "rxts", LiveAuctionStandInServer.iso(now), "highbid", null);
        broadcast("state", state);
    }

    /** The server's own clock: fair warning after quiet, then sold, then the next lot. */
    synchronized void tick(Instant now, Duration fairWarningAfter, Duration soldAfter, Duration nextLotAfter) {
        switch (phase) {
            case OPEN -> { if (!now.isBefore(lastActivity.plus(fairWarningAfter))) fairWarning(); }
            case FAIR_WARNING -> { if (!now.isBefore(warnedAt.plus(soldAfter))) sell(); }
            case CLOSED -> { if (!now.isBefore(endedAt.plus(nextLotAfter))) nextLot(); }
            default -> { }
        }
    }

    // ---------------------------------------------------------------- clients

    /** A client joined the floor: it gets the lot on sale, its state and the lots already done. */
    synchronized void connect(WebSocketConnection socket) {
        sockets.add(socket);
        connectionsOpened++;
        if (phase == Phase.FINISHED) {
            socket.send(envelope("state", LiveAuctionStandInServer.obj("active", false, "message", "The auction has ended",
                    "state", STATE_FINISHED, "highbid", null)));
            return;
        }
        socket.send(envelope("lot", lotMessage()));
        if (phase != Phase.OPEN) socket.send(envelope("state", stateJson(phase == Phase.FAIR_WARNING ? "Fair Warning" : null, null, Instant.now())));
        if (!previous.isEmpty()) socket.send(envelope("previous_lots_update", LiveAuctionStandInServer.obj("lots", previous)));
    }

    int openConnections() {
        sockets.removeIf(s -> !s.isOpen());
        return sockets.size();
    }

    void broadcast(String type, JsonElement message) {
        String text = envelope(type, message);
        for (WebSocketConnection s : sockets) {
            if (s.isOpen()) s.send(text); else sockets.remove(s);
        }
    }

    static String envelope(String type, JsonElement message) {
        return GSON.toJson(LiveAuctionStandInServer.obj("type", type, "message", message));
    }

    // ---------------------------------------------------------------- messages

    /** RTState of the lot on sale. */
    private JsonObject stateJson(String message, String stateName, Instant now) {
        State.Lot lot = currentLot();
        boolean active = phase == Phase.OPEN || phase == Phase.FAIR_WARNING;
        return LiveAuctionStandInServer.obj("lot_id", lot.id, "active", active,
                "asking_price", asking.toPlainString(), "starting_price", lot.startingPrice.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                "increment", asking.subtract(highBid != null ? new BigDecimal(highBid.get("bid").getAsString()) : asking).toPlainString(),
                "highbid", highBid != null ? highBid : JsonNull.INSTANCE,
                "started_at", LiveAuctionStandInServer.iso(startedAt), "ended_at", LiveAuctionStandInServer.iso(endedAt),
                "expires_at", phase == Phase.FAIR_WARNING ? LiveAuctionStandInServer.iso(warnedAt.plusSeconds(10)) : null,
                "message", message, "state", stateName, "rxts", LiveAuctionStandInServer.iso(now), "timer", 0);
    }

    /** RTLotMessage of the lot on sale: the lot, its state, its bids and the auction. */
    private JsonObject lotMessage() {
        State.Lot lot = currentLot();
        String currency = State.str(auction.data, "currency_code");
        JsonObject item = LiveAuctionStandInServer.obj("row_id", lot.id, "lot_number", String.valueOf(lot.number),
                "title", State.str(lot.data, "title"), "truncated_description", State.str(lot.data, "description"),
                "description", State.str(lot.data, "description"), "condition", State.str(lot.data, "condition"),
                "currency_code", currency, "estimate_low", State.str(lot.data, "estimate_low"),
                "estimate_high", State.str(lot.data, "estimate_high"),
                "starting_price", lot.startingPrice.toPlainString(), "is_active", true, "bidding_enabled", true);
        JsonArray bidArray = new JsonArray();
        bids.forEach(bidArray::add);
        return LiveAuctionStandInServer.obj("item", item, "state", stateJson(null, null, Instant.now()), "bids", bidArray,
                "auction", LiveAuctionStandInServer.obj("row_id", auction.id, "title", State.str(auction.data, "title"),
                        "auction_type", State.str(auction.data, "auction_type"), "currency_code", currency),
                "mode", null, "times_the_money", false);
    }
}
