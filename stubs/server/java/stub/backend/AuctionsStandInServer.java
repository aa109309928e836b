/*
 * Stand-in for the auctions backend server, used by tests and the start command.
 * Plain JDK HttpServer + Gson. State lives in memory (see State, loaded from /stub/backend/seed.json) and
 * every answer is computed from the request and that state.
 *
 * Conventions of every JSON answer:
 *  - one object comes wrapped as {"response": {...}}, often with a "message" string beside it;
 *  - a list comes as {"result_page": [...], "query_info": {base_query, next_page, prev_page, page_start_offset,
 *    page_size, total_num_results}}, paged with the query parameters o (offset) and n (count);
 *  - an error comes as {"message": m, "error": {"message": m, "class": CLASS, ...}} with HTTP 400/422 (validation),
 *    401 (wrong password; missing, invalid or expired session: class INVALID-ACCESS-TOKEN-ERROR), 403, 404 (unknown id);
 *  - dates are UTC "yyyy-MM-dd'T'HH:mm:ss'Z'"; money is a string with two decimals ("120.00");
 *  - URLs point back at this server, built from the request's Host header (else baseUrl()).
 * A session is the access_token from POST /login/ or POST /v2/customer/, sent as "Authorization: Bearer <token>";
 * "Authorization: Basic ..." (the app credentials) or no header is an anonymous caller.
 */
package stub.backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import stub.backend.State.*;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stub.backend.State.*;

/** Stand-in auctions backend server. Start with {@link #start(int)}, stop with {@link #stop()}. */
public final class AuctionsStandInServer {

    static { System.setProperty("java.awt.headless", "true"); }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * handle does the replacement over the whole serialized JSON text, so the marker works in any
     * string at any depth. Raw answers are sent untouched, so a marker inside them would stay
     * literal.
     */
    private static final String B = "{baseUrl}";   // replaced by the server URL when an answer is written
    /**
     * errorBody adds superclasses ["SESSION-ERROR"] only for SESSION_ERROR. NOT_REGISTERED serves
     * both a missing registration (404) and bidding without one (403).
     */
    private static final String SESSION_ERROR = "INVALID-ACCESS-TOKEN-ERROR", VALIDATION = "VALIDATION-ERROR",
            NOT_FOUND = "NOT-FOUND-ERROR", NOT_REGISTERED = "REGISTRATION-NOT-FOUND";
    /**
     * Session lifetime of one day. authObject sets expires to the request time plus this and
     * reports it as the string "86400" in expires_in.
     */
    private static final long SESSION_SECONDS = 86400;

    private final HttpServer server;
    /**
     * Up to eight requests run at once, but handle runs every dispatch inside synchronized (this).
     * Only reading bodies and writing answers overlap, and handlers read and change state one
     * request at a time.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(8);
    private final List<Route> routes = new ArrayList<>();
    /**
     * PNG bytes under a key that holds the name, the size and any fixed colour; reset empties it.
     */
    private final Map<String, byte[]> pngCache = new ConcurrentHashMap<>();
    /**
     * Volatile because reset swaps in a whole new State, so test threads calling state() see the
     * newest object without holding the lock.
     */
    private volatile State state = State.load();

    private AuctionsStandInServer(int port) throws IOException {
        // Binds to the loopback address only, so other machines cannot connect; a backlog of 0
        // leaves the queue length to the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(executor);
        // A single context takes every path, and dispatch then picks the route, so the JDK's
        // context matching plays no part.
        server.createContext("/", this::handle);
        // The route list is filled in the constructor, before start() calls server.start(), so no
        // request can see a partly filled list.
        registerRoutes();
    }

    /** Starts a server bound to 127.0.0.1; port 0 picks any free port. */
    public static AuctionsStandInServer start(int port) {
        try {
            AuctionsStandInServer s = new AuctionsStandInServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            // A bind failure, such as a port already in use, comes out unchecked, so callers need
            // no throws clause.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Reads the bound address, so after start(0) it gives the port the system actually picked.
     */
    public int port() { return server.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port(); }
    /**
     * stop(0) closes without a grace period, and shutdownNow interrupts requests still running on
     * the worker threads.
     */
    public void stop() { server.stop(0); executor.shutdownNow(); }

    /** Test control: forget all changes and sessions and reload seed.json (relative dates resolved against now). */
    public synchronized void reset() { state = State.load(); pngCache.clear(); }

    /** Test control: the in-memory data. Synchronize on this server object while changing it. */
    public State state() { return state; }

    /** Test control: expire every current session, so the next call with its token gets 401. */
    public synchronized void expireSessions() { state.sessions.values().forEach(s -> s.expires = Instant.EPOCH); }

    public static void main(String[] args) {
        // The port comes from the first argument, or 8089 when there is none; a non-numeric
        // argument ends startup with NumberFormatException.
        AuctionsStandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Auctions stand-in server listening on " + s.baseUrl());
    }

    // ================================================================ routing

    private interface Handler { Object handle(Req r) throws Exception; }
    /**
     * methods holds the verbs split out of a string such as "GET|POST". path must match the whole
     * normalized request path, not a prefix.
     */
    private record Route(Set<String> methods, Pattern path, Handler handler) { }
    /**
     * An answer sent byte for byte with its own content type: handle neither serializes it nor
     * replaces the baseUrl marker in it.
     */
    private record Raw(String contentType, byte[] bytes) { }

    /**
     * Handlers throw this for every expected failure. handle turns status into the HTTP status,
     * and errorBody puts cls and the extra fields into the error object.
     */
    private static final class ApiError extends RuntimeException {
        final int status;
        final String cls;
        final JsonObject extra = new JsonObject();
        ApiError(int status, String cls, String message) { super(message); this.status = status; this.cls = cls; }
        /**
         * Returns the same error, so a field can be attached at the throw site, as in err(422,
         * VALIDATION, ...).with("field", "bid"). A later call with the same key overwrites the
         * earlier value.
         */
        ApiError with(String key, String value) { extra.addProperty(key, value); return this; }
    }

    private static ApiError err(int status, String cls, String message) { return new ApiError(status, cls, message); }
    /**
     * notFound("Lot", "7") gives 404 with the message "Lot 7 not found" and row_id "7" in the
     * error object.
     */
    private static ApiError notFound(String what, String id) { return err(404, NOT_FOUND, what + " " + id + " not found").with("row_id", id); }
    /**
     * Set.of rejects duplicates, so a method list such as "GET|GET" would fail with
     * IllegalArgumentException while the routes are built.
     */
    private void on(String methods, String path, Handler h) { routes.add(new Route(Set.of(methods.split("\\|")), Pattern.compile(path), h)); }

    /**
     * Order counts. dispatch runs the first route whose pattern and method both match, so fixed
     * paths must be registered before the ([^/]+) patterns that would also match them.
     */
    private void registerRoutes() {
        // /v1/auction/upcoming and /past also match the single-auction pattern below. Being
        // registered first, they win, so "upcoming" is never looked up as an auction id.
        on("GET", "/v1/auction/upcoming", r -> auctionList(r, true));
        on("GET", "/v1/auction/past", r -> auctionList(r, false));
        // Comes before /v1/auction/([^/]+)/categories, which would otherwise read "upcoming" as an
        // auction id and answer 404.
        on("GET", "/v1/auction/upcoming/categories", r -> categories(r, null));
        on("GET", "/v1/auction/([^/]+)", r -> wrap(auctionJson(r, auction(r.p(1)), true)));
        on("GET", "/v1/auction/([^/]+)/lots", r -> lotList(r, "auction", auction(r.p(1)).id));
        on("GET", "/v1/auction/([^/]+)/categories", r -> categories(r, auction(r.p(1)).id));
        on("GET", "/v1/auction/([^/]+)/lots-summary", this::lotsSummary);
        on("GET|POST|PUT", "/v1/auction/([^/]+)/registration", this::registration);
        // The three fixed lot lists come before /v1/auction-lot/([^/]+), for the same reason as
        // the auction routes above.
        on("GET", "/v1/auction-lot", r -> lotList(r, "all", null));
        on("GET", "/v1/auction-lot/upcoming", r -> lotList(r, "upcoming", null));
        on("GET", "/v1/auction-lot/past", r -> lotList(r, "past", null));
        // Each single-lot request gets its own empty auction cache, so the nested auction summary
        // is built fresh.
        on("GET", "/v1/auction-lot/([^/]+)", r -> wrap(lotJson(r, lot(r.p(1)), true, new HashMap<>())));
        on("GET|POST", "/v1/auction-lot/([^/]+)/comments", this::comments);
        // p(1) is the lot id and p(2) the comment id; editComment requires the comment to belong
        // to that lot.
        on("PUT|PATCH", "/v1/auction-lot/([^/]+)/comments/([^/]+)", this::editComment);
        on("POST|PUT|DELETE", "/v1/auction-lot/([^/]+)/watch", this::watch);
        // Here the path gives the lot. On /v1/bids, placeBid reads it from auction_lot_id or
        // lot_id in the body instead.
        on("POST", "/v1/auction-lot/([^/]+)/bids", r -> placeBid(r, r.p(1)));
        on("POST", "/v1/bids", r -> placeBid(r, null));
        on("POST", "/v1/auction-lot/([^/]+)/nda", this::confirmNda);
        on("GET", "/v1/artist", this::artists);
        on("POST|PUT|DELETE", "/v1/artist/([^/]+)/watch", this::watchArtist);
        on("GET|POST", "/v1/auction/([^/]+)/groups", this::groups);
        // Points the 360 view at the lot's first generated image.
        on("GET", "/v1/auction-lot/([^/]+)/spincar", r -> wrap(obj("url", B + "/images/lot/" + lot(r.p(1)).id + "/1.png")));
        on("GET", "/v1/currency", r -> page(r, state.currencies, 50, null));
        // Unlike the other dates, this one carries three digits of milliseconds before the Z.
        on("GET", "/v1/current-time-utc", r -> wrap(obj("date_time",
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(Instant.now()))));
        // merge copies the tenant, so adding banner_message leaves state.tenant unchanged.
        on("GET", "/v1/tenant", r -> wrap(merge(state.tenant, obj("banner_message", state.banners))));
        on("GET", "/v1/event-messaging-service", this::messagingStatus);
        on("GET", "/v1/document/([^/]+)", this::documentUrl);
        // Also serves /login/, since Req drops a trailing slash before matching.
        on("POST", "/login", this::login);
        on("POST", "/v2/customer", this::registerUser);
        on("POST|PUT", "/v1/logins/update-secret", this::changePassword);
        on("POST", "/v1/logins/reset", this::resetPassword);
        on("GET|PUT|PATCH|DELETE", "/v1/me", this::me);
        on("POST", "/v1/me/delete", this::deleteAccount);
        // Records nothing and sends no mail; it only reports sent true with the signed-in user's
        // address.
        on("POST", "/v1/me/resend-verification", r -> message("Verification e-mail sent", obj("email_address", r.requireUser().email, "sent", true)));
        on("POST", "/v1/buyer-numbers", this::buyerNumbers);
        // One route serves both verbs: GET pages the user's addresses, and POST creates one whose
        // type comes from the body, home by default.
        on("GET|POST", "/v1/me/addresses", r -> "GET".equals(r.method) ? page(r, r.requireUser().addresses, 50, null) : createAddress(r, null));
        on("POST", "/v1/me/shipping-address", r -> createAddress(r, "shipping"));
        on("PUT|PATCH|DELETE", "/v1/me/addresses/([^/]+)", this::address);
        on("GET|POST", "/v1/me/payment-methods/setup-intent", r -> wrap(obj("client_secret",
                "seti_" + r.requireUser().id + "_secret_" + UUID.randomUUID().toString().replace("-", ""))));
        on("GET|POST", "/v1/me/payment-methods", this::cards);
        on("DELETE", "/v1/me/payment-methods/([^/]+)", this::deleteCard);
        on("GET|POST", "/v1/consignment", this::consignments);
        on("POST", "/v1/image", this::uploadImage);
        // Serves uploaded bytes to anyone who has the id, signed in or not, under the content type
        // recorded at upload.
        on("GET", "/v1/image/([^/]+)", r -> {
            State.Image img = state.images.get(r.p(1));
            if (img == null) throw notFound("Image", r.p(1));
            return new Raw(img.contentType, img.bytes);
        });
        on("DELETE", "/v1/image/([^/]+)", this::deleteImage);
        on("POST", "/v1/device", this::registerDevice);
        on("GET", "/branding/brand-config.json", r -> brandConfig());
        // logo is 96x96, while logo_big and logo_login are 256x128, all drawn in the branding's
        // brandColor. Color.decode reads a "#rrggbb" string. The colour is part of the cache key,
        // so a changed brandColor gives a new image. The ?color= query that brandConfig adds is
        // not read here.
        on("GET", "/branding/(logo|logo_big|logo_login)\\.png", r -> png("brand-" + r.p(1), r.p(1).equals("logo") ? 96 : 256,
                r.p(1).equals("logo") ? 96 : 128, Color.decode(str(state.branding.getAsJsonObject("colors"), "brandColor"))));
        // size=thumb gives 160x120 and anything else 640x480. The key lotId/index gives each image
        // of a lot its own hue.
        on("GET", "/images/lot/([^/]+)/(\\d+)\\.png", r -> "thumb".equals(r.q("size"))
                ? png(r.p(1) + "/" + r.p(2), 160, 120, null) : png(r.p(1) + "/" + r.p(2), 640, 480, null));
        on("GET", "/images/auction/([^/]+)\\.png", r -> png(r.p(1), 480, 320, null));
        on("GET", "/files/document/([^/]+)", this::documentFile);
        // The first segment may be anything here; sitePage answers 404 unless it equals the
        // branding's client_base_url_string.
        on("GET", "/([^/]+)/(about-us|how-bidding-works|terms-and-conditions-root)", this::sitePage);
        // The payment library's browser-switch config, kept beside the seed.
        on("GET", "/webstatic/otc/otc-config\\.android\\.json", r -> {
            try (var in = State.class.getResourceAsStream("/stub/backend/otc-config.android.json")) {
                return new Raw("application/json; charset=utf-8", in.readAllBytes());
            }
        });
    }

    /** The tenant's web pages, under the client path that its branding names. */
    private Object sitePage(Req r) {
        // For a client path other than the branding's, such as /other/about-us, the 404 names the
        // whole request path.
        if (!r.p(1).equals(str(state.branding.getAsJsonObject("variables"), "client_base_url_string"))) throw notFound("Page", r.path);
        // The route admits only three page names, so default covers exactly
        // terms-and-conditions-root.
        String title = switch (r.p(2)) { case "about-us" -> "About us"; case "how-bidding-works" -> "How bidding works"; default -> "Terms and conditions"; };
        return new Raw("text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h1>" + str(state.tenant, "name")
                + ": " + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange ex) {
        // Closing the exchange at the end of the try ends the response on every path, errors
        // included.
        try (ex) {
            // The Host header the client used, such as "localhost:8089", later becomes the base of
            // every URL in the answer. Links therefore work through whatever name and port the
            // client reached.
            String host = ex.getRequestHeaders().getFirst("Host"), type = "application/json; charset=utf-8";
            int status;
            byte[] out;
            try {
                Req r = new Req(ex);
                Object result;
                // The same monitor guards reset, expireSessions and any test that changes state().
                // The JSON tree is built inside the lock and only turned into text after it is
                // released.
                synchronized (this) { result = dispatch(r); }
                // Read after dispatch because handlers set r.status themselves, such as 201 after
                // creating something.
                status = r.status;
                if (result instanceof Raw raw) type = raw.contentType();
                out = result instanceof Raw raw ? raw.bytes() : GSON.toJson((JsonElement) result)
                        .replace(B, host != null ? "http://" + host : baseUrl()).getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                // Anything other than ApiError, such as a NullPointerException or a bad % escape
                // in the query, becomes 500 INTERNAL-SERVER-ERROR. Its message is the exception's
                // toString, and only these errors get a stack trace printed.
                ApiError error = e instanceof ApiError a ? a : err(500, "INTERNAL-SERVER-ERROR", String.valueOf(e));
                if (error.status == 500) e.printStackTrace();
                status = error.status;
                // Error bodies keep the JSON content type and do not pass through the baseUrl
                // replacement.
                out = GSON.toJson(errorBody(error)).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            // The JDK server reads -1 as "no body" and 0 as "chunked", so an empty answer has to
            // be sent as -1.
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) ex.getResponseBody().write(out);
        } catch (IOException ignored) {
            // the client went away
        }
    }

    /**
     * pathKnown separates the two failures. DELETE /v1/auction/a1 matches the detail route's
     * pattern but not its method, so it gets 405 after the loop; a path that no pattern matches
     * gets 404.
     */
    private Object dispatch(Req r) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.path().matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.methods().contains(r.method)) continue;
            // Stores this route's match, so p(1) and p(2) in the handler read its groups.
            r.m = m;
            return route.handler().handle(r);
        }
        if (pathKnown) throw err(405, "METHOD-NOT-ALLOWED-ERROR", r.method + " is not supported on " + r.path);
        throw err(404, NOT_FOUND, "No such endpoint: " + r.path);
    }

    private static JsonObject errorBody(ApiError e) {
        // obj drops null values, so superclasses appears only for session errors.
        JsonObject error = obj("message", e.getMessage(), "class", e.cls, "superclasses", SESSION_ERROR.equals(e.cls) ? List.of("SESSION-ERROR") : null);
        // merge puts extra last, so a with() key named message or class would override that field
        // inside error; the top-level message is unaffected.
        return obj("message", e.getMessage(), "error", merge(error, e.extra));
    }

    /** One request: parsed query, body and caller. */
    private final class Req {
        final HttpExchange ex;
        final String method, path, rawQuery;
        final Map<String, String> query = new HashMap<>();
        final byte[] body;
        /**
         * One timestamp for the whole request, so lot status, session expiry and created dates in
         * one answer all agree even if the handler runs across a clock tick.
         */
        final Instant now = Instant.now();
        /**
         * dispatch sets this before the handler runs; p() needs it.
         */
        Matcher m;
        int status = 200;
        /**
         * The parsed body is cached, so handlers that call json() several times, such as
         * changePassword and me, parse once and see the same object.
         */
        private JsonObject json;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            // Upper-cased so that a lower-case verb still matches the route sets, which are
            // written in upper case.
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            // Repeated slashes count as one, as on a web server: a base URL ending in "/" joined to a
            // path starting with "/" gives "//v1/...", which the request URI reads as an authority.
            URI u = ex.getRequestURI();
            // A request line "//v1/auction/a1" parses with authority "v1" and path "/auction/a1",
            // which this rebuilds as "/v1/auction/a1"; a URI with a scheme keeps its own path.
            // getPath is already decoded. replaceAll then collapses any other runs of slashes, so
            // "/v1//lots" becomes "/v1/lots".
            String p = (u.getScheme() == null && u.getRawAuthority() != null ? "/" + u.getRawAuthority() + u.getPath()
                    : u.getPath()).replaceAll("/{2,}", "/");
            // "/login/" becomes "/login", while "/" stays as it is; no route pattern ends in a
            // slash.
            path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
            // Kept undecoded for page(), which copies the other parameters into base_query as
            // sent. A request without a query gives "".
            rawQuery = Objects.toString(ex.getRequestURI().getRawQuery(), "");
            parseQuery(rawQuery, query);
            // The whole body is read here, before dispatch takes the lock, so a slow upload does
            // not hold up other requests.
            body = ex.getRequestBody().readAllBytes();
        }

        /**
         * Group i of the matched route pattern; for /v1/auction/([^/]+), p(1) is the auction id.
         */
        String p(int i) { return m.group(i); }
        /**
         * An empty or blank value counts as absent and gives null, and values come back trimmed.
         */
        String q(String key) { return query.get(key) == null || query.get(key).isBlank() ? null : query.get(key).trim(); }
        String contentType() { return Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), ""); }
        String authorization() { return ex.getRequestHeaders().getFirst("Authorization"); }

        /** Multi-valued parameter: values joined by '+' (a space once decoded), ',' or repeated keys; lower case. */
        List<String> qlist(String key) {
            List<String> out = new ArrayList<>();
            // parseQuery has already turned '+' into a space and joined repeated keys with a
            // space. So "status=active&status=sold", "status=active+sold" and "status=active,sold"
            // all give [active, sold].
            if (q(key) != null) for (String s : q(key).split("[+ ,]+")) if (!s.isBlank()) out.add(s.toLowerCase(Locale.ROOT));
            return out;
        }

        int qint(String key, int def) {
            // Only 1 to 6 plain digits pass. "-1", "1e3" and "1000000" give 400 naming the
            // parameter, while an absent or blank value gives the default.
            if (q(key) != null && !q(key).matches("\\d{1,6}")) throw err(400, VALIDATION, "Parameter " + key + " must be a number").with("parameter", key);
            return q(key) == null ? def : Integer.parseInt(q(key));
        }

        /** The JSON object body, or a form-urlencoded body as an object of strings; {} when empty. */
        JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            // A form body becomes an object of string values: "is_confirmed=true" gives
            // {"is_confirmed":"true"}, which Gson's getAsBoolean still reads as true.
            if (json == null && contentType().toLowerCase(Locale.ROOT).contains("x-www-form-urlencoded")) {
                Map<String, String> form = new HashMap<>();
                parseQuery(text, form);
                json = new JsonObject();
                form.forEach(json::addProperty);
            }
            try {
                // An empty body gives {}. A JSON array or primitive fails getAsJsonObject with
                // IllegalStateException, and malformed text fails with JsonParseException; both
                // give 400. A failed parse is not cached, so each later call fails the same way.
                return json != null ? json : (json = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject());
            } catch (JsonParseException | IllegalStateException e) {
                throw err(400, VALIDATION, "The request body must be a JSON object");
            }
        }

        /** The signed-in user, null for an anonymous caller; 401 for an unknown or expired bearer token. */
        User user() {
            String auth = authorization();
            // With no header, or with any scheme other than Bearer, the caller is anonymous; this
            // includes the app's Basic credentials. The scheme is matched without regard to case,
            // so "bearer x" counts.
            if (auth == null || !auth.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
            State.Session s = state.sessions.get(auth.substring(7).trim());
            // The checks run in order: unknown token, then expiry, then a deleted account. Each
            // gives 401 with the session error class.
            if (s == null) throw err(401, SESSION_ERROR, "Invalid access token");
            // A session counts as expired once now reaches expires, so one that expires exactly at
            // the request time is already refused. expireSessions sets expires to the epoch to
            // trigger this.
            if (!now.isBefore(s.expires)) throw err(401, SESSION_ERROR, "The access token has expired");
            if (!state.users.containsKey(s.userId)) throw err(401, SESSION_ERROR, "The account of this session no longer exists");
            return state.users.get(s.userId);
        }

        User requireUser() {
            // user() runs twice, and a bad or expired token throws from the first call. This
            // message is therefore only for callers with no Bearer token at all.
            if (user() == null) throw err(401, SESSION_ERROR, "You must be signed in");
            return user();
        }
    }

    /**
     * Each '&' piece is split at its first '=', and both halves are URL-decoded, with '+' becoming
     * a space. A piece without '=' gets "", and a repeated key joins its values with a space:
     * "a=1&a=2&b" gives {a: "1 2", b: ""}.
     */
    private static void parseQuery(String raw, Map<String, String> into) {
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            // Skips the empty pieces from "&&", from a leading '&' or from an empty query.
            if (part.isEmpty()) continue;
            String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            into.merge(k, eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8), (a, b) -> a + " " + b);
        }
    }

    // ================================================================ JSON helpers

    /** Object from key/value pairs; null values are left out, BigDecimal becomes a money string, Instant an ISO date. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        // kv alternates key and value. A JsonElement value is added as it is, not copied. A null
        // value leaves the key out, so optional fields disappear instead of appearing as JSON
        // null.
        for (int i = 0; i < kv.length; i += 2) {
            String key = (String) kv[i];
            Object v = kv[i + 1];
            // The order of the tests matters: BigDecimal is also a Number. Testing it first makes
            // money a two-decimal string rather than a JSON number, so 120.5 gives "120.50" and
            // 0.125 gives "0.13" (rounded half up).
            if (v instanceof JsonElement e) o.add(key, e);
            else if (v instanceof BigDecimal d) o.addProperty(key, d.setScale(2, RoundingMode.HALF_UP).toPlainString());
            else if (v instanceof Instant t) o.addProperty(key, iso(t));
            else if (v instanceof Number n) o.addProperty(key, n);
            else if (v instanceof Boolean b) o.addProperty(key, b);
            else if (v instanceof Collection<?> c) o.add(key, arr(c));
            else if (v != null) o.addProperty(key, v.toString());
        }
        return o;
    }

    private static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object i : items) {
            // JsonElements are deep-copied, so later changes to stored objects do not reach the
            // answer. Numbers stay numbers. Everything else, booleans and null included, becomes
            // its String.valueOf text, so null gives "null".
            if (i instanceof JsonElement e) a.add(e.deepCopy());
            else if (i instanceof Number n) a.add(n);
            else a.add(String.valueOf(i));
        }
        return a;
    }

    /** A copy of all fields of the given objects; later ones win. */
    private static JsonObject merge(JsonObject... parts) {
        JsonObject o = new JsonObject();
        // Every value is deep-copied, so answers built by merging stored data never change the
        // stored objects. For a key present in two parts, the later part's value is kept.
        for (JsonObject p : parts) p.entrySet().forEach(e -> o.add(e.getKey(), e.getValue().deepCopy()));
        return o;
    }

    private static JsonObject wrap(JsonObject response) { return obj("response", response); }
    private static JsonObject message(String message, JsonObject response) { return obj("message", message, "response", response); }

    private static String firstStr(JsonObject o, String... keys) {
        // Returns the first key whose str value is non-blank, trimmed; a blank "username" falls
        // through to "email".
        for (String k : keys) if (str(o, k) != null && !str(o, k).isBlank()) return str(o, k).trim();
        return null;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        // Copies by reference and only present, non-null values. A JSON null in a request body
        // therefore leaves the stored field as it was rather than clearing it.
        for (String k : keys) if (from.has(k) && !from.get(k).isJsonNull()) to.add(k, from.get(k));
    }

    /** {result_page, query_info} for one page of items; offset from o (or the given one), size from n. */
    private JsonObject page(Req r, List<? extends JsonElement> all, int defaultSize, Integer offset) {
        // n is clamped to 1..500, so n=0 gives 1 and n=900 gives 500. A given offset, from
        // go_to_lot_number or page_token, takes precedence over o.
        int n = Math.max(1, Math.min(500, r.qint("n", defaultSize))), o = offset != null ? offset : r.qint("o", 0);
        StringBuilder rest = new StringBuilder();
        // Rebuilds the query without o and n so the page links can append new values. Only pieces
        // starting exactly with "o=" or "n=" are dropped, so order_by and the like are kept.
        for (String part : r.rawQuery.split("&"))
            if (!part.isEmpty() && !part.startsWith("o=") && !part.startsWith("n=")) rest.append(rest.length() == 0 ? "?" : "&").append(part);
        String baseQuery = B + r.path + rest, sep = rest.length() == 0 ? "?" : "&";
        // With 45 items, o=20 and n=20, next_page ends in "o=40&n=20", prev_page in "o=0&n=20",
        // and total_num_results is 45. With o=40, next_page is absent because 60 is not below 45.
        JsonObject info = obj("base_query", baseQuery,
                "next_page", o + n < all.size() ? baseQuery + sep + "o=" + (o + n) + "&n=" + n : null,
                "prev_page", o > 0 ? baseQuery + sep + "o=" + Math.max(0, o - n) + "&n=" + n : null,
                "page_start_offset", o, "page_size", n, "total_num_results", all.size());
        // Both ends are capped at the list size, so an offset past the end gives an empty
        // result_page rather than an error.
        return obj("result_page", arr(all.subList(Math.min(o, all.size()), Math.min(o + n, all.size()))), "query_info", info);
    }

    /** Sorts rows (Object[] of sort keys) by order_by / order (joined by '+'), else by the defaults ("field:asc"). */
    private static void sort(Req r, List<Object[]> rows, Map<String, Integer> columns, String... defaults) {
        // order_by and order are read as parallel lists. "order_by=title+lot_number&order=desc"
        // sorts by title descending, then by lot number ascending, since a field without a
        // direction is ascending.
        List<String> fields = r.qlist("order_by"), dirs = r.qlist("order");
        // The defaults apply only when order_by is empty. If order_by names only unknown fields,
        // the rows stay in the order they were collected.
        if (fields.isEmpty()) for (String d : defaults) { fields.add(d.split(":")[0]); dirs.add(d.split(":")[1]); }
        // A comparator that ties everything, so each known field can be chained onto it with
        // thenComparing.
        Comparator<Object[]> cmp = (a, b) -> 0;
        for (int i = 0; i < fields.size(); i++) {
            Integer col = columns.get(fields.get(i));
            if (col == null) continue; // unknown order_by fields are ignored
            // Nulls sort after values when ascending and before them when the comparator is
            // reversed. Strings compare without regard to case and other keys by natural order, so
            // a column must hold one type in every row.
            @SuppressWarnings({"unchecked", "rawtypes"})
            Comparator<Object[]> c = (a, b) -> a[col] == null || b[col] == null ? (a[col] == null ? (b[col] == null ? 0 : 1) : -1)
                    : a[col] instanceof String s ? s.compareToIgnoreCase((String) b[col]) : ((Comparable) a[col]).compareTo(b[col]);
            // A direction starting with "desc", such as "desc" or "descending", reverses this
            // field only.
            cmp = cmp.thenComparing(i < dirs.size() && dirs.get(i).startsWith("desc") ? c.reversed() : c);
        }
        // List.sort is stable, so rows equal on every key keep the order they were collected in.
        rows.sort(cmp);
    }

    private static boolean matchesText(String q, String... texts) {
        // Every whitespace-separated word of q must occur somewhere in the joined texts, ignoring
        // case and in any order. q "oak chair" matches the title "Chair" with the description
        // "Solid oak". A null q matches everything.
        String hay = String.join(" ", texts).toLowerCase(Locale.ROOT);
        return q == null || Arrays.stream(q.toLowerCase(Locale.ROOT).split("\\s+")).allMatch(hay::contains);
    }

    /** Flag parameter such as is_watched_lot: null = no filter ("sometimes", "all"), TRUE = only, FALSE = exclude. */
    private static Boolean flag(String v) {
        // Values such as "sometimes", "all" or any unknown word give null, meaning no filter;
        // "confirmed_only" and "draft_only" count as TRUE.
        return v == null ? null : switch (v.toLowerCase(Locale.ROOT)) {
            case "always", "true", "1", "yes", "confirmed_only", "draft_only" -> Boolean.TRUE;
            case "never", "false", "0", "no" -> Boolean.FALSE;
            default -> null;
        };
    }

    /**
     * An unknown id gives 404 through notFound, with the id as row_id.
     */
    private Auction auction(String id) { return Optional.ofNullable(state.auctions.get(id)).orElseThrow(() -> notFound("Auction", id)); }
    private Lot lot(String id) { return Optional.ofNullable(state.lots.get(id)).orElseThrow(() -> notFound("Lot", id)); }

    // ================================================================ auctions

    /** GET /v1/auction/upcoming|past: {result_page: [auction summary], query_info}. */
    private Object auctionList(Req r, boolean upcoming) {
        // A bad Bearer token still throws 401 here; a caller with no token is listed as anonymous.
        User u = r.user();
        List<String> publication = r.qlist("publication_status"), categories = r.qlist("categories");
        // Without publication_status, only full and header_only auctions are shown; calendar_only
        // and other statuses must be asked for.
        if (publication.isEmpty()) publication = List.of("full", "header_only");
        Boolean registered = flag(r.q("is_registered")), hasBids = flag(r.q("has_bids"));
        // These filters depend on the caller, so they need a session even though the list itself
        // does not.
        if ((registered != null || hasBids != null) && u == null) throw err(401, SESSION_ERROR, "You must be signed in");
        List<Object[]> rows = new ArrayList<>();
        for (Auction a : state.auctions.values()) {
            List<Lot> lots = state.lotsOf(a.id);
            // Upcoming means the effective end is still ahead, so running auctions count as
            // upcoming. An auction moves to past once its effective end passes.
            if (r.now.isBefore(state.effectiveEnd(a)) != upcoming || !publication.contains(str(a.data, "publication_status"))) continue;
            if (!matchesText(r.q("q"), str(a.data, "title"), str(a.data, "description"), str(a.data, "auction_code"))) continue;
            // registered TRUE keeps only auctions where the caller has a registration, and FALSE
            // only those where the caller has none.
            if (registered != null && (state.registration(u.id, a.id) != null) != registered) continue;
            if (hasBids != null && lots.stream().anyMatch(l -> state.highBid(l.id, u.id) != null) != hasBids) continue;
            // An auction passes if any of its lots is in one of the requested categories. qlist
            // lower-cases the values before they are compared with category_id.
            if (!categories.isEmpty() && lots.stream().noneMatch(l -> categories.contains(str(l.data, "category_id")))) continue;
            // The row columns are 0 the auction, 1 the start, 2 the title, 3 the end and 4 the lot
            // count. The sort map below points at these indexes, so the two must change together.
            rows.add(new Object[]{a, a.start, str(a.data, "title"), a.end(), lots.size()});
        }
        // end_time sorts by a.end(), not by the effective end used for filtering. By default,
        // upcoming auctions come soonest first and past ones most recent first.
        sort(r, rows, Map.of("auction_date", 1, "time_start", 1, "date", 1, "title", 2, "end_time", 3, "lot_count", 4),
                upcoming ? "time_start:asc" : "time_start:desc");
        // Every matching auction is turned into JSON before paging; a page holds 20 by default.
        return page(r, rows.stream().map(row -> auctionJson(r, (Auction) row[0], false)).toList(), 20, null);
    }

    /**
     * Auction summary (AuctionSummaryEntry): the seed fields (auction_code, auction_type, title, location_*, currency_code,
     * publication_status, truncated_description, timezone, ...) plus row_id, self_url, detail_url, lot_url, time_start,
     * duration (ISO-8601), effective_end_time, cover_thumbnail, lot_count, sold_lot_count, total_sold_value, bid_table,
     * is_ongoing, is_registered (signed in). Detail adds description, summary_url, images, youtube_videos, documents.
     */
    private JsonObject auctionJson(Req r, Auction a, boolean detail) {
        List<Lot> lots = state.lotsOf(a.id);
        // Sold status is decided at the request's own time, so the counts follow the clock without
        // any stored change.
        List<Lot> sold = lots.stream().filter(l -> "sold".equals(state.lotStatus(l, r.now))).toList();
        String url = B + "/v1/auction/" + a.id, cover = B + "/images/auction/" + a.id + ".png";
        User u = r.user();
        Instant effectiveEnd = state.effectiveEnd(a);
        // Computed fields override seed fields of the same name. total_sold_value sums each sold
        // lot's high bid, so 120.00 and 80.50 give "200.50". is_ongoing holds from the start until
        // just before the effective end. is_registered is null for anonymous callers and is
        // therefore left out.
        JsonObject o = merge(a.data, obj("row_id", a.id, "self_url", url, "detail_url", url, "lot_url", url + "/lots",
                "hide_time_start", false, "time_start", a.start, "duration", a.duration.toString(), "effective_end_time", effectiveEnd,
                "cover_thumbnail", cover, "lot_count", lots.size(), "sold_lot_count", sold.size(),
                "total_sold_value", sold.stream().map(l -> state.highBid(l.id).amount).reduce(BigDecimal.ZERO, BigDecimal::add),
                "bid_table", state.bidTable(a), "is_ongoing", !r.now.isBefore(a.start) && r.now.isBefore(effectiveEnd),
                "percentage_bidding", false, "bidders_choice_enabled", false, "extend_by_auction", false, "is_pickup_only", false,
                "is_registered", u == null ? null : state.registration(u.id, a.id) != null));
        // A live auction's live session starts with the auction.
        if ("live".equals(str(a.data, "auction_type")) && !o.has("time_start_live_auction")) o.add("time_start_live_auction", o.get("time_start"));
        // The realtime server is named only while the sale runs.
        if (!o.get("is_ongoing").getAsBoolean()) o.remove("realtime_server_url");
        // The summary keeps the seed's truncated_description; the full description goes only into
        // the detail view.
        if (!detail) o.remove("description");
        // The detail adds a single image entry, which is the generated cover, plus the documents
        // tied to this auction id.
        return !detail ? o : merge(o, obj("summary_url", B + "/web/auctions/" + a.id, "youtube_videos", new JsonArray(),
                "images", List.of(obj("index", 0, "caption", str(a.data, "title"), "thumbnail_url", cover, "detail_url", cover)),
                "documents", documentsFor("auction_id", a.id)));
    }

    /** GET /v1/auction/{id}/lots-summary: {response: {status: 200, data: {lot_count, watched_count, bid_count}}} (counts as strings). */
    private Object lotsSummary(Req r) {
        // auction() gives 404 before any counting is done.
        List<Lot> lots = state.lotsOf(auction(r.p(1)).id);
        User u = r.user();
        // Anonymous callers get "0" for both personal counts, while lot_count is always filled in.
        long watched = u == null ? 0 : lots.stream().filter(l -> u.watchedLots.contains(l.id)).count();
        long bidOn = u == null ? 0 : lots.stream().filter(l -> state.highBid(l.id, u.id) != null).count();
        return wrap(obj("status", 200, "data", obj("lot_count", String.valueOf(lots.size()),
                "watched_count", String.valueOf(watched), "bid_count", String.valueOf(bidOn))));
    }

    /** GET /v1/auction/upcoming/categories, /v1/auction/{id}/categories: {result_page: [category + lot_count], query_info}. */
    private Object categories(Req r, String auctionId) {
        // For one auction, only its own lots are counted. For the upcoming list, the lots counted
        // are those whose auction's end (a.end()) is still ahead.
        Map<String, Integer> counts = new HashMap<>();
        for (Lot l : state.lots.values()) {
            Auction a = state.auctions.get(l.auctionId);
            if (auctionId != null ? a.id.equals(auctionId) : r.now.isBefore(a.end())) counts.merge(str(l.data, "category_id"), 1, Integer::sum);
        }
        // Categories without a counted lot are left out. The rest keep the order of
        // state.categories, each with its lot_count.
        return page(r, state.categories.stream().filter(c -> counts.containsKey(str(c, "row_id")))
                .map(c -> merge(c, obj("lot_count", counts.get(str(c, "row_id"))))).toList(), 100, null);
    }

    /** GET|POST|PUT /v1/auction/{id}/registration {credit_card_id, max_spendable, shipping_method, pickup_location}: {response: RegistrationEntry}. */
    private Object registration(Req r) {
        // Sign-in is checked first, then an unknown auction gives 404, then each method's own
        // rules apply.
        User u = r.requireUser();
        Auction a = auction(r.p(1));
        Registration g = state.registration(u.id, a.id);
        JsonObject body = r.json();
        // GET and PUT need an existing registration, else 404 REGISTRATION-NOT-FOUND; only POST
        // creates one.
        if (!"POST".equals(r.method) && g == null) throw err(404, NOT_REGISTERED, "Not registered for auction " + a.id);
        // PUT changes the stored registration in place and answers 200 with it.
        if ("PUT".equals(r.method)) applyRegistration(g, body);
        if (!"POST".equals(r.method)) return wrap(registrationJson(g));
        // Registering is refused once the effective end has passed, even for a caller who is
        // already registered.
        if (!r.now.isBefore(state.effectiveEnd(a))) throw err(422, "AUCTION-CLOSED-ERROR", "Auction " + a.id + " has ended");
        // A second POST changes nothing and answers 200 with the existing entry rather than 201.
        if (g != null) return message("Already registered", registrationJson(g));
        String cardId = firstStr(body, "credit_card_id", "card_id");
        // A named card must be one of the caller's own cards, matched by row_id or card_id.
        if (cardId != null && u.cards.stream().noneMatch(c -> cardId.equals(str(c, "row_id")) || cardId.equals(str(c, "card_id"))))
            throw err(422, VALIDATION, "Unknown credit card " + cardId).with("credit_card_id", cardId);
        g = new Registration();
        g.id = state.newId("reg");
        g.customerId = u.id;
        g.auctionId = a.id;
        // Paddle numbers count up per auction from 101: with 101 and 102 taken, the next is 103.
        // orElse(100) gives the first registration 101.
        g.paddle = String.valueOf(1 + state.registrations.values().stream().filter(x -> x.auctionId.equals(a.id))
                .mapToInt(x -> Integer.parseInt(x.paddle)).max().orElse(100));
        g.created = r.now;
        // The default limit, replaced by max_spendable when the body sends one.
        g.maxSpendable = "10000";
        // Without manual approval, the registration is reviewed and approved at once. Otherwise
        // approvedAt stays null, and placeBid answers 403 until it is set.
        if (!state.tenant.get("manually_approve_online_bids").getAsBoolean()) g.reviewedAt = g.approvedAt = r.now;
        applyRegistration(g, body);
        // Stored only after all checks have passed, so a 422 from applyRegistration leaves no
        // registration behind.
        state.registrations.put(g.id, g);
        r.status = 201;
        return message("Registered", registrationJson(g));
    }

    private static void applyRegistration(Registration g, JsonObject body) {
        String max = firstStr(body, "max_spendable");
        // Digits with an optional fraction pass, such as "2500" or "2500.50"; "-1", "1e4" and
        // "2,500" give 422.
        if (max != null && !max.matches("\\d+(\\.\\d+)?")) throw err(422, VALIDATION, "max_spendable must be a positive number");
        if (max != null) g.maxSpendable = max;
        // An explicit null shipping_method clears it (the app then ships to the user's address).
        if (body.has("shipping_method")) g.shippingMethod = firstStr(body, "shipping_method");
        // Unlike shipping_method, pickup_location is only replaced by a non-blank value, so it
        // cannot be cleared this way.
        if (firstStr(body, "pickup_location") != null) g.pickupLocation = firstStr(body, "pickup_location");
    }

    /** RegistrationEntry: row_id, customer_id, auction_id, paddle, approved, reviewed_at, approved_at, max_spendable, bids [BidEntry], live_bids. */
    private JsonObject registrationJson(Registration g) {
        List<JsonObject> bids = new ArrayList<>();
        // Gives one entry per lot of the auction on which this customer has a bid.
        for (Lot l : state.lotsOf(g.auctionId)) {
            Bid b = state.highBid(l.id, g.customerId);
            if (b != null) bids.add(bidEntryJson(g, l, b));
        }
        // approved is derived from approvedAt. reviewed_at, approved_at, shipping_method and
        // pickup_location disappear when null, because obj leaves null values out.
        return obj("row_id", g.id, "self_url", B + "/v1/auction/" + g.auctionId + "/registration", "customer_id", g.customerId,
                "auction_id", g.auctionId, "paddle", g.paddle, "approved", g.approvedAt != null, "reviewed_at", g.reviewedAt,
                "approved_at", g.approvedAt, "absentee_max_price", 0, "absentee_max_count", 0, "account_uuid", g.customerId,
                "max_spendable", g.maxSpendable, "shipping_method", g.shippingMethod, "pickup_location", g.pickupLocation,
                "created_at", g.created, "bids", bids, "live_bids", new JsonArray());
    }

    /** BidEntry (the user's highest bid on a lot): row_id, auction_id, lot_id, auction_lot_id, registration_id, amount, max_bid, type, ... */
    private JsonObject bidEntryJson(Registration g, Lot l, Bid b) {
        // is_winning compares identity with the lot's overall high bid, so it holds when both
        // lookups return the same Bid object. The amount is repeated as max_bid and as bid.
        return obj("row_id", b.id, "auction_id", l.auctionId, "lot_id", l.id, "auction_lot_id", l.id, "registration_id", g.id,
                "amount", b.amount, "max_bid", b.amount, "bid", b.amount, "currency_code", str(state.auctions.get(l.auctionId).data, "currency_code"),
                "type", b.type, "confirmed", true, "plus_one", false, "created_at", b.created, "is_winning", state.highBid(l.id) == b,
                "group_id", state.groupOf(g.customerId, l.id) == null ? null : state.groupOf(g.customerId, l.id).id);
    }

    // ================================================================ lots

    /** Lot lists (scope auction, upcoming, past or all): {result_page: [lot summary], query_info}. */
    private Object lotList(Req r, String scope, String auctionId) {
        User u = r.user();
        // has_absentee_bid is read only when has_bids is absent.
        Boolean watched = flag(r.q("is_watched_lot")), hasBids = flag(r.q("has_bids") != null ? r.q("has_bids") : r.q("has_absentee_bid"));
        String bidStatus = r.q("bid_status"), onlyAuction = r.q("auction_id");
        // Caller-specific filters need a session. is_watched_artist works differently: it yields
        // an empty list for anonymous callers instead.
        if (u == null && (watched != null || bidStatus != null || hasBids != null)) throw err(401, SESSION_ERROR, "You must be signed in");
        List<String> statuses = r.qlist("status"), categories = r.qlist("categories");
        List<Object[]> rows = new ArrayList<>();
        for (Lot l : state.lots.values()) {
            Auction a = state.auctions.get(l.auctionId);
            // open uses a.end(), the auction's own end, not its effective end.
            boolean open = r.now.isBefore(a.end());
            // Scope auction keeps only that auction's lots, upcoming only open ones and past only
            // closed ones; all keeps every lot.
            if (scope.equals("auction") ? !a.id.equals(auctionId) : scope.equals("upcoming") ? !open : scope.equals("past") && open) continue;
            // Lots of calendar_only auctions are never listed, and auction_id narrows any scope to
            // one auction.
            if ((onlyAuction != null && !onlyAuction.equals(a.id)) || "calendar_only".equals(str(a.data, "publication_status"))) continue;
            String status = state.lotStatus(l, r.now);
            Bid high = state.highBid(l.id), mine = u == null ? null : state.highBid(l.id, u.id);
            // A lot counts as won when the caller's best bid is the lot's high bid and the lot is
            // sold.
            boolean won = mine != null && high == mine && "sold".equals(status);
            if (!statuses.isEmpty() && !statuses.contains(status)) continue;
            if (!matchesText(r.q("q"), str(l.data, "title"), str(l.data, "description"), String.valueOf(l.number))) continue;
            if (!categories.isEmpty() && !categories.contains(str(l.data, "category_id"))) continue;
            if ((watched != null && u.watchedLots.contains(l.id) != watched) || (hasBids != null && (mine != null) != hasBids)) continue;
            String artist = r.q("artist_id");
            // artist_id may be the artist's name in any case, or the id that artistId derives from
            // that name.
            if (artist != null && !artist.equalsIgnoreCase(String.valueOf(str(l.data, "artist_name"))) && !artist.equals(artistId(str(l.data, "artist_name")))) continue;
            Boolean watchedArtist = flag(r.q("is_watched_artist"));
            if (watchedArtist != null && (u == null || u.watchedArtists.contains(artistId(str(l.data, "artist_name"))) != watchedArtist)) continue;
            // With bid_status set, lots without a bid from the caller are always skipped. won_only
            // keeps won lots, and not_won keeps lots that are neither won nor still active. Any
            // other value keeps every lot the caller bid on.
            if (bidStatus != null && (mine == null || switch (bidStatus) {
                case "won_only" -> !won;
                case "not_won" -> won || "active".equals(status);
                default -> false;
            })) continue;
            // The row columns are 0 the lot, 1 the number, 2 the auction start, 3 the title, 4
            // estimate_low, 5 the high bid or else the starting price, 6 the closing time and 7
            // the bid count. The sort map below must use the same indexes.
            rows.add(new Object[]{l, l.number, a.start, str(l.data, "title"), money(str(l.data, "estimate_low")),
                    high == null ? l.startingPrice : high.amount, state.closesAt(l), state.bidsOn(l.id).size()});
        }
        // Within an auction, the default order is by lot number. Elsewhere it is by auction start,
        // newest first for past lots, and then by lot number.
        sort(r, rows, Map.ofEntries(Map.entry("lot_number", 1), Map.entry("auction_date", 2), Map.entry("time_start", 2),
                Map.entry("title", 3), Map.entry("estimate_low", 4), Map.entry("estimate", 4), Map.entry("high_bid", 5),
                Map.entry("current_bid", 5), Map.entry("price", 5), Map.entry("end_time", 6), Map.entry("time_end", 6),
                Map.entry("bid_count", 7)), scope.equals("auction") ? new String[]{"lot_number:asc"}
                : new String[]{scope.equals("past") ? "auction_date:desc" : "auction_date:asc", "lot_number:asc"});
        Integer offset = null;
        int size = Math.max(1, r.qint("n", 20));
        // Used only when o is absent: it finds the lot number in the sorted rows and starts at the
        // page that holds it. With n=20, a lot at index 45 gives offset 40. The number is compared
        // as text, so "12" matches lot 12.
        for (int i = 0; r.q("go_to_lot_number") != null && r.q("o") == null && offset == null && i < rows.size(); i++)
            if (String.valueOf(rows.get(i)[1]).equals(r.q("go_to_lot_number"))) offset = i / size * size;
        // Shared across rows, so each auction summary is built once per list rather than once per
        // lot.
        Map<String, JsonObject> auctions = new HashMap<>();
        return page(r, rows.stream().map(row -> lotJson(r, (Lot) row[0], false, auctions)).toList(), 20, offset);
    }

    /**
     * Lot summary: row_id, self_url, detail_url, watch_url, comments_url, bids_url, auction (auction summary), auction_id,
     * lot_number, lot_number_extension, title, truncated_description, description, condition, category_id, artist_name, designation,
     * youtube_videos, currency_code, estimate_low, estimate_high, starting_price, thumbnail_url, status (active|sold|reserve_not_met|expired), is_active,
     * bidding_enabled, bidding_available, end_time, bid_count, next_bid, reserve_met, high_bid, winning_bid_id,
     * timed_auction_bid {row_id, amount, auction_lot_id, created_at, updated_at}, sold_price, state_sequence_number,
     * quantity; signed in also is_watched, is_winning, is_won. Detail adds images [{index, caption, thumbnail_url,
     * detail_url}], 360_images, categories, documents, lot_location, spincar_url, absentee_bid_lot, nda, nda_confirmed.
     */
    private JsonObject lotJson(Req r, Lot l, boolean detail, Map<String, JsonObject> auctionCache) {
        Auction a = state.auctions.get(l.auctionId);
        User u = r.user();
        String url = B + "/v1/auction-lot/" + l.id, status = state.lotStatus(l, r.now), description = str(l.data, "description");
        boolean active = "active".equals(status);
        Bid high = state.highBid(l.id);
        // Whether the lot's current high bid belongs to the caller; is_winning and is_won below
        // derive from it.
        boolean mineHigh = u != null && high != null && high.customerId.equals(u.id);
        // Descriptions over 80 characters are cut to 77 plus "...", making exactly 80. next_bid
        // appears only while the lot is active, reserve_met once the high bid reaches the reserve,
        // and sold_price only for sold lots. state_sequence_number rises with each accepted bid.
        // The caller flags are null, and so absent, for anonymous callers.
        JsonObject o = obj("row_id", l.id, "self_url", url + "/", "detail_url", url + "/", "watch_url", url + "/watch",
                "comments_url", url + "/comments", "bids_url", url + "/bids",
                "auction", auctionCache.computeIfAbsent(a.id, k -> auctionJson(r, a, false)), "auction_id", a.id,
                "lot_number", String.valueOf(l.number), "lot_number_extension", "", "title", str(l.data, "title"),
                "truncated_description", description.length() > 80 ? description.substring(0, 77) + "..." : description,
                "description", description, "condition", str(l.data, "condition"), "category_id", str(l.data, "category_id"),
                "artist_name", str(l.data, "artist_name"), "designation", str(l.data, "designation"), "youtube_videos", new JsonArray(),
                "currency_code", str(a.data, "currency_code"), "estimate_low", money(str(l.data, "estimate_low")),
                "estimate_high", money(str(l.data, "estimate_high")), "starting_price", l.startingPrice,
                "thumbnail_url", B + "/images/lot/" + l.id + "/1.png?size=thumb", "status", status, "is_active", active,
                "bidding_enabled", true, "bidding_available", active, "end_time", state.closesAt(l), "extended_end_time", l.extendedEnd,
                "bid_count", state.bidsOn(l.id).size(), "next_bid", active ? state.nextBid(l) : null,
                "reserve_met", high != null && high.amount.compareTo(l.reserve) >= 0,
                "high_bid", high == null ? null : high.amount, "winning_bid_id", high == null ? null : high.id,
                "timed_auction_bid", high == null ? null : obj("row_id", high.id, "amount", high.amount, "auction_lot_id", l.id,
                        "created_at", high.created, "updated_at", high.created),
                "sold_price", "sold".equals(status) ? high.amount : null, "state_sequence_number", l.sequence, "quantity", "1",
                "is_watched", u == null ? null : u.watchedLots.contains(l.id), "is_winning", u == null ? null : mineHigh && active,
                "is_won", u == null ? null : mineHigh && "sold".equals(status));
        if (!detail) return o;
        List<JsonObject> images = new ArrayList<>();
        // The seed's images count, 1 by default, sets how many image entries there are. index is
        // 0-based while the file names are 1-based, so i = 1 gives index 0 and /1.png.
        for (int i = 1; i <= (l.data.has("images") ? l.data.get("images").getAsInt() : 1); i++) {
            String img = B + "/images/lot/" + l.id + "/" + i + ".png";
            images.add(obj("index", i - 1, "caption", str(l.data, "title") + " (" + i + ")", "thumbnail_url", img + "?size=thumb", "detail_url", img));
        }
        // The lot's category as a one-element list, or an empty list when the id names no
        // category.
        JsonObject category = byId(state.categories, str(l.data, "category_id"));
        String nda = str(l.data, "nda");
        // absentee_bid_lot is true for auctions that are not timed. nda_confirmed is absent for
        // lots without an agreement and false for anonymous callers. It becomes true once
        // confirmNda has recorded the lot for this user.
        return merge(o, obj("images", images, "360_images", new JsonArray(), "categories", category == null ? List.of() : List.of(category),
                "documents", documentsFor("auction_lot_id", l.id), "lot_location", str(a.data, "location_name"),
                "spincar_url", url + "/spincar", "absentee_bid_lot", !a.isTimed(), "nda", nda,
                "nda_confirmed", nda == null ? null : u != null && u.ndaLots.contains(l.id)));
    }

    /** POST|PUT|DELETE /v1/auction-lot/{id}/watch: {message, response: {auction_lot_id, is_watched, watched_count}}. */
    private Object watch(Req r) {
        Set<String> watched = r.requireUser().watchedLots;
        // An unknown lot gives 404 before the watch list changes.
        String id = lot(r.p(1)).id;
        // POST and PUT both add and DELETE removes. Repeating either changes nothing, as the list
        // is a set. watched_count is the size of the caller's whole watch list, not a count for
        // this lot.
        boolean on = !"DELETE".equals(r.method);
        if (on) watched.add(id); else watched.remove(id);
        return message(on ? "Lot added to watch list" : "Lot removed from watch list",
                obj("auction_lot_id", id, "is_watched", on, "watched_count", watched.size()));
    }

    /**
     * POST /v1/auction-lot/{id}/bids or POST /v1/bids (lot from auction_lot_id or lot_id). Body BidRequest {auction_lot_id,
     * bid, txts} or BidEntry {lot_id, max_bid | amount}. 201 {message, response: {row_id, amount, auction_lot_id,
     * created_at, updated_at, registration, absentee_bid (BidEntry), auction_lot (lot summary)}}; too low: 422 BID_LOW.
     */
    private Object placeBid(Req r, String lotId) {
        User u = r.requireUser();
        JsonObject body = r.json();
        lotId = lotId != null ? lotId : firstStr(body, "auction_lot_id", "lot_id");
        // A body that names only a group, with no lot, gets 422 rather than 400.
        if (lotId == null) throw err(body.has("auction_lot_group_id") ? 422 : 400, VALIDATION, "auction_lot_id is required").with("field", "auction_lot_id");
        Lot l = lot(lotId);
        Auction a = state.auctions.get(l.auctionId);
        String raw = firstStr(body, "bid", "amount", "max_bid");
        // The amount needs at most two decimals and must be above zero. "100" and "100.5" pass,
        // while "100.005", "0" and "-5" give 400.
        if (raw == null || !raw.matches("\\d+(\\.\\d{1,2})?") || new BigDecimal(raw).signum() <= 0)
            throw err(400, VALIDATION, "bid must be a positive amount").with("field", "bid");
        // next is the minimum at this moment, computed before this bid is stored.
        BigDecimal amount = money(raw), next = state.nextBid(l);
        Registration g = state.registration(u.id, a.id);
        // The checks run in order: registration, approval, closing time, minimum, spending limit.
        // The first one that fails decides the answer.
        if (g == null) throw err(403, NOT_REGISTERED, "You are not registered to bid in auction " + a.id);
        if (g.approvedAt == null) throw err(403, "REGISTRATION-NOT-APPROVED", "Your registration for auction " + a.id + " awaits approval");
        // closesAt includes any soft-close extension, so a lot whose close was pushed back still
        // takes bids.
        if (!r.now.isBefore(state.closesAt(l))) throw err(422, "LOT-CLOSED-ERROR", "Bidding on lot " + l.number + " has closed");
        // A bid of 105 when next is 110 gives 422 BID_LOW, with next_bid in the error object.
        if (amount.compareTo(next) < 0) throw err(422, "BID_LOW", "Bid must be at least " + next).with("next_bid", next.toPlainString());
        // Bids above the registration limit are refused: with the default "10000", a bid of
        // 10000.01 gives 422.
        if (g.maxSpendable != null && amount.compareTo(new BigDecimal(g.maxSpendable)) > 0)
            throw err(422, "MAX-SPENDABLE-EXCEEDED-ERROR", "The bid is above your spending limit of " + g.maxSpendable);
        Bid b = new Bid();
        b.id = state.newId("bid");
        b.customerId = u.id;
        b.lotId = l.id;
        b.amount = amount;
        b.type = a.isTimed() ? "timed" : "absentee";
        b.created = r.now;
        // For timed auctions, a bid inside the last SOFT_CLOSE before the lot's current close
        // moves its end to the bid time plus SOFT_CLOSE. With a close at T and a bid at T minus 10
        // seconds, the new end is that bid time plus SOFT_CLOSE, and each further late bid pushes
        // it again.
        if (a.isTimed() && !r.now.isBefore(state.closesAt(l).minus(State.SOFT_CLOSE))) l.extendedEnd = r.now.plus(State.SOFT_CLOSE);
        state.bids.add(b);
        // Each accepted bid bumps the lot's sequence, which clients see as state_sequence_number.
        l.sequence++;
        r.status = 201;
        // Built after the bid is stored, so the nested registration and lot summary already show
        // it as the high bid.
        return message("Bid accepted", obj("row_id", b.id, "amount", b.amount, "auction_lot_id", l.id, "created_at", b.created,
                "updated_at", b.created, "registration", registrationJson(g), "absentee_bid", bidEntryJson(g, l, b),
                "auction_lot", lotJson(r, l, false, new HashMap<>())));
    }

    /**
     * GET /v1/artist (q = part of the name, is_watched_artist = followed ones only): {result_page: [artist], query_info}.
     * The artists are those the lots name. Artist: row_id, name, cover_thumbnail, watch_url, lot_count, is_watched (signed in).
     */
    private Object artists(Req r) {
        User u = r.user();
        Boolean watched = flag(r.q("is_watched_artist"));
        if (watched != null && u == null) throw err(401, SESSION_ERROR, "You must be signed in");
        // TreeMap keeps artists in String order, so upper-case names sort before lower-case ones.
        // Lots without artist_name are skipped.
        TreeMap<String, List<Lot>> byName = new TreeMap<>();
        for (Lot l : state.lots.values()) if (str(l.data, "artist_name") != null) byName.computeIfAbsent(str(l.data, "artist_name"), k -> new ArrayList<>()).add(l);
        List<JsonObject> rows = new ArrayList<>();
        byName.forEach((name, lots) -> {
            String id = artistId(name);
            if (!matchesText(r.q("q"), name) || (watched != null && u.watchedArtists.contains(id) != watched)) return;
            // The cover is the thumbnail of the artist's first lot, in the iteration order of
            // state.lots.
            rows.add(obj("row_id", id, "self_url", B + "/v1/artist/" + id, "name", name, "watch_url", B + "/v1/artist/" + id + "/watch",
                    "cover_thumbnail", B + "/images/lot/" + lots.get(0).id + "/1.png?size=thumb", "lot_count", lots.size(),
                    "is_watched", u == null ? null : u.watchedArtists.contains(id)));
        });
        return page(r, rows, 20, null);
    }

    /** POST|PUT|DELETE /v1/artist/{id}/watch: {message, response: {artist_id, is_watched, watched_count}}. */
    private Object watchArtist(Req r) {
        User u = r.requireUser();
        String id = r.p(1);
        // An artist exists only through lots: the id must equal artistId of some lot's artist
        // name, else 404.
        if (state.lots.values().stream().noneMatch(l -> id.equals(artistId(str(l.data, "artist_name"))))) throw notFound("Artist", id);
        boolean on = !"DELETE".equals(r.method);
        // Stored by id, so the same set serves is_watched_artist in both the lot and the artist
        // lists.
        if (on) u.watchedArtists.add(id); else u.watchedArtists.remove(id);
        return message(on ? "Artist followed" : "Artist unfollowed", obj("artist_id", id, "is_watched", on, "watched_count", u.watchedArtists.size()));
    }

    /**
     * GET /v1/auction/{id}/groups: the user's groups there; POST {group_id, max_quantity, auction_lot_ids}: joins the lots (all of the
     * auction, each in at most one group) into the group, 201 {message, response: group}. Group: group_id, auction_id, max_quantity,
     * auction_lot_ids, confirmed (has lots). A registration's bids carry the group_id of their lot.
     */
    private Object groups(Req r) {
        User u = r.requireUser();
        Auction a = auction(r.p(1));
        // Even GET needs a registration for the auction, else 403.
        if (state.registration(u.id, a.id) == null) throw err(403, NOT_REGISTERED, "You are not registered to bid in auction " + a.id);
        if ("GET".equals(r.method))
            return page(r, state.groups.stream().filter(g -> g.customerId.equals(u.id) && g.auctionId.equals(a.id)).map(this::groupJson).toList(), 50, null);
        JsonObject body = r.json();
        String name = firstStr(body, "group_id"), qty = firstStr(body, "max_quantity");
        if (name == null) throw err(422, VALIDATION, "group_id is required").with("field", "group_id");
        List<String> lotIds = new ArrayList<>();
        if (body.has("auction_lot_ids")) body.getAsJsonArray("auction_lot_ids").forEach(e -> lotIds.add(e.getAsString()));
        if (lotIds.isEmpty()) throw err(422, VALIDATION, "A group needs at least one lot").with("field", "auction_lot_ids");
        // max_quantity must be a whole number from 1 to the number of lots, so with three lots "4"
        // or "0" gives 422.
        if (qty == null || !qty.matches("\\d+") || Integer.parseInt(qty) < 1 || Integer.parseInt(qty) > lotIds.size())
            throw err(422, VALIDATION, "max_quantity must be between 1 and " + lotIds.size()).with("field", "max_quantity");
        // Every lot is checked before anything is saved. Unknown ids give 404, lots of another
        // auction give 422, and a lot already in another group of this user gives 422. A lot
        // already in this same group passes.
        for (String id : lotIds) {
            if (!a.id.equals(lot(id).auctionId)) throw err(422, VALIDATION, "Lot " + id + " is not in auction " + a.id);
            State.Group other = state.groupOf(u.id, id);
            if (other != null && !other.id.equals(name)) throw err(422, VALIDATION, "Lot " + id + " is already in group " + other.id);
        }
        // Groups are found by user, auction and group_id, so two users can use the same name.
        State.Group g = state.groups.stream().filter(x -> x.customerId.equals(u.id) && x.auctionId.equals(a.id) && x.id.equals(name)).findFirst().orElse(null);
        if (g == null) {
            g = new State.Group();
            g.id = name;
            g.customerId = u.id;
            g.auctionId = a.id;
            state.groups.add(g);
        }
        g.maxQuantity = qty;
        // The lot list is replaced, not extended, so lots left out of the request leave the group.
        g.lotIds = lotIds;
        // Answers 201 both for a new group and for an updated one.
        r.status = 201;
        return message("Group " + name + " saved", groupJson(g));
    }

    private JsonObject groupJson(State.Group g) {
        // confirmed follows the lot list, which POST never leaves empty.
        return obj("group_id", g.id, "auction_id", g.auctionId, "max_quantity", g.maxQuantity, "auction_lot_ids", g.lotIds, "confirmed", !g.lotIds.isEmpty());
    }

    /** POST /v1/auction-lot/{id}/nda: {message, response: {auction_lot_id, nda_confirmed: true}}. */
    private Object confirmNda(Req r) {
        User u = r.requireUser();
        Lot l = lot(r.p(1));
        // Only lots whose seed has an nda text can be confirmed.
        if (str(l.data, "nda") == null) throw err(422, VALIDATION, "Lot " + l.id + " has no confidentiality agreement");
        // A set, so confirming twice gives the same answer and changes nothing.
        u.ndaLots.add(l.id);
        return message("Agreement confirmed", obj("auction_lot_id", l.id, "nda_confirmed", true));
    }

    // ================================================================ comments, documents, branding

    /**
     * GET /v1/auction-lot/{id}/comments (id = a lot or an auction; page_token = offset): {result_page: [comment], query_info};
     * POST {text | comment, subject}: 201 {message, response: comment}. Comment: row_id, self_url, auction_lot_id,
     * customer_id, author, subject, text, created_at, updated_at, is_mine.
     */
    private Object comments(Req r) {
        // Reading is open to anonymous callers, while posting needs a session.
        User u = "GET".equals(r.method) ? r.user() : r.requireUser();
        String id = r.p(1);
        if ("GET".equals(r.method)) {
            // GET accepts either a lot id or an auction id.
            if (!state.lots.containsKey(id) && !state.auctions.containsKey(id)) throw notFound("Lot", id);
            String token = r.q("page_token");
            // A comment is listed under its own lot and under that lot's auction. A numeric
            // page_token is the offset; otherwise o is used. Comments come in the iteration order
            // of state.comments.
            return page(r, state.comments.values().stream().filter(c -> c.lotId.equals(id) || state.lots.get(c.lotId).auctionId.equals(id))
                    .map(c -> commentJson(c, u)).toList(), 20, token != null && token.matches("\\d+") ? Integer.valueOf(token) : null);
        }
        // The text is checked before the lot, so an empty comment on an unknown lot gives 422, not
        // 404.
        String text = commentText(r);
        Comment c = new Comment();
        c.id = state.newId("com");
        // Posting needs a real lot id; an auction id gives 404 here.
        c.lotId = lot(id).id;
        c.customerId = u.id;
        c.text = text;
        c.subject = firstStr(r.json(), "subject");
        c.created = c.updated = r.now;
        state.comments.put(c.id, c);
        r.status = 201;
        return message("Comment posted", commentJson(c, u));
    }

    /** PUT|PATCH /v1/auction-lot/{id}/comments/{commentId} {text, subject} (author only): {message, response: comment}. */
    private Object editComment(Req r) {
        User u = r.requireUser();
        Comment c = state.comments.get(r.p(2));
        // A comment requested under another lot's path gives 404, as if it did not exist.
        if (c == null || !c.lotId.equals(r.p(1))) throw notFound("Comment", r.p(2));
        if (!c.customerId.equals(u.id)) throw err(403, "FORBIDDEN-ERROR", "Only the author can change this comment");
        c.text = commentText(r);
        // When the body has no subject, the old one stays.
        c.subject = Objects.toString(firstStr(r.json(), "subject"), c.subject);
        c.updated = r.now;
        return message("Comment updated", commentJson(c, u));
    }

    private static String commentText(Req r) {
        // Takes the first non-blank of four accepted keys, trimmed, so whitespace-only text counts
        // as missing. Text of more than 2000 characters also gives 422.
        String text = firstStr(r.json(), "text", "comment", "body", "message");
        if (text == null || text.length() > 2000) throw err(422, VALIDATION, "Comment text must have 1-2000 characters").with("field", "text");
        return text;
    }

    private JsonObject commentJson(Comment c, User viewer) {
        User author = state.users.get(c.customerId);
        // author falls back to given_name when the alias is blank, and to "Former bidder" once the
        // author's account has been deleted. is_mine needs a signed-in viewer.
        return obj("row_id", c.id, "self_url", B + "/v1/auction-lot/" + c.lotId + "/comments/" + c.id, "auction_lot_id", c.lotId,
                "customer_id", c.customerId, "author", author == null ? "Former bidder" : firstStr(author.profile, "username_alias", "given_name"),
                "subject", c.subject, "text", c.text, "created_at", c.created, "updated_at", c.updated,
                "is_mine", viewer != null && viewer.id.equals(c.customerId));
    }

    /** POST /v1/buyer-numbers {token: an access token} (app credentials): {response: {customer_id, numbers: [paddles of that user]}}. */
    private Object buyerNumbers(Req r) {
        // The token comes from the body rather than the Authorization header, so this call works
        // with the app credentials.
        State.Session s = state.sessions.get(Objects.toString(firstStr(r.json(), "token"), ""));
        // The same three checks as Req.user, but with its own error class.
        if (s == null || !r.now.isBefore(s.expires) || !state.users.containsKey(s.userId)) throw err(401, "INVALID-TOKEN-ERROR", "Unknown or expired token");
        // numbers holds the paddles of every registration of that user, as integers.
        return wrap(obj("customer_id", s.userId, "numbers", state.registrations.values().stream()
                .filter(g -> g.customerId.equals(s.userId)).map(g -> Integer.parseInt(g.paddle)).toList()));
    }

    /** GET /v1/event-messaging-service?tenant_id= (headers X-Timestamp, X-Service-Token): {response: {messageProvider: {connection, name, event_message_service_call_interval}}}. */
    private Object messagingStatus(Req r) {
        // A missing X-Service-Token is accepted; only a token that is present and different gives
        // 401. X-Timestamp is not read.
        String token = r.ex.getRequestHeaders().getFirst("X-Service-Token");
        if (token != null && !token.equals(str(state.tenant, "event_message_service_api_token"))) throw err(401, "INVALID-SERVICE-TOKEN", "Wrong X-Service-Token");
        // tenant_id, when given, must equal the tenant's row_id, else 404.
        if (r.q("tenant_id") != null && !r.q("tenant_id").equals(str(state.tenant, "row_id"))) throw notFound("Tenant", r.q("tenant_id"));
        // The value "disabled" gives 403; any other value is reported as the provider name.
        if ("disabled".equals(str(state.tenant, "event_messaging_service")))
            throw err(403, "EVENT-MESSAGING-SERVICE-DISABLED-ERROR", "The event messaging service is turned off for this tenant");
        return wrap(obj("messageProvider", obj("connection", "available", "name", str(state.tenant, "event_messaging_service"),
                "event_message_service_call_interval", state.tenant.get("event_message_service_call_interval"))));
    }

    /** DocumentEntry list of an auction or a lot; url = GET /v1/document/{id}, s3_url = the file itself. */
    private List<JsonObject> documentsFor(String key, String id) {
        // key is auction_id or auction_lot_id, and each copy gains url and s3_url.
        return state.documents.values().stream().filter(d -> id.equals(str(d, key))).map(d -> merge(d, obj(
                "url", B + "/v1/document/" + str(d, "row_id"), "s3_url", B + "/files/document/" + str(d, "row_id")))).toList();
    }

    /** GET /v1/document/{id}: {response: {row_id, name, description, url, s3_url, expires_at}}; url = the downloadable file. */
    private Object documentUrl(Req r) {
        JsonObject d = state.documents.get(r.p(1));
        if (d == null) throw notFound("Document", r.p(1));
        String file = B + "/files/document/" + r.p(1);
        // expires_at is 15 minutes after the request, but the file route checks no time, so the
        // link keeps working.
        return wrap(obj("row_id", r.p(1), "name", str(d, "name"), "description", str(d, "description"), "url", file, "s3_url", file,
                "expires_at", r.now.plus(Duration.ofMinutes(15))));
    }

    private Object documentFile(Req r) {
        JsonObject d = state.documents.get(r.p(1));
        if (d == null) throw notFound("Document", r.p(1));
        return new Raw("text/plain; charset=utf-8", (str(d, "name") + "\n\n" + str(d, "description") + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * POST /v1/device {token, platform}: registers a push token for the caller (signed in, or anonymous with customer_id
     * null); the same token again moves to the current caller. 201 for a new token, 200 for a known one; no token: 400.
     */
    private Object registerDevice(Req r) {
        // Both token and device_token are accepted.
        String token = firstStr(r.json(), "token", "device_token");
        if (token == null) throw err(400, VALIDATION, "token is required").with("field", "token");
        User u = r.user();
        JsonObject device = state.devices.get(token);
        // A new token gets 201 and a row. A known token answers 200 and is reassigned to the
        // current caller.
        if (device == null) {
            r.status = 201;
            device = obj("row_id", state.newId("dev"), "token", token, "created_at", r.now);
            state.devices.put(token, device);
        }
        // Without a platform in the body, each call sets it back to android.
        device.addProperty("platform", Objects.toString(firstStr(r.json(), "platform"), "android"));
        // Unlike obj, addProperty with a null String stores JSON null. An anonymous call therefore
        // shows customer_id null and detaches the token from any user it had.
        device.addProperty("customer_id", u == null ? null : u.id);
        device.addProperty("updated_at", iso(r.now));
        return message("Device registered", device);
    }

    /** GET /branding/brand-config.json (TenantEntry.brand_config_url): {revision, updated_at, colors, variables, images: {logo, logo_big, logo_login}}. */
    private Object brandConfig() {
        // revision and updated_at come from the tenant's branding entry, while colors and
        // variables come from state.branding.
        JsonObject b = state.tenant.getAsJsonObject("branding");
        // The images are drawn in the brand colour, which their addresses name, as a CDN's would change with them.
        String v = "?color=" + str(state.branding.getAsJsonObject("colors"), "brandColor").replace("#", "");
        return obj("revision", str(b, "revision"), "updated_at", str(b, "updated_at"), "colors", state.branding.get("colors"),
                "variables", state.branding.get("variables"), "images", obj("logo", B + "/branding/logo.png" + v,
                        "logo_big", B + "/branding/logo_big.png" + v, "logo_login", B + "/branding/logo_login.png" + v));
    }

    /** A small generated PNG (a tinted tile with a lighter disc), cached per key, size and colour. */
    private Raw png(String key, int w, int h, Color fixed) {
        // The cache key looks like "a1/2@640x480", with "#" and the RGB value appended for a fixed
        // colour. computeIfAbsent on the concurrent map draws each image once until reset.
        return new Raw("image/png", pngCache.computeIfAbsent(key + "@" + w + "x" + h + (fixed == null ? "" : "#" + fixed.getRGB()), k -> {
            // Without a fixed colour, the hue comes from the key's hash, abs(hash) mod 360
            // degrees. String.hashCode is specified, so the same key gets the same colour on every
            // run.
            Color bg = fixed != null ? fixed : Color.getHSBColor((Math.abs(key.hashCode()) % 360) / 360f, 0.45f, 0.75f);
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(bg);
            g.fillRect(0, 0, w, h);
            g.setColor(bg.brighter().brighter());
            // The disc is centred, with a diameter of half the shorter side: at 640x480 it is 240
            // across, with its bounding box at (200, 120).
            g.fillOval(w / 2 - Math.min(w, h) / 4, h / 2 - Math.min(w, h) / 4, Math.min(w, h) / 2, Math.min(w, h) / 2);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        }));
    }

    // ================================================================ sign-in and accounts

    /**
     * POST /login/: credentials from "Authorization: Basic base64(email:password)" or a form / JSON body {grant_type, username | email |
     * email_address, password}. AuthObject {access_token, token_type, expires_in, customer_id, disallow_auto_login, message};
     * wrong e-mail or password: 401 INVALID-CREDENTIALS-ERROR.
     */
    private Object login(Req r) {
        // Body fields are read first; a Basic header holding "email:password" replaces them.
        String email = firstStr(r.json(), "username", "email", "email_address", "login_email"), password = str(r.json(), "password");
        String auth = r.authorization();
        if (auth != null && auth.regionMatches(true, 0, "Basic ", 0, 6)) {
            // The header value after "Basic " is base64-decoded as UTF-8. Invalid base64 throws
            // IllegalArgumentException and ends in handle's 500 branch.
            String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            // A pair with no ':' or one starting with ':' is ignored, and so is the app's own
            // "CLIENT_ID:..." pair, leaving the body credentials in force.
            if (pair.indexOf(':') > 0 && !pair.startsWith("CLIENT_ID:")) {
                email = pair.substring(0, pair.indexOf(':'));
                password = pair.substring(pair.indexOf(':') + 1);
            }
        }
        // An empty password counts as missing, while the e-mail is checked only for null.
        if (email == null || password == null || password.isEmpty()) throw err(400, VALIDATION, "E-mail address and password are required");
        User u = state.userByEmail(email);
        // An unknown address and a wrong password give the same 401, with the address echoed in
        // the error.
        if (u == null || !u.password.equals(password))
            throw err(401, "INVALID-CREDENTIALS-ERROR", "Invalid e-mail address or password").with("email_address", email);
        return authObject(r, u, "Signed in");
    }

    private JsonObject authObject(Req r, User u, String message) {
        State.Session s = new State.Session();
        // Each sign-in makes a fresh token, "stk_" followed by 32 hex digits. Earlier sessions of
        // the user stay valid until they expire.
        s.token = "stk_" + UUID.randomUUID().toString().replace("-", "");
        s.userId = u.id;
        s.expires = r.now.plusSeconds(SESSION_SECONDS);
        // Stored before the answer is written, so the token works on the very next request.
        state.sessions.put(s.token, s);
        return obj("access_token", s.token, "token_type", "Bearer", "expires_in", String.valueOf(SESSION_SECONDS),
                "customer_id", u.id, "disallow_auto_login", false, "message", message);
    }

    /**
     * POST /v2/customer/: UserRegistrationRequest {email_address, password, given_name, family_name, title, phone_number,
     * company_name, username_alias, shipping_address, billing_address, credit_card, custom_fields, opt_in_marketing}.
     * 201 AuthObject (signed in); duplicate e-mail 422 EMAIL-ALREADY-REGISTERED-ERROR; missing fields 422 VALIDATION-ERROR.
     */
    private Object registerUser(Req r) {
        JsonObject body = r.json();
        String email = firstStr(body, "email_address", "email"), password = str(body, "password");
        List<String> problems = new ArrayList<>();
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) problems.add("email_address");
        if (password == null || password.length() < 6) problems.add("password (at least 6 characters)");
        for (String k : new String[]{"given_name", "family_name"}) if (firstStr(body, k) == null) problems.add(k);
        if (!problems.isEmpty()) throw err(422, VALIDATION, "Missing or invalid: " + String.join(", ", problems));
        // The duplicate check runs only after the fields pass validation.
        if (state.userByEmail(email) != null)
            throw err(422, "EMAIL-ALREADY-REGISTERED-ERROR", "An account with this e-mail address already exists").with("email_address", email);
        User u = new User();
        u.id = state.newId("cust");
        u.email = email;
        u.password = password;
        u.created = r.now;
        u.profile.addProperty("is_email_verified", false);
        applyProfile(u, body);
        // Shipping is handled before billing, so when both are sent, the first stored address is
        // the shipping one and shippingAddressId points at it.
        for (String type : new String[]{"shipping", "billing"}) {
            if (!body.has(type + "_address") || !body.get(type + "_address").isJsonObject()) continue;
            // A bad address throws 422 here. The user is stored only at the end, so no account is
            // left behind.
            u.addresses.add(newAddress(r, body.getAsJsonObject(type + "_address"), type));
            if (type.equals("shipping")) u.shippingAddressId = str(u.addresses.get(0), "row_id");
        }
        // The card given at sign-up becomes the preferred one.
        if (body.has("credit_card") && body.get("credit_card").isJsonObject()) u.cards.add(newCard(body.getAsJsonObject("credit_card"), true));
        state.users.put(u.id, u);
        r.status = 201;
        // Answers 201 with a fresh session, so the new user is already signed in.
        return authObject(r, u, "Account created");
    }

    private static void applyProfile(User u, JsonObject body) {
        // Copies the listed fields by reference. Keys not in the list, such as email_address or
        // password, never reach the profile.
        copy(body, u.profile, "title", "given_name", "family_name", "phone_number", "phone_number_country", "phone_number_local_number",
                "fax_number", "fax_number_country", "fax_number_local_number", "company_name", "username_alias",
                "preferred_payment_method", "date_of_birth", "nationality", "preferred_timezone", "opt_in_marketing");
        // custom_fields are merged key by key into the stored ones, so sending one field keeps the
        // others.
        if (body.has("custom_fields") && body.get("custom_fields").isJsonObject())
            u.profile.add("custom_fields", merge(u.profile.has("custom_fields") ? u.profile.getAsJsonObject("custom_fields") : new JsonObject(),
                    body.getAsJsonObject("custom_fields")));
        // is_kyc_uploaded is true for a non-empty kyc_document_ids array and false for an empty
        // one.
        if (body.has("kyc_document_ids") && body.get("kyc_document_ids").isJsonArray())
            u.profile.addProperty("is_kyc_uploaded", body.getAsJsonArray("kyc_document_ids").size() > 0);
    }

    /** POST|PUT /v1/logins/update-secret {old_password | current_password | password, new_password | new_secret}: {message}. */
    private Object changePassword(Req r) {
        User u = r.requireUser();
        // password is the last fallback for the current password.
        String current = firstStr(r.json(), "old_password", "current_password", "password"), next = firstStr(r.json(), "new_password", "new_secret");
        // The checks run in order: missing fields give 400, a wrong current password 422, a short
        // new password 422. Sessions stay valid after the change.
        if (current == null || next == null) throw err(400, VALIDATION, "The current and the new password are required");
        if (!u.password.equals(current)) throw err(422, "INVALID-PASSWORD-ERROR", "The current password is wrong");
        if (next.length() < 6) throw err(422, VALIDATION, "The new password must have at least 6 characters");
        u.password = next;
        return obj("message", "Password changed");
    }

    /** POST /v1/logins/reset {email | email_address | username}: always {message}; known addresses go to State.passwordResetRequests. */
    private Object resetPassword(Req r) {
        String email = firstStr(r.json(), "email", "email_address", "username", "login_email");
        if (email == null) throw err(400, VALIDATION, "The e-mail address is required");
        // The answer is the same whether or not the address is known; only known addresses are
        // recorded, for tests to read.
        if (state.userByEmail(email) != null) state.passwordResetRequests.add(email);
        return obj("message", "If the address is registered, a password reset e-mail has been sent");
    }

    /** GET /v1/me, PUT|PATCH /v1/me (UpdateCustomerRequest fields): {response: CustomerDetailRecord}; DELETE: see deleteAccount. */
    private Object me(Req r) {
        // DELETE goes to deleteAccount, which reads its confirmation from the body as well.
        if ("DELETE".equals(r.method)) return deleteAccount(r);
        User u = r.requireUser();
        // given_name and family_name may be left out, but not sent empty or null.
        for (String k : new String[]{"given_name", "family_name"})
            if (r.json().has(k) && (r.json().get(k).isJsonNull() || r.json().get(k).getAsString().isBlank()))
                throw err(422, VALIDATION, k + " must not be empty").with("field", k);
        // GET has an empty body, so applyProfile changes nothing and GET and PUT share the rest of
        // the method.
        applyProfile(u, r.json());
        List<JsonObject> regs = state.registrations.values().stream().filter(g -> g.customerId.equals(u.id)).map(this::registrationJson).toList();
        // Missing parts count as empty and the result is trimmed, so a user with only a given name
        // gets just that name.
        String name = (Objects.toString(str(u.profile, "given_name"), "") + " " + Objects.toString(str(u.profile, "family_name"), "")).trim();
        // Merge order: the defaults for custom_fields and is_kyc_uploaded come first, then the
        // stored profile, then the computed fields. The profile therefore cannot override row_id
        // or login_email.
        return wrap(merge(obj("custom_fields", new JsonObject(), "is_kyc_uploaded", false), u.profile, obj("row_id", u.id,
                "self_url", B + "/v1/me", "name", name, "login_email", u.email, "preferred_email", u.email, "registered", u.created,
                "auto_approve_auction_registrations", !state.tenant.get("manually_approve_online_bids").getAsBoolean(),
                "addresses", u.addresses, "shipping_address_id", u.shippingAddressId, "credit_cards", u.cards, "tenant", state.tenant,
                "auction_registrations", regs, "watched_lot_ids", u.watchedLots, "requires_auction_registration_document", false)));
    }

    /** DELETE /v1/me or POST /v1/me/delete {is_confirmed, password}: {message, response: {row_id, is_deleted, deleted_at}}. */
    private Object deleteAccount(Req r) {
        User u = r.requireUser();
        JsonObject body = r.json();
        // is_confirmed must be present and true; absent or false gives 422.
        if (!body.has("is_confirmed") || !body.get("is_confirmed").getAsBoolean())
            throw err(422, VALIDATION, "Deleting the account must be confirmed (is_confirmed: true)");
        // The password is optional, but if sent it must match.
        if (str(body, "password") != null && !str(body, "password").equals(u.password)) throw err(422, "INVALID-PASSWORD-ERROR", "The password is wrong");
        // Only the user and their sessions are removed. Registrations, bids and comments stay, and
        // commentJson then names the author "Former bidder".
        state.users.remove(u.id);
        state.sessions.values().removeIf(s -> s.userId.equals(u.id));
        return message("Account deleted", obj("row_id", u.id, "is_deleted", true, "deleted_at", r.now));
    }

    /**
     * The fields copied from request bodies into an address. "type" is listed, but newAddress
     * overwrites it with the chosen type.
     */
    private static final String[] ADDRESS_FIELDS = {"address_name", "street_address", "extended_address", "locality", "region",
            "postal_code", "country_code", "country", "type", "active"};

    /** AddressEntry from the body; street_address, locality and country_code (or country) are required (422 otherwise). */
    private JsonObject newAddress(Req r, JsonObject body, String type) {
        JsonObject a = obj("row_id", state.newId("addr"), "active", true, "extended_address", new JsonArray(), "created_at", r.now, "updated_at", r.now);
        copy(body, a, ADDRESS_FIELDS);
        a.addProperty("type", type);
        return checkAddress(a);
    }

    private static JsonObject checkAddress(JsonObject a) {
        // A single string becomes a one-element array, so "Apt 4" gives ["Apt 4"].
        if (a.has("extended_address") && a.get("extended_address").isJsonPrimitive()) a.add("extended_address", arr(List.of(a.get("extended_address"))));
        // street_address and locality are required, and country_code can be replaced by country.
        // With locality and both country fields missing, the message reads "The address is
        // missing: locality, country_code".
        List<String> missing = Arrays.stream(new String[]{"street_address", "locality", "country_code"})
                .filter(k -> firstStr(a, k) == null && (!k.equals("country_code") || firstStr(a, "country") == null)).toList();
        if (!missing.isEmpty()) throw err(422, VALIDATION, "The address is missing: " + String.join(", ", missing));
        return a;
    }

    /** POST /v1/me/addresses (AddressEntry; type default home) or /v1/me/shipping-address: 201 {message, response: AddressEntry}; a shipping address becomes shipping_address_id. */
    private Object createAddress(Req r, String forcedType) {
        User u = r.requireUser();
        String type = forcedType != null ? forcedType : Objects.toString(firstStr(r.json(), "type"), "home");
        JsonObject a = newAddress(r, r.json(), type);
        u.addresses.add(a);
        // A new shipping address becomes the current one; older ones stay in the list.
        if ("shipping".equals(type)) u.shippingAddressId = str(a, "row_id");
        r.status = 201;
        return message("Address created", a);
    }

    /** PUT|PATCH /v1/me/addresses/{id}: {message, response: AddressEntry}; DELETE: {message, response: {row_id, deleted}}. */
    private Object address(Req r) {
        User u = r.requireUser();
        // Looked up in the caller's own list, so another user's address id gives 404.
        JsonObject a = byId(u.addresses, r.p(1));
        if (a == null) throw notFound("Address", r.p(1));
        if ("DELETE".equals(r.method)) {
            u.addresses.remove(a);
            // Deleting the shipping address leaves the user with no shipping address set.
            if (r.p(1).equals(u.shippingAddressId)) u.shippingAddressId = null;
            return message("Address deleted", obj("row_id", r.p(1), "deleted", true));
        }
        // Changes are made to a copy, so a 422 from checkAddress leaves the stored address as it
        // was.
        JsonObject updated = a.deepCopy();
        copy(r.json(), updated, ADDRESS_FIELDS);
        updated.addProperty("updated_at", iso(r.now));
        u.addresses.set(u.addresses.indexOf(a), checkAddress(updated));
        // Setting the type to shipping makes this the shipping address.
        if ("shipping".equals(str(updated, "type"))) u.shippingAddressId = r.p(1);
        return message("Address updated", updated);
    }

    /**
     * CreditCardEntry from a TokenizedCreditCard {payment_service, card_id, customer_data {cardholder_name, expiration_month,
     * expiration_year, address_*, ...}}; the expiry must be a valid month not in the past (422 CARD-EXPIRED-ERROR).
     */
    /** The brand that the billing stand-in read from the card number and put in its token (tok_<brand>_...). */
    private static String brandOf(String token) {
        // "tok_visa_abc" gives "Visa". A token not of the form tok_, lower-case letters, '_' gives
        // "Unknown", as does an unlisted code.
        String code = token.matches("tok_[a-z]+_.*") ? token.substring(4, token.indexOf('_', 4)) : "";
        return switch (code) {
            case "visa" -> "Visa"; case "mastercard" -> "MasterCard"; case "amex" -> "Amex"; case "discover" -> "Discover";
            case "diners" -> "Diners"; case "jcb" -> "JCB"; default -> "Unknown";
        };
    }

    private JsonObject newCard(JsonObject body, boolean preferred) {
        // last_four_digits come from the digits in the token, so "tok_visa_ab1234" gives "1234";
        // fewer than four digits give "4242".
        String token = firstStr(body, "card_id", "token"), digits = Objects.toString(token, "").replaceAll("\\D", "");
        if (token == null) throw err(422, VALIDATION, "card_id is required").with("field", "card_id");
        // These are defaults. The copy below lets customer_data override brand, funding,
        // last_four_digits and preferred, or the body itself when there is no customer_data.
        JsonObject c = obj("row_id", state.newId("card"), "card_id", token, "brand", brandOf(token), "funding", "credit", "preferred", preferred,
                "last_four_digits", digits.length() >= 4 ? digits.substring(digits.length() - 4) : "4242",
                "payment_service", Objects.toString(firstStr(body, "payment_service"), str(state.tenant, "payment_processor")));
        copy(body.has("customer_data") && body.get("customer_data").isJsonObject() ? body.getAsJsonObject("customer_data") : body, c,
                "cardholder_name", "expiration_month", "expiration_year", "address_line_one", "address_line_two", "address_city",
                "address_state", "address_postal_code", "address_country", "issuer_country", "brand", "funding", "last_four_digits", "preferred");
        try {
            // Month and year become JSON numbers, so "07" becomes 7; non-numeric text gives 422.
            for (String k : new String[]{"expiration_month", "expiration_year"}) if (c.has(k)) c.addProperty(k, c.get(k).getAsInt());
            // A year without a month fails with NullPointerException and month 13 with
            // DateTimeException, and both give 422. A month before the current UTC month throws
            // CARD-EXPIRED-ERROR, which the catch does not intercept because it lists neither
            // type. The current month itself is accepted.
            if (c.has("expiration_year") && YearMonth.of(c.get("expiration_year").getAsInt(), c.get("expiration_month").getAsInt())
                    .isBefore(YearMonth.now(ZoneOffset.UTC))) throw err(422, "CARD-EXPIRED-ERROR", "The card has expired");
        } catch (NumberFormatException | DateTimeException | NullPointerException e) {
            throw err(422, VALIDATION, "expiration_month and expiration_year must form a valid month").with("field", "expiration_month");
        }
        return c;
    }

    /** GET /v1/me/payment-methods: {result_page: [CreditCardEntry], query_info}; POST (TokenizedCreditCard; ?auction_id=): 201 {message, response: CreditCardEntry}. */
    private Object cards(Req r) {
        User u = r.requireUser();
        if ("GET".equals(r.method)) return page(r, u.cards, 50, null);
        // auction_id is only checked to exist; it is not stored.
        if (r.q("auction_id") != null) auction(r.q("auction_id")); // 404 for an unknown auction
        // A user's first card is preferred by default.
        JsonObject c = newCard(r.json(), u.cards.isEmpty());
        // A new preferred card takes the mark from all the others, so exactly one card is
        // preferred afterwards.
        if (c.get("preferred").getAsBoolean()) u.cards.forEach(x -> x.addProperty("preferred", false));
        u.cards.add(c);
        r.status = 201;
        return message("Card added", c);
    }

    /** DELETE /v1/me/payment-methods/{row_id | card_id}: {message, response: {row_id, card_id, deleted}}; the last card left becomes preferred. */
    private Object deleteCard(Req r) {
        User u = r.requireUser();
        // The card can be named by its row_id or its card_id.
        JsonObject c = u.cards.stream().filter(x -> r.p(1).equals(str(x, "row_id")) || r.p(1).equals(str(x, "card_id")))
                .findFirst().orElseThrow(() -> notFound("Card", r.p(1)));
        u.cards.remove(c);
        // When the preferred card is deleted, the last remaining card becomes preferred.
        if (c.get("preferred").getAsBoolean() && !u.cards.isEmpty()) u.cards.get(u.cards.size() - 1).addProperty("preferred", true);
        return message("Card deleted", obj("row_id", str(c, "row_id"), "card_id", str(c, "card_id"), "deleted", true));
    }

    // ================================================================ consignments and images

    /**
     * GET /v1/consignment/: {result_page: [consignment], query_info}; POST ConsignmentRecord {description, images: [image ids],
     * cf_dimensions, cf_dimension_width|height|depth, phone_number}: 201 {message, response: consignment + image_urls}.
     */
    private Object consignments(Req r) {
        User u = r.requireUser();
        if ("GET".equals(r.method))
            return page(r, state.consignments.values().stream().filter(c -> u.id.equals(str(c, "customer_id"))).map(this::consignmentJson).toList(), 50, null);
        JsonObject body = r.json();
        if (firstStr(body, "description") == null) throw err(422, VALIDATION, "description is required").with("field", "description");
        List<String> imageIds = new ArrayList<>();
        for (JsonElement e : body.has("images") && body.get("images").isJsonArray() ? body.getAsJsonArray("images") : new JsonArray()) {
            // An image may be named by its id or by its URL; the part after the last '/' is used,
            // so a URL ending in /v1/image/img_3 gives img_3.
            String id = e.getAsString().substring(e.getAsString().lastIndexOf('/') + 1); // an image id or its URL
            // Any stored image id is accepted, whoever uploaded it.
            if (!state.images.containsKey(id)) throw err(422, VALIDATION, "Unknown image " + e.getAsString()).with("field", "images");
            imageIds.add(id);
        }
        JsonObject c = obj("row_id", state.newId("cons"), "customer_id", u.id, "description", firstStr(body, "description"),
                "images", imageIds, "status", "submitted", "created_at", r.now);
        copy(body, c, "cf_dimensions", "cf_dimension_width", "cf_dimension_height", "cf_dimension_depth", "phone_number");
        state.consignments.put(str(c, "row_id"), c);
        r.status = 201;
        return message("Consignment received", consignmentJson(c));
    }

    private JsonObject consignmentJson(JsonObject c) {
        List<String> urls = new ArrayList<>();
        // image_urls are rebuilt from the stored ids on every call.
        c.getAsJsonArray("images").forEach(e -> urls.add(B + "/v1/image/" + e.getAsString()));
        return merge(c, obj("image_urls", urls));
    }

    /**
     * POST /v1/image/ (multipart/form-data; the first part with a filename is kept, else the first part):
     * 201 {message, response: {row_id, url, thumbnail_url, file_name, content_type, size}}. GET /v1/image/{id} returns the bytes.
     */
    private Object uploadImage(Req r) {
        State.Image img = new State.Image();
        img.ownerId = r.requireUser().id;
        // The boundary is taken from the Content-Type, quoted or not, as in boundary="xyz" or
        // boundary=xyz.
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(r.contentType());
        if (r.contentType().toLowerCase(Locale.ROOT).startsWith("multipart/") && boundary.find()) {
            String delimiter = "--" + boundary.group(1);
            int pos = 0; // ISO-8859-1 maps bytes 1:1 to chars, so string positions are byte positions
            // Splitting on the delimiter leaves the preamble first and the closing "--" piece
            // last. Neither contains a blank line, so both are skipped.
            for (String part : new String(r.body, StandardCharsets.ISO_8859_1).split(Pattern.quote(delimiter))) {
                // Headers end at the first blank line, CRLF CRLF.
                int split = part.indexOf("\r\n\r\n");
                Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
                boolean isFile = fileName.find();
                // The first part with headers is taken at once, then replaced once by the first
                // part with a filename. After a file part is kept, later parts are ignored.
                if (split >= 0 && (img.bytes == null || (isFile && img.fileName == null))) {
                    Matcher type = Pattern.compile("(?i)content-type:\\s*([^\r\n]+)").matcher(part.substring(0, split));
                    // The content runs from after the blank line to before the CRLF that precedes
                    // the next delimiter, so "...\r\n\r\nABC\r\n" gives the three bytes ABC. pos +
                    // split + 4 maps the string position back into r.body.
                    img.bytes = Arrays.copyOfRange(r.body, pos + split + 4, pos + part.length() - (part.endsWith("\r\n") ? 2 : 0));
                    img.fileName = isFile ? fileName.group(1) : null;
                    img.contentType = type.find() ? type.group(1).trim() : "application/octet-stream";
                }
                // pos moves past the part and the delimiter that split removed, so it stays at the
                // byte offset of the next part.
                pos += part.length() + delimiter.length();
            }
        }
        // Non-multipart bodies, a missing boundary and empty content all end here with 400.
        if (img.bytes == null || img.bytes.length == 0) throw err(400, VALIDATION, "The upload holds no file");
        img.id = state.newId("img");
        img.created = r.now;
        state.images.put(img.id, img);
        r.status = 201;
        String url = B + "/v1/image/" + img.id;
        // thumbnail_url is the same as url; no smaller copy is made.
        return message("Image uploaded", obj("row_id", img.id, "url", url, "thumbnail_url", url, "file_name", img.fileName,
                "content_type", img.contentType, "size", img.bytes.length, "created_at", img.created));
    }

    /** DELETE /v1/image/{id}: the uploader drops an image: {message, response: {row_id, deleted}}. */
    private Object deleteImage(Req r) {
        // The image is looked up first, so an unknown id gives 404 even without a session. A known
        // id then gives 401 without a session and 403 for anyone but the uploader.
        State.Image img = state.images.get(r.p(1));
        if (img == null) throw notFound("Image", r.p(1));
        if (!r.requireUser().id.equals(img.ownerId)) throw err(403, "FORBIDDEN-ERROR", "Image " + img.id + " belongs to another user");
        state.images.remove(img.id);
        return message("Image deleted", obj("row_id", img.id, "deleted", true));
    }
}
