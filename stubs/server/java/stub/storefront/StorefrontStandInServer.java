/*
 * Stand-in for the shop's storefront GraphQL API (POST /api/graphql), used by the retail tests and
 * runs. Plain JDK HttpServer + Gson, bound to 127.0.0.1. Its products come from
 * /stub/storefront/shop.json; every answer is computed from the GraphQL document sent:
 *  - query: shop { paymentSettings{currencyCode}, collections(first, after), products(first, after,
 *    query) }, a collection's products(first, after, sortKey: TITLE|PRICE, reverse), node(id) with
 *    "... on Product" fragments; connections answer edges{cursor, node} and pageInfo{hasNextPage};
 *  - mutation: checkoutCreate(input:{lineItems:[{variantId, quantity}]}) { checkout{id, webUrl},
 *    userErrors{field, message} }; the checkout's webUrl is a page of this server listing the lines.
 * A request without the shop's access token (X-Shopify-Storefront-Access-Token) gets HTTP 401; a
 * document that does not parse, or asks for a field the schema lacks, gets {"errors": [...]}.
 */
package stub.storefront;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in storefront server. Start with {@link #start(int)}, stop with {@link #stop()}. */
public final class StorefrontStandInServer {

    static { System.setProperty("java.awt.headless", "true"); }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private JsonObject data;
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final Map<String, JsonObject> variants = new LinkedHashMap<>();
    private final Map<String, JsonObject> variantProducts = new LinkedHashMap<>();
    private final List<JsonArray> checkouts = new ArrayList<>();

    private StorefrontStandInServer(int port) throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(executor);
        server.createContext("/api/graphql", this::graphql);
        server.createContext("/checkouts/", this::checkoutPage);
        server.createContext("/images/", this::image);
    }

    /** Starts a server bound to 127.0.0.1; port 0 picks any free port. */
    public static StorefrontStandInServer start(int port) {
        try {
            StorefrontStandInServer s = new StorefrontStandInServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return server.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port(); }
    public void stop() { server.stop(0); executor.shutdownNow(); }

    /** Test control: forget the checkouts and changes, and reload shop.json. */
    public synchronized void reset() {
        try (InputStreamReader in = new InputStreamReader(
                StorefrontStandInServer.class.getResourceAsStream("/stub/storefront/shop.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        products.clear();
        variants.clear();
        variantProducts.clear();
        checkouts.clear();
        for (JsonElement p : data.getAsJsonArray("products")) {
            JsonObject product = p.getAsJsonObject();
            products.put(product.get("id").getAsString(), product);
            for (JsonElement v : product.getAsJsonArray("variants")) {
                variants.put(v.getAsJsonObject().get("id").getAsString(), v.getAsJsonObject());
                variantProducts.put(v.getAsJsonObject().get("id").getAsString(), product);
            }
        }
    }

    /** Test control: the shop has no collections from now on. */
    public synchronized void clearCollections() { data.add("collections", new JsonArray()); }

    /** Test control: the line items of each checkout created, in order. */
    public synchronized List<JsonArray> checkouts() { return new ArrayList<>(checkouts); }

    public static void main(String[] args) {
        StorefrontStandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Storefront stand-in server listening on " + s.baseUrl());
    }

    // ================================================================ HTTP

    private void graphql(HttpExchange ex) throws IOException {
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", "POST only");
                return;
            }
            String token = ex.getRequestHeaders().getFirst("X-Shopify-Storefront-Access-Token");
            if (!data.get("accessToken").getAsString().equals(token)) {
                send(ex, 401, "application/json", "{\"errors\":\"[API] Invalid API key or access token (unrecognized login or wrong password)\"}");
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/json")) {
                // Only the "query" member of a JSON body is read; "variables" and "operationName"
                // are dropped. So a document that declares $variables fails to parse at its '('
                // instead of being run with them, as GraphQL over HTTP would do.
                body = JsonParser.parseString(body).getAsJsonObject().get("query").getAsString();
            }
            JsonObject answer = new JsonObject();
            try {
                Doc doc = new Parser(body).document();
                synchronized (this) {
                    answer.add("data", doc.mutation ? mutation(doc.selections) : query(doc.selections));
                }
            } catch (GraphError e) {
                JsonObject error = new JsonObject();
                error.addProperty("message", e.getMessage());
                JsonArray errors = new JsonArray();
                errors.add(error);
                answer.add("errors", errors);
            }
            send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(answer));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private void checkoutPage(HttpExchange ex) throws IOException {
        int n;
        try {
            n = Integer.parseInt(ex.getRequestURI().getPath().substring("/checkouts/".length()));
        } catch (NumberFormatException e) {
            n = 0;
        }
        JsonArray lines;
        synchronized (this) {
            lines = n >= 1 && n <= checkouts.size() ? checkouts.get(n - 1) : null;
        }
        if (lines == null) {
            send(ex, 404, "text/plain", "no such checkout");
            return;
        }
        StringBuilder html = new StringBuilder("<html><body><h1>Checkout</h1><ul>");
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement l : lines) {
            JsonObject line = l.getAsJsonObject();
            JsonObject product = variantProducts.get(line.get("variantId").getAsString());
            BigDecimal price = new BigDecimal(variants.get(line.get("variantId").getAsString()).get("price").getAsString());
            int quantity = line.get("quantity").getAsInt();
            total = total.add(price.multiply(BigDecimal.valueOf(quantity)));
            html.append("<li>").append(quantity).append(" x ").append(product.get("title").getAsString()).append("</li>");
        }
        html.append("</ul><p>Subtotal: ").append(total).append(' ')
                .append(data.getAsJsonObject("shop").get("currencyCode").getAsString()).append("</p></body></html>");
        send(ex, 200, "text/html; charset=utf-8", html.toString());
    }

    /** A small solid square, its colour taken from the image's name. */
    private void image(HttpExchange ex) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = ex.getRequestURI().getPath().hashCode() & 0x7f7f7f | 0x404040;
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        ex.getResponseBody().write(png.toByteArray());
        ex.close();
    }

    private static void send(HttpExchange ex, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    // ================================================================ schema

    private JsonObject query(List<Field> selections) {
        JsonObject out = new JsonObject();
        for (Field f : selections) {
            switch (f.name) {
                case "shop":
                    out.add(f.key(), shop(f.selections));
                    break;
                case "node":
                    // node(id) here resolves only product ids, and any other id gives null. It
                    // also allows product fields straight on node, where GraphQL lets only the
                    // Node interface's own fields (id, __typename) be selected outside a fragment
                    // on Product.
                    JsonObject product = products.get(f.string("id"));
                    out.add(f.key(), product == null ? JsonNull.INSTANCE : product(product, f.selections, "Product"));
                    break;
                default:
                    throw unknown(f, "QueryRoot");
            }
        }
        return out;
    }

    private JsonObject shop(List<Field> selections) {
        JsonObject shop = data.getAsJsonObject("shop");
        JsonObject out = new JsonObject();
        for (Field f : selections) {
            switch (f.name) {
                case "name":
                    out.add(f.key(), shop.get("name"));
                    break;
                case "paymentSettings":
                    JsonObject settings = new JsonObject();
                    for (Field s : f.selections) {
                        if (!s.name.equals("currencyCode")) {
                            throw unknown(s, "PaymentSettings");
                        }
                        settings.add(s.key(), shop.get("currencyCode"));
                    }
                    out.add(f.key(), settings);
                    break;
                case "collections":
                    List<JsonObject> collections = new ArrayList<>();
                    data.getAsJsonArray("collections").forEach(c -> collections.add(c.getAsJsonObject()));
                    out.add(f.key(), connection(f, collections, "CollectionConnection", this::collection));
                    break;
                case "products":
                    out.add(f.key(), connection(f, search(f.string("query")), "ProductConnection",
                            (p, sel) -> product(p, sel, "Product")));
                    break;
                default:
                    throw unknown(f, "Shop");
            }
        }
        return out;
    }

    private JsonObject collection(JsonObject collection, List<Field> selections) {
        JsonObject out = new JsonObject();
        for (Field f : selections) {
            switch (f.name) {
                case "id":
                case "title":
                    out.add(f.key(), collection.get(f.name));
                    break;
                case "products":
                    List<JsonObject> list = new ArrayList<>();
                    collection.getAsJsonArray("products").forEach(id -> list.add(products.get(id.getAsString())));
                    out.add(f.key(), connection(f, sorted(list, f.enumValue("sortKey"), f.bool("reverse")),
                            "ProductConnection", (p, sel) -> product(p, sel, "Product")));
                    break;
                default:
                    throw unknown(f, "Collection");
            }
        }
        return out;
    }

    private JsonObject product(JsonObject product, List<Field> selections, String type) {
        JsonObject out = new JsonObject();
        for (Field f : selections) {
            if (f.fragmentOn != null) {
                if (f.fragmentOn.equals(type)) {
                    product(product, f.selections, type).entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
                }
                continue;
            }
            switch (f.name) {
                // Every GraphQL object type answers __typename, but this stub answers it only on
                // products. Asking for it on shop, a collection, a connection, an edge or a
                // variant gets the "doesn't exist" error.
                case "__typename":
                    out.addProperty(f.key(), type);
                    break;
                case "id":
                case "title":
                case "description":
                case "descriptionHtml":
                    out.add(f.key(), product.get(f.name));
                    break;
                case "images":
                    List<JsonObject> images = new ArrayList<>();
                    for (JsonElement src : product.getAsJsonArray("images")) {
                        JsonObject image = new JsonObject();
                        image.addProperty("originalSrc", baseUrl() + src.getAsString());
                        images.add(image);
                    }
                    out.add(f.key(), connection(f, images, "ImageConnection", (image, sel) -> scalars(image, sel, "Image")));
                    break;
                case "variants":
                    List<JsonObject> list = new ArrayList<>();
                    product.getAsJsonArray("variants").forEach(v -> list.add(v.getAsJsonObject()));
                    out.add(f.key(), connection(f, list, "ProductVariantConnection",
                            (variant, sel) -> scalars(variant, sel, "ProductVariant")));
                    break;
                default:
                    throw unknown(f, type);
            }
        }
        return out;
    }

    /** An object whose selectable fields are its JSON members. */
    private static JsonObject scalars(JsonObject object, List<Field> selections, String type) {
        JsonObject out = new JsonObject();
        for (Field f : selections) {
            if (!object.has(f.name)) {
                throw unknown(f, type);
            }
            out.add(f.key(), object.get(f.name));
        }
        return out;
    }

    private interface NodeWriter { JsonObject write(JsonObject node, List<Field> selections); }

    /**
     * A page of items: "first" of them after the item whose cursor is "after"; a cursor is the
     * base64 of the item's id (or of its position when it has none).
     */
    private static JsonObject connection(Field f, List<JsonObject> items, String type, NodeWriter writer) {
        Integer first = f.integer("first");
        // Storefront connections can also page backwards with last and before. This stub reads
        // neither argument, so a query that gives last without first gets this error.
        if (first == null || first < 0 || first > 250) {
            throw new GraphError("Field '" + f.name + "' needs a 'first' argument between 0 and 250");
        }
        int start = 0;
        String after = f.string("after");
        if (after != null) {
            start = -1;
            for (int i = 0; i < items.size(); i++) {
                if (cursor(items.get(i), i).equals(after)) {
                    start = i + 1;
                }
            }
            if (start < 0) {
                throw new GraphError("Invalid cursor for 'after': " + after);
            }
        }
        int end = Math.min(items.size(), start + first);
        JsonObject out = new JsonObject();
        for (Field s : f.selections) {
            switch (s.name) {
                case "edges":
                    JsonArray edges = new JsonArray();
                    for (int i = start; i < end; i++) {
                        JsonObject edge = new JsonObject();
                        for (Field e : s.selections) {
                            if (e.name.equals("cursor")) {
                                edge.addProperty(e.key(), cursor(items.get(i), i));
                            } else if (e.name.equals("node")) {
                                edge.add(e.key(), writer.write(items.get(i), e.selections));
                            } else {
                                throw unknown(e, type.replace("Connection", "Edge"));
                            }
                        }
                        edges.add(edge);
                    }
                    out.add(s.key(), edges);
                    break;
                case "pageInfo":
                    JsonObject pageInfo = new JsonObject();
                    for (Field p : s.selections) {
                        if (p.name.equals("hasNextPage")) {
                            pageInfo.addProperty(p.key(), end < items.size());
                        } else if (p.name.equals("hasPreviousPage")) {
                            pageInfo.addProperty(p.key(), start > 0);
                        } else {
                            throw unknown(p, "PageInfo");
                        }
                    }
                    out.add(s.key(), pageInfo);
                    break;
                default:
                    throw unknown(s, type);
            }
        }
        return out;
    }

    private static String cursor(JsonObject item, int position) {
        String key = item.has("id") ? item.get("id").getAsString() : "position:" + position;
        return Base64.getEncoder().encodeToString(key.getBytes(StandardCharsets.UTF_8));
    }

    /** Products whose title or description holds every word of the query, in the shop's order. */
    private List<JsonObject> search(String query) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : products.values()) {
            String text = (p.get("title").getAsString() + " " + p.get("description").getAsString()).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : (query == null ? "" : query).toLowerCase(Locale.ROOT).split("\\s+")) {
                all &= text.contains(word);
            }
            if (all) {
                found.add(p);
            }
        }
        return found;
    }

    private static List<JsonObject> sorted(List<JsonObject> list, String sortKey, Boolean reverse) {
        List<JsonObject> out = new ArrayList<>(list);
        if ("TITLE".equals(sortKey)) {
            out.sort(Comparator.comparing(p -> p.get("title").getAsString().toLowerCase(Locale.ROOT)));
        } else if ("PRICE".equals(sortKey)) {
            out.sort(Comparator.comparing(p -> new BigDecimal(
                    p.getAsJsonArray("variants").get(0).getAsJsonObject().get("price").getAsString())));
        } else if (sortKey != null && !"COLLECTION_DEFAULT".equals(sortKey)) {
            throw new GraphError("Argument 'sortKey' has an invalid value (" + sortKey + ")");
        }
        if (Boolean.TRUE.equals(reverse)) {
            java.util.Collections.reverse(out);
        }
        return out;
    }

    private JsonObject mutation(List<Field> selections) {
        JsonObject out = new JsonObject();
        for (Field f : selections) {
            if (!f.name.equals("checkoutCreate")) {
                throw unknown(f, "Mutation");
            }
            out.add(f.key(), checkoutCreate(f));
        }
        return out;
    }

    private JsonObject checkoutCreate(Field f) {
        Object input = f.arguments.get("input");
        if (!(input instanceof Map) || !(((Map<?, ?>) input).get("lineItems") instanceof List)) {
            throw new GraphError("Argument 'input' on Field 'checkoutCreate' needs lineItems");
        }
        List<?> lineItems = (List<?>) ((Map<?, ?>) input).get("lineItems");
        JsonArray lines = new JsonArray();
        JsonArray userErrors = new JsonArray();
        for (int i = 0; i < lineItems.size(); i++) {
            Map<?, ?> item = (Map<?, ?>) lineItems.get(i);
            Object variantId = item.get("variantId");
            Object quantity = item.get("quantity");
            if (!(variantId instanceof String) || !((String) variantId).startsWith("gid://shopify/ProductVariant/")) {
                throw new GraphError("Variable lineItems." + i + ".variantId has an invalid global id: " + variantId);
            }
            if (!(quantity instanceof Long)) {
                throw new GraphError("Variable lineItems." + i + ".quantity must be an Int");
            }
            JsonObject variant = variants.get(variantId);
            String problem = variant == null ? "Variant is invalid"
                    : !variant.get("availableForSale").getAsBoolean() ? "Variant is not available for sale"
                    : (Long) quantity < 1 ? "Quantity must be greater than or equal to 1" : null;
            if (problem != null) {
                JsonObject error = new JsonObject();
                JsonArray field = new JsonArray();
                for (String part : new String[] {"input", "lineItems", String.valueOf(i), variant == null ? "variantId" : "quantity"}) {
                    field.add(part);
                }
                error.add("field", field);
                error.addProperty("message", problem);
                userErrors.add(error);
            }
            JsonObject line = new JsonObject();
            line.addProperty("variantId", (String) variantId);
            line.addProperty("quantity", (Long) quantity);
            lines.add(line);
        }
        JsonObject checkout = null;
        if (userErrors.size() == 0) {
            int n;
            synchronized (this) {
                checkouts.add(lines);
                n = checkouts.size();
            }
            checkout = new JsonObject();
            checkout.addProperty("id", "gid://shopify/Checkout/" + n);
            checkout.addProperty("webUrl", baseUrl() + "/checkouts/" + n);
        }
        JsonObject out = new JsonObject();
        for (Field s : f.selections) {
            if (s.name.equals("checkout")) {
                out.add(s.key(), checkout == null ? JsonNull.INSTANCE : scalars(checkout, s.selections, "Checkout"));
            } else if (s.name.equals("userErrors")) {
                JsonArray errors = new JsonArray();
                userErrors.forEach(e -> errors.add(scalars(e.getAsJsonObject(), s.selections, "UserError")));
                out.add(s.key(), errors);
            } else {
                throw unknown(s, "CheckoutCreatePayload");
            }
        }
        return out;
    }

    private static GraphError unknown(Field f, String type) {
        return new GraphError("Field '" + f.name + "' doesn't exist on type '" + type + "'");
    }

    // ================================================================ GraphQL documents

    private static final class GraphError extends RuntimeException {
        GraphError(String message) { super(message); }
    }

    private record Doc(boolean mutation, List<Field> selections) { }

    /** A field (or, with fragmentOn set, an inline fragment) with its arguments and selections. */
    private static final class Field {
        String alias;
        String name;
        String fragmentOn;
        Map<String, Object> arguments = new LinkedHashMap<>();
        List<Field> selections = new ArrayList<>();

        String key() { return alias != null ? alias : name; }

        String string(String argument) {
            Object v = arguments.get(argument);
            return v instanceof String ? (String) v : null;
        }

        String enumValue(String argument) {
            Object v = arguments.get(argument);
            return v instanceof EnumValue ? ((EnumValue) v).name : null;
        }

        Integer integer(String argument) {
            Object v = arguments.get(argument);
            return v instanceof Long ? ((Long) v).intValue() : null;
        }

        Boolean bool(String argument) {
            Object v = arguments.get(argument);
            return v instanceof Boolean ? (Boolean) v : null;
        }
    }

    private record EnumValue(String name) { }

    /** Reads a GraphQL document: values are String, Long, Double, Boolean, EnumValue, List, Map or null. */
    private static final class Parser {
        private final String text;
        private int pos;

        Parser(String text) { this.text = text; }

        Doc document() {
            skip();
            boolean mutation = false;
            if (text.startsWith("mutation", pos)) {
                mutation = true;
                pos += "mutation".length();
            } else if (text.startsWith("query", pos)) {
                pos += "query".length();
            }
            skip();
            if (pos < text.length() && text.charAt(pos) != '{') {
                name();
            }
            List<Field> selections = selectionSet();
            skip();
            // A GraphQL document may hold several operations, chosen by operationName, plus
            // fragment definitions. This stub takes exactly one operation and rejects any text
            // after it.
            if (pos != text.length()) {
                throw new GraphError("Parse error at " + pos + ": unexpected text after the document");
            }
            return new Doc(mutation, selections);
        }

        private List<Field> selectionSet() {
            expect('{');
            List<Field> fields = new ArrayList<>();
            while (true) {
                skip();
                if (peek() == '}') {
                    pos++;
                    return fields;
                }
                fields.add(selection());
                skip();
                if (peek() == ',') {
                    pos++;
                }
            }
        }

        private Field selection() {
            Field field = new Field();
            if (text.startsWith("...", pos)) {
                pos += 3;
                skip();
                if (!text.startsWith("on", pos)) {
                    // Named fragment spreads (...Name) are refused here, while GraphQL accepts
                    // them when the document defines the fragment.
                    throw new GraphError("Parse error at " + pos + ": only inline fragments are supported");
                }
                pos += 2;
                skip();
                field.fragmentOn = name();
                skip();
                field.selections = selectionSet();
                return field;
            }
            field.name = name();
            skip();
            if (peek() == ':') {
                pos++;
                skip();
                field.alias = field.name;
                field.name = name();
                skip();
            }
            if (peek() == '(') {
                pos++;
                while (true) {
                    skip();
                    if (peek() == ')') {
                        pos++;
                        break;
                    }
                    String argument = name();
                    skip();
                    expect(':');
                    field.arguments.put(argument, value());
                    skip();
                    if (peek() == ',') {
                        pos++;
                    }
                }
                skip();
            }
            // Directives such as @include and @skip, which every GraphQL server must support, are
            // not parsed. The '@' is left in place and fails later in selection() as "expected a
            // name".
            if (peek() == '{') {
                field.selections = selectionSet();
            }
            return field;
        }

        private Object value() {
            skip();
            char c = peek();
            if (c == '"') {
                return string();
            }
            if (c == '[') {
                pos++;
                List<Object> list = new ArrayList<>();
                while (true) {
                    skip();
                    if (peek() == ']') {
                        pos++;
                        return list;
                    }
                    list.add(value());
                    skip();
                    if (peek() == ',') {
                        pos++;
                    }
                }
            }
            if (c == '{') {
                pos++;
                Map<String, Object> object = new LinkedHashMap<>();
                while (true) {
                    skip();
                    if (peek() == '}') {
                        pos++;
                        return object;
                    }
                    String key = name();
                    skip();
                    expect(':');
                    object.put(key, value());
                    skip();
                    if (peek() == ',') {
                        pos++;
                    }
                }
            }
            if (c == '-' || Character.isDigit(c)) {
                int start = pos++;
                while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || ".eE+-".indexOf(text.charAt(pos)) >= 0)) {
                    pos++;
                }
                String number = text.substring(start, pos);
                // GraphQL's Int is a signed 32-bit value, and larger literals are an error. Here
                // any integer that fits a long is accepted, and Field.integer later keeps only its
                // low 32 bits.
                return number.matches("-?\\d+") ? (Object) Long.parseLong(number) : (Object) Double.parseDouble(number);
            }
            String word = name();
            switch (word) {
                case "true":
                    return Boolean.TRUE;
                case "false":
                    return Boolean.FALSE;
                case "null":
                    return null;
                default:
                    return new EnumValue(word);
            }
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (true) {
                if (pos >= text.length()) {
                    throw new GraphError("Parse error: unterminated string");
                }
                char c = text.charAt(pos++);
                if (c == '"') {
                    return sb.toString();
                }
                if (c == '\\') {
                    char e = text.charAt(pos++);
                    switch (e) {
                        case 'n': sb.append('\n'); break;
                        case 'r': sb.append('\r'); break;
                        case 't': sb.append('\t'); break;
                        case 'u': sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16)); pos += 4; break;
                        // GraphQL string escapes also include \b (backspace) and \f (form feed).
                        // Here they fall to the default case and come out as the plain letters b
                        // and f.
                        default: sb.append(e);
                    }
                } else {
                    sb.append(c);
                }
            }
        }

        private String name() {
            int start = pos;
            // GraphQL names use only ASCII letters, digits and underscores, and cannot start with
            // a digit. Character.isLetterOrDigit also accepts other Unicode letters and digits,
            // and a leading digit passes.
            while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_')) {
                pos++;
            }
            if (start == pos) {
                throw new GraphError("Parse error at " + pos + ": expected a name");
            }
            return text.substring(start, pos);
        }

        private void expect(char c) {
            skip();
            if (peek() != c) {
                throw new GraphError("Parse error at " + pos + ": expected '" + c + "'");
            }
            pos++;
        }

        private char peek() {
            if (pos >= text.length()) {
                throw new GraphError("Parse error: unexpected end of document");
            }
            return text.charAt(pos);
        }

        /**
         * GraphQL ignores '#' comments up to the end of the line, and a byte-order mark. skip()
         * passes over neither, so a document with a comment fails to parse.
         */
        private void skip() {
            while (pos < text.length() && (Character.isWhitespace(text.charAt(pos)) || text.charAt(pos) == ',')) {
                pos++;
            }
        }
    }
}
