/*
 * Stand-in for the live-auction realtime server (an auction's realtime_server_url) and for the tenant's event
 * WebSocket of timed auctions, used by tests and the start command. Plain JDK: one ServerSocket on 127.0.0.1
 * answers both HTTP (REST) and WebSocket upgrades (RFC 6455, see WebSocketConnection). It shares the process
 * with the stand-in auctions backend and reads its state: auctions, lots, users, sessions and registrations.
 *
 * REST (answers as the backend's: {"response": {...}}; errors {"message", "error": {"message", "class"}}):
 *   GET  /v1/timestamp                 {rxts}: the server time, with milliseconds
 *   POST /v1/auctions/{id}/users       join the room: {response: {ws_url, user, lot_row_id, auction_id, video,
 *                                      user_can_bid_off_increment}}; a signed-in caller must be registered for the
 *                                      auction (403 REGISTRATION-NOT-FOUND), a guest joins to watch
 *   POST /v1/auctions/{id}/bids        BidRequest {auction_lot_id, bid, txts}: {response: RTBid}; 422 when the lot is
 *                                      not open or the bid is under the asking price
 *   POST /control/auctions/{id}/{fair-warning|sell|next-lot|end}, POST /control/heartbeats?on=, /control/clock?on=
 *                                      the operator's controls, also callable from a test as methods
 * WebSocket:
 *   /v1/auctions/{id}/socket?key=K     the room (K from the join answer): lot, state, bid, previous_lots_update and
 *                                      heartbeat messages, see LiveRoom
 *   /events                            the timed auctions' events (Authorization: Bearer <session> names the
 *                                      user), see TimedEventFeed
 */
package stub.live;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import stub.backend.AuctionsStandInServer;
import stub.backend.State;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in live-auction server. Start with {@link #start(int, AuctionsStandInServer)}, stop with {@link #stop()}. */
public final class LiveAuctionStandInServer {

    private static final DateTimeFormatter ISO_MS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final Pattern AUCTION_PATH = Pattern.compile("/v1/auctions/([^/]+)/(users|bids|socket)");
    private static final Pattern CONTROL_PATH = Pattern.compile("/control/auctions/([^/]+)/(fair-warning|sell|next-lot|end)");

    static final class ApiError extends RuntimeException {
        final int status;
        final String cls;

        ApiError(int status, String cls, String message) {
            super(message);
            this.status = status;
            this.cls = cls;
        }
    }

    private final AuctionsStandInServer backend;
    private final ServerSocket serverSocket;
    private final ExecutorService connections = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "live-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "live-stand-in-clock");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, LiveRoom> rooms = new ConcurrentHashMap<>();
    /** Socket keys handed out by joins: key to customer id ("" for a guest). */
    private final Map<String, String> socketKeys = new ConcurrentHashMap<>();
    private final TimedEventFeed timedEvents;

    private volatile boolean heartbeats = true, autoClock = true;
    private volatile long heartbeatMillis = 2000, lastHeartbeat;
    /** The server's own clock: quiet time before fair warning, fair warning before sold, sold before the next lot. */
    public volatile Duration fairWarningAfter = Duration.ofSeconds(20), soldAfter = Duration.ofSeconds(10), nextLotAfter = Duration.ofSeconds(5);

    private LiveAuctionStandInServer(int port, AuctionsStandInServer backend) throws IOException {
        this.backend = backend;
        this.serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.timedEvents = new TimedEventFeed(backend);
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free port), reading the given backend's state. */
    public static LiveAuctionStandInServer start(int port, AuctionsStandInServer backend) {
        try {
            LiveAuctionStandInServer s = new LiveAuctionStandInServer(port, backend);
            s.connections.execute(s::acceptLoop);
            s.clock.scheduleWithFixedDelay(s::tick, 100, 100, TimeUnit.MILLISECONDS);
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return serverSocket.getLocalPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        clock.shutdownNow();
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        rooms.values().forEach(r -> r.sockets.forEach(WebSocketConnection::close));
        timedEvents.closeAll();
        connections.shutdownNow();
    }

    /** Back to the start: every room closed (clients are disconnected), heartbeats and the clock on. */
    public synchronized void reset() {
        rooms.values().forEach(r -> r.sockets.forEach(WebSocketConnection::close));
        rooms.clear();
        socketKeys.clear();
        timedEvents.reset();
        heartbeats = true;
        autoClock = true;
        heartbeatMillis = 2000;
    }

    // ---------------------------------------------------------------- the operator's controls

    public void fairWarning(String auctionId) { room(auctionId).fairWarning(); }

    public void sell(String auctionId) { room(auctionId).sell(); }

    public void nextLot(String auctionId) { room(auctionId).nextLot(); }

    public void endAuction(String auctionId) { room(auctionId).finish(); }

    /** Heartbeats on or off; off, clients hear nothing while their sockets stay open. */
    public void setHeartbeats(boolean on) { heartbeats = on; }

    public void setHeartbeatMillis(long millis) { heartbeatMillis = millis; }

    /** The server's own clock (fair warning, sold, next lot) on or off; off, only the controls move the sale. */
    public void setAutoClock(boolean on) { autoClock = on; }

    /** Clients connected to the auction's room now. */
    public int openConnections(String auctionId) { return room(auctionId).openConnections(); }

    /** Connections the auction's room has accepted since it opened. */
    public int connectionsOpened(String auctionId) { return room(auctionId).connectionsOpened; }

    /** The asking price of the lot on sale. */
    public BigDecimal askingPrice(String auctionId) { return room(auctionId).asking; }

    /** The customer id of the highest bidder on the lot on sale, or null. */
    public String highBidderId(String auctionId) { return room(auctionId).highBidderId; }

    /** The timed auctions' event feed. */
    public TimedEventFeed timedEvents() { return timedEvents; }

    private LiveRoom room(String auctionId) {
        return rooms.computeIfAbsent(auctionId, id -> {
            synchronized (backend) {
                State.Auction a = backend.state().auctions.get(id);
                if (a == null || a.isTimed()) throw new ApiError(404, "NOT-FOUND-ERROR", "Live auction " + id + " not found");
                return new LiveRoom(backend.state(), a);
            }
        });
    }

    private void tick() {
        try {
            long now = System.currentTimeMillis();
            if (heartbeats && now - lastHeartbeat >= heartbeatMillis) {
                lastHeartbeat = now;
                JsonObject beat = obj("ts", iso(Instant.ofEpochMilli(now)));
                rooms.values().forEach(r -> r.broadcast("heartbeat", beat));
            }
            if (autoClock) rooms.values().forEach(r -> r.tick(Instant.now(), fairWarningAfter, soldAfter, nextLotAfter));
            timedEvents.tick();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                connections.execute(() -> serve(socket));
            } catch (IOException e) {
                return; // closed
            }
        }
    }

    private void serve(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                socket.close();
                return;
            }
            String[] parts = requestLine.split(" ");
            String method = parts[0].toUpperCase(Locale.ROOT), target = parts.length > 1 ? parts[1] : "/";
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
            String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
            path = path.replaceAll("/{2,}", "/");
            Map<String, String> query = parseQuery(target.contains("?") ? target.substring(target.indexOf('?') + 1) : "");
            if ("websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                upgrade(socket, in, path, query, headers);
                return;
            }
            byte[] body = new byte[headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0];
            in.readFully(body);
            int status = 200;
            JsonElement answer;
            try {
                answer = route(method, path, query, headers.get("authorization"), new String(body, StandardCharsets.UTF_8));
            } catch (ApiError e) {
                status = e.status;
                answer = obj("message", e.getMessage(), "error", obj("message", e.getMessage(), "class", e.cls));
            }
            byte[] out = LiveRoom.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            OutputStream os = socket.getOutputStream();
            os.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: application/json; charset=utf-8\r\n"
                    + "Content-Length: " + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            os.write(out);
            os.flush();
            socket.close();
        } catch (IOException | RuntimeException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // gone
            }
        }
    }

    private JsonElement route(String method, String path, Map<String, String> query, String authorization, String body) {
        if ("GET".equals(method) && "/v1/timestamp".equals(path)) {
            return obj("rxts", iso(Instant.now()));
        }
        Matcher m = AUCTION_PATH.matcher(path);
        if ("POST".equals(method) && m.matches() && "users".equals(m.group(2))) return join(m.group(1), authorization);
        if ("POST".equals(method) && m.matches() && "bids".equals(m.group(2))) return bid(m.group(1), authorization, body);
        Matcher c = CONTROL_PATH.matcher(path);
        if ("POST".equals(method) && c.matches()) {
            switch (c.group(2)) {
                case "fair-warning" -> fairWarning(c.group(1));
                case "sell" -> sell(c.group(1));
                case "next-lot" -> nextLot(c.group(1));
                default -> endAuction(c.group(1));
            }
            return obj("response", obj("auction_id", c.group(1), "phase", room(c.group(1)).phase.name()));
        }
        if ("POST".equals(method) && ("/control/heartbeats".equals(path) || "/control/clock".equals(path))) {
            boolean on = !"false".equals(query.get("on"));
            if (path.endsWith("heartbeats")) setHeartbeats(on); else setAutoClock(on);
            return obj("response", obj("on", on));
        }
        throw new ApiError(404, "NOT-FOUND-ERROR", "No route for " + method + " " + path);
    }

    /** POST /v1/auctions/{id}/users: joins the room; the answer names the room's socket. */
    private JsonElement join(String auctionId, String authorization) {
        LiveRoom room = room(auctionId);
        JsonObject user = null;
        String userId = "";
        synchronized (backend) {
            State.User u = user(authorization);
            if (u != null) {
                State.Registration g = backend.state().registration(u.id, auctionId);
                if (g == null || g.approvedAt == null) {
                    throw new ApiError(403, "REGISTRATION-NOT-FOUND", "You are not registered to bid in auction " + auctionId);
                }
                userId = u.id;
                user = merge(u.profile.deepCopy(), obj("row_id", u.id, "login_email", u.email, "paddle", g.paddle));
            }
        }
        String key = UUID.randomUUID().toString();
        socketKeys.put(key, userId);
        State.Lot lot = room.currentLot();
        // The video block always holds fixed strings built from the auction id and the socket key,
        // with api_key "standin"; the service named by vendor, OpenTok, issues its own session ids
        // and tokens, so none of these values opens a video session there.
        return obj("response", obj("ws_url", "ws://127.0.0.1:" + port() + "/v1/auctions/" + auctionId + "/socket?key=" + key,
                "user", user, "lot_row_id", lot != null ? lot.id : null, "auction_id", auctionId,
                "video", obj("session_id", "standin-session-" + auctionId, "api_key", "standin", "token", "standin-token-" + key,
                        "vendor", "opentok"),
                "user_can_bid_off_increment", false));
    }

    /** POST /v1/auctions/{id}/bids: a bid on the lot on sale. */
    private JsonElement bid(String auctionId, String authorization, String body) {
        LiveRoom room = room(auctionId);
        State.User u;
        String paddle;
        synchronized (backend) {
            u = user(authorization);
            if (u == null) throw new ApiError(401, "INVALID-ACCESS-TOKEN-ERROR", "You must be signed in to bid");
            State.Registration g = backend.state().registration(u.id, auctionId);
            if (g == null || g.approvedAt == null) {
                throw new ApiError(403, "REGISTRATION-NOT-FOUND", "You are not registered to bid in auction " + auctionId);
            }
            paddle = g.paddle;
        }
        JsonObject request;
        try {
            request = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(400, "VALIDATION-ERROR", "The request body must be a JSON object");
        }
        String lotId = State.str(request, "auction_lot_id");
        String amount = State.str(request, "bid");
        BigDecimal value;
        try {
            value = amount != null ? new BigDecimal(amount) : null;
        } catch (NumberFormatException e) {
            throw new ApiError(400, "VALIDATION-ERROR", "bid must be an amount");
        }
        return obj("message", "Bid accepted", "response", room.bid(u, paddle, lotId, value, State.str(request, "txts")));
    }

    /** The signed-in user of a Bearer token, null for a guest; 401 for an unknown or expired token. */
    private State.User user(String authorization) {
        if (authorization == null || !authorization.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        State.Session s = backend.state().sessions.get(authorization.substring(7).trim());
        if (s == null || !Instant.now().isBefore(s.expires)) throw new ApiError(401, "INVALID-ACCESS-TOKEN-ERROR", "Invalid access token");
        return backend.state().users.get(s.userId);
    }

    // ---------------------------------------------------------------- WebSocket

    private void upgrade(Socket socket, DataInputStream in, String path, Map<String, String> query, Map<String, String> headers) throws IOException {
        String key = headers.get("sec-websocket-key");
        Matcher m = AUCTION_PATH.matcher(path);
        if (key == null) {
            refuse(socket, "400 Bad Request");
            return;
        }
        if (m.matches() && "socket".equals(m.group(2)) && socketKeys.containsKey(Objects.toString(query.get("key")))) {
            String userId = socketKeys.get(query.get("key"));
            WebSocketConnection ws = new WebSocketConnection(socket, in, userId.isEmpty() ? null : userId);
            ws.handshake(key);
            LiveRoom room = room(m.group(1));
            room.connect(ws);
            ws.run(text -> { });
            room.sockets.remove(ws);
        } else if ("/events".equals(path)) {
            String userId;
            synchronized (backend) {
                State.User u;
                try {
                    u = user(headers.get("authorization"));
                } catch (ApiError e) {
                    u = null;
                }
                userId = u != null ? u.id : null;
            }
            WebSocketConnection ws = new WebSocketConnection(socket, in, userId);
            ws.handshake(key);
            timedEvents.connect(ws);
        } else {
            refuse(socket, "404 Not Found");
        }
    }

    private static void refuse(Socket socket, String status) throws IOException {
        socket.getOutputStream().write(("HTTP/1.1 " + status + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        socket.close();
    }

    // ---------------------------------------------------------------- helpers

    private static String readLine(DataInputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1; b = in.read()) {
            if (b == '\n') return line.toString(StandardCharsets.ISO_8859_1).replaceAll("\r$", "");
            line.write(b);
        }
        return line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new HashMap<>();
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    static String iso(Instant t) {
        return t == null ? null : ISO_MS.format(t);
    }

    /** A JSON object of key/value pairs; values are JSON elements, strings, numbers, booleans or null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement e ? e
                    : v instanceof Boolean b ? new JsonPrimitive(b) : v instanceof Number n ? new JsonPrimitive(n)
                    : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static JsonObject merge(JsonObject into, JsonObject from) {
        from.entrySet().forEach(e -> into.add(e.getKey(), e.getValue()));
        return into;
    }

    /** Starts the backend on 8089 and this server on 8091, for a manual run. */
    public static void main(String[] args) {
        AuctionsStandInServer backend = AuctionsStandInServer.start(8089);
        LiveAuctionStandInServer live = start(8091, backend);
        System.out.println("Live-auction stand-in server listening on " + live.baseUrl());
    }
}
