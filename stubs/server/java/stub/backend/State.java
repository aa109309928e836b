/*
 * Stand-in for the auctions backend server, used by tests and the start command.
 * This file holds the server's in-memory state, loaded from the classpath resource /stub/backend/seed.json.
 * A seed string "now", "+3d", "-10d", "+2h", "-30m" or "+15s" is a date relative to the load time and
 * becomes an ISO-8601 UTC instant when loaded.
 */
package stub.backend;

import com.google.gson.*;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** In-memory data of the stand-in server. Fields are public so tests can read and change them. */
public final class State {

    public static final class Auction {
        public String id;
        public JsonObject data;          // display fields (title, auction_type, currency_code, ...), passed through
        public Instant start;
        public Duration duration;
        public int lotCloseIntervalMinutes; // timed auctions: lot N closes (N-1) * interval after the auction end
        public Instant end() { return start.plus(duration); }
        public boolean isTimed() { return !"live".equals(str(data, "auction_type")); }
    }

    public static final class Lot {
        public String id, auctionId;
        @com.google.gson.annotations.SerializedName("lot_number") public int number;
        public int sequence;             // raised on every bid (state_sequence_number)
        public JsonObject data;          // title, description, estimates, category_id, artist_id, images (count), nda
        public BigDecimal startingPrice, reserve;
        public Instant extendedEnd;      // set by a late bid's soft close; the backend and the event feed both read it
    }

    public static final class User {
        public String id, email, password, shippingAddressId;
        public Instant created;
        public JsonObject profile = new JsonObject(); // customer fields shown as they are (given_name, phone_number, ...)
        public final List<JsonObject> addresses = new ArrayList<>(), cards = new ArrayList<>();
        public final Set<String> watchedLots = new LinkedHashSet<>(), ndaLots = new HashSet<>();
        public final Set<String> watchedArtists = new LinkedHashSet<>();
    }

    public static final class Registration {
        public String id, customerId, auctionId, paddle, maxSpendable, shippingMethod, pickupLocation;
        public Instant created, reviewedAt, approvedAt;
    }

    public static final class Bid {
        public String id, customerId, lotId, type;
        public BigDecimal amount;
        public Instant created;
    }

    public static final class Comment {
        public String id, lotId, customerId, subject, text;
        public Instant created, updated;
    }

    /** A lot group of a user in an auction: at most maxQuantity of its lots are won. */
    public static final class Group { public String id, customerId, auctionId, maxQuantity; public List<String> lotIds = new ArrayList<>(); }

    public static final class Session { public String token, userId; public Instant expires; }

    public static final class Image { public String id, ownerId, contentType, fileName; public byte[] bytes; public Instant created; }

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
    private static final Pattern RELATIVE = Pattern.compile("^(now|([+-])(\\d+)([dhms]))$");
    private static final Gson SEED_GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Instant.class, (JsonDeserializer<Instant>) (e, t, c) -> Instant.parse(e.getAsString()))
            .registerTypeAdapter(Duration.class, (JsonDeserializer<Duration>) (e, t, c) -> Duration.parse(e.getAsString())).create();

    public final Instant loadedAt = Instant.now().truncatedTo(ChronoUnit.SECONDS);
    public JsonObject tenant, branding;
    public final List<JsonObject> banners = new ArrayList<>(), categories = new ArrayList<>(), currencies = new ArrayList<>();
    public final Map<String, JsonObject> documents = new LinkedHashMap<>(), consignments = new LinkedHashMap<>();
    public final Map<String, Auction> auctions = new LinkedHashMap<>();
    public final Map<String, Lot> lots = new LinkedHashMap<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Registration> registrations = new LinkedHashMap<>();
    public final List<Bid> bids = new ArrayList<>();
    public final Map<String, Comment> comments = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new LinkedHashMap<>();
    public final List<Group> groups = new ArrayList<>();
    public final Map<String, Image> images = new LinkedHashMap<>();
    /** Push devices by token: {row_id, token, platform, customer_id (null when anonymous), created_at, updated_at}. */
    public final Map<String, JsonObject> devices = new LinkedHashMap<>();
    public final List<String> passwordResetRequests = new ArrayList<>();
    private int sequence = 5000;

    public synchronized String newId(String prefix) { return prefix + "-" + (++sequence); }

    // ---------------------------------------------------------------- loading

    public static State load() {
        try (InputStream in = State.class.getResourceAsStream("/stub/backend/seed.json")) {
            if (in == null) throw new IllegalStateException("classpath resource /stub/backend/seed.json not found");
            State s = new State();
            s.fill(s.resolveDates(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))).getAsJsonObject());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    private JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(en -> en.setValue(resolveDates(en.getValue())));
        if (e.isJsonArray()) for (int i = 0; i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, resolveDates(e.getAsJsonArray().get(i)));
        Matcher m = RELATIVE.matcher(e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() ? e.getAsString() : "");
        if (!m.matches()) return e;
        long n = m.group(2) == null ? 0 : Long.parseLong(m.group(3)) * ("-".equals(m.group(2)) ? -1 : 1);
        ChronoUnit unit = m.group(2) == null ? ChronoUnit.SECONDS : switch (m.group(4)) {
            case "d" -> ChronoUnit.DAYS; case "h" -> ChronoUnit.HOURS; case "m" -> ChronoUnit.MINUTES; default -> ChronoUnit.SECONDS;
        };
        return new JsonPrimitive(iso(loadedAt.plus(n, unit)));
    }

    private void fill(JsonObject seed) {
        tenant = seed.getAsJsonObject("tenant");
        branding = seed.getAsJsonObject("branding");
        banners.addAll(objects(seed, "banners"));
        categories.addAll(objects(seed, "categories"));
        currencies.addAll(objects(seed, "currencies"));
        objects(seed, "documents").forEach(o -> documents.put(str(o, "row_id"), o));
        objects(seed, "consignments").forEach(o -> consignments.put(str(o, "row_id"), o));
        for (JsonObject o : objects(seed, "auctions")) {
            Auction a = SEED_GSON.fromJson(o, Auction.class);
            a.data = without(o, "id", "start", "duration", "lot_close_interval_minutes");
            auctions.put(a.id, a);
        }
        for (JsonObject o : objects(seed, "lots")) {
            Lot l = SEED_GSON.fromJson(o, Lot.class);
            l.data = o;
            lots.put(l.id, l);
        }
        for (JsonObject o : objects(seed, "users")) {
            User u = new User();
            u.id = str(o, "row_id");
            u.email = str(o, "email");
            u.password = str(o, "password");
            u.created = Instant.parse(str(o, "created"));
            u.shippingAddressId = str(o, "shipping_address_id");
            u.addresses.addAll(objects(o, "addresses"));
            u.cards.addAll(objects(o, "credit_cards"));
            o.getAsJsonArray("watched_lots").forEach(e -> u.watchedLots.add(e.getAsString()));
            u.profile = without(o, "row_id", "email", "password", "created", "shipping_address_id", "addresses", "credit_cards", "watched_lots");
            users.put(u.id, u);
        }
        for (Registration g : SEED_GSON.<List<Registration>>fromJson(seed.get("registrations"), new TypeToken<List<Registration>>() { }.getType())) {
            g.created = g.reviewedAt != null ? g.reviewedAt : loadedAt;
            registrations.put(g.id, g);
        }
        for (Bid b : SEED_GSON.<List<Bid>>fromJson(seed.get("bids"), new TypeToken<List<Bid>>() { }.getType())) {
            b.amount = b.amount.setScale(2, RoundingMode.HALF_UP);
            bids.add(b);
            lots.get(b.lotId).sequence++;
        }
        for (Comment c : SEED_GSON.<List<Comment>>fromJson(seed.get("comments"), new TypeToken<List<Comment>>() { }.getType())) {
            c.updated = c.created;
            comments.put(c.id, c);
        }
    }

    // ---------------------------------------------------------------- queries

    public User userByEmail(String email) {
        return users.values().stream().filter(u -> email != null && u.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    public List<Lot> lotsOf(String auctionId) {
        return lots.values().stream().filter(l -> l.auctionId.equals(auctionId)).sorted(Comparator.comparingInt(l -> l.number)).toList();
    }

    public List<Bid> bidsOn(String lotId) { return bids.stream().filter(b -> b.lotId.equals(lotId)).toList(); }

    /** A bid this close to a timed lot's end extends the lot to this long after the bid (soft close). */
    public static final Duration SOFT_CLOSE = Duration.ofMinutes(2);

    /**
     * When bidding on the lot stops: live lots close with the auction, timed lots one interval apart,
     * or later when a late bid extended them.
     */
    public Instant closesAt(Lot l) {
        Auction a = auctions.get(l.auctionId);
        if (l.extendedEnd != null) return l.extendedEnd;
        return a.isTimed() ? a.end().plus(Duration.ofMinutes((long) a.lotCloseIntervalMinutes * (l.number - 1))) : a.end();
    }

    /** End of the last lot of the auction. */
    public Instant effectiveEnd(Auction a) {
        return lotsOf(a.id).stream().map(this::closesAt).filter(t -> t.isAfter(a.end())).max(Comparator.naturalOrder()).orElse(a.end());
    }

    /** Highest bid on the lot (the earlier of two equal bids wins); with userId, that user's highest bid. */
    public Bid highBid(String lotId, String userId) {
        Bid best = null;
        for (Bid b : bidsOn(lotId)) {
            if (userId != null && !userId.equals(b.customerId)) continue;
            int c = best == null ? 1 : b.amount.compareTo(best.amount);
            if (c > 0 || (c == 0 && b.created.isBefore(best.created))) best = b;
        }
        return best;
    }

    public Bid highBid(String lotId) { return highBid(lotId, null); }

    /** active while the lot is open; afterwards sold, reserve_not_met or expired (no bids). */
    public String lotStatus(Lot l, Instant now) {
        if (now.isBefore(closesAt(l))) return "active";
        Bid high = highBid(l.id);
        return high == null ? "expired" : high.amount.compareTo(l.reserve) >= 0 ? "sold" : "reserve_not_met";
    }

    public JsonObject bidTable(Auction a) {
        return a.data.has("bid_table") ? a.data.getAsJsonObject("bid_table") : tenant.getAsJsonObject("bid_table");
    }

    /** Lowest acceptable next bid: the starting price when there is no bid yet, else the next step above the high bid. */
    public BigDecimal nextBid(Lot l) {
        Bid high = highBid(l.id);
        JsonObject table = bidTable(auctions.get(l.auctionId));
        BigDecimal next = high != null ? nextOnLadder(table, high.amount)
                : l.startingPrice.signum() > 0 ? l.startingPrice : nextOnLadder(table, BigDecimal.ZERO);
        return next.setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Next value strictly above current on the increment ladder of a bid table such as {"0":["5"],"100":["10"]}:
     * each range starts at its key (a zero start is skipped) and climbs by its steps, cycling through them,
     * up to the next key.
     */
    public static BigDecimal nextOnLadder(JsonObject table, BigDecimal current) {
        TreeMap<BigDecimal, List<BigDecimal>> ranges = new TreeMap<>();
        table.entrySet().forEach(e -> ranges.put(new BigDecimal(e.getKey()),
                e.getValue().getAsJsonArray().asList().stream().map(s -> new BigDecimal(s.getAsString())).toList()));
        for (Map.Entry<BigDecimal, List<BigDecimal>> r : ranges.entrySet()) {
            BigDecimal to = ranges.higherKey(r.getKey()), v = r.getKey();
            List<BigDecimal> steps = r.getValue();
            if (to != null && current.compareTo(to) >= 0) continue;
            int i = 0;
            if (v.signum() == 0) v = v.add(steps.get(i++ % steps.size()));
            for (; to == null || v.compareTo(to) < 0; v = v.add(steps.get(i++ % steps.size()))) if (v.compareTo(current) > 0) return v;
        }
        return current.add(BigDecimal.ONE); // only with an empty table
    }

    /** Artist id of an artist name, as the lots name it: "Bertram Cole" is "art-bertram-cole". */
    public static String artistId(String name) { return name == null ? null : "art-" + name.trim().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-"); }

    /** The group of the user that holds the lot, or null. */
    public Group groupOf(String userId, String lotId) {
        return groups.stream().filter(g -> g.customerId.equals(userId) && g.lotIds.contains(lotId)).findFirst().orElse(null);
    }

    public Registration registration(String userId, String auctionId) {
        return registrations.values().stream().filter(g -> g.customerId.equals(userId) && g.auctionId.equals(auctionId)).findFirst().orElse(null);
    }

    public static JsonObject byId(Collection<JsonObject> list, String id) {
        return list.stream().filter(o -> id != null && id.equals(str(o, "row_id"))).findFirst().orElse(null);
    }

    // ---------------------------------------------------------------- helpers

    public static String iso(Instant t) { return t == null ? null : ISO.format(t); }

    public static BigDecimal money(String s) {
        return s == null || s.isBlank() ? BigDecimal.ZERO : new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static List<JsonObject> objects(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (seed.has(key)) seed.getAsJsonArray(key).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static JsonObject without(JsonObject o, String... keys) {
        for (String k : keys) o.remove(k);
        return o;
    }
}
