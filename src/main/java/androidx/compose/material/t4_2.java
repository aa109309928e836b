/*
 * Turns storefront query definitions into GraphQL text and hands each one, with this client, to a
 * GraphCall. The boolean passed along is true only for mutations. Query answers go into a map
 * keyed by the full query text. keepAnswer fills the map and cachedAnswer reads it, both
 * synchronized on the client, so calls from several threads share one consistent map. A second
 * constructor reuses the class as a card holder and leaves the HTTP fields null.
 */
package androidx.compose.material;

import graph.CachePolicy;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import queries.SelectionQuery;

import storefront.GraphCall;
import storefront.QueryNode;

/**
 * The storefront graph client: writes each query or mutation, posts it to the shop's GraphQL
 * endpoint with the given HTTP client, and keeps query answers for as long as the cache policy
 * allows. Mutations are never answered from the cache.
 */
public final class t4_2 {
    public final HttpUrl endpointUrl;
    public final OkHttpClient httpClient;
    public final CachePolicy cachePolicy;

    /**
     * An entry leaves the map only when cachedAnswer finds it stale or runs with no policy. A
     * query that is never asked again stays in the map.
     */
    private final Map<String, CachedAnswer> answers = new HashMap<>();

    public t4_2(HttpUrl endpointUrl, OkHttpClient httpClient, CachePolicy cachePolicy) {
        this.endpointUrl = endpointUrl;
        this.httpClient = httpClient;
        this.cachePolicy = cachePolicy;
    }

    /**
     * The card of the NMI encryption (a second use of this class): c the number, d the expiry as
     * MMYY, b the CVV, e the start date and f the issue number (neither asked for, so null).
     */
    public String b, c, d, e, f;

    /**
     * The HTTP fields stay null, so this instance only carries card data. e and f are not set here
     * and stay null until assigned.
     */
    public t4_2(String number, String expiry, String cvv) {
        this.endpointUrl = null;
        this.httpClient = null;
        this.cachePolicy = null;
        this.c = number;
        this.d = expiry;
        this.b = cvv;
    }

    /**
     * A query whose root selection the product pages write.
     */
    public GraphCall queryGraph(storefront.QueryDefinition query) {
        // Each query overload wraps the root selection in query{...}, so a root selection of
        // shop{name} becomes query{shop{name}}.
        StringBuilder builder = new StringBuilder("query{");
        query.writeCollections(new QueryNode(builder, QueryNode.ROOT));
        return new GraphCall(this, builder.append('}').toString(), false);
    }

    /**
     * A query whose root selection is written on a selection block, such as node(id).
     */
    public GraphCall queryGraph(queries.QueryDefinition query) {
        StringBuilder builder = new StringBuilder("query{");
        query.c(new SelectionQuery(builder, SelectionQuery.ROOT));
        return new GraphCall(this, builder.append('}').toString(), false);
    }

    /**
     * A query whose root selection is defined on a query builder, such as the shop's settings.
     */
    public GraphCall queryGraph(query.QueryDefinition query) {
        StringBuilder builder = new StringBuilder("query{");
        query.define(new query.QueryBuilder(builder));
        return new GraphCall(this, builder.append('}').toString(), false);
    }

    /**
     * A mutation, given as the selection inside "mutation{...}".
     */
    public GraphCall mutateGraph(String selection) {
        // No escaping is applied, so the selection must already be valid: checkoutCreate(...)
        // becomes mutation{checkoutCreate(...)}.
        return new GraphCall(this, "mutation{" + selection + '}', true);
    }

    /**
     * The answer kept for the query, or null when there is none young enough.
     */
    public synchronized String cachedAnswer(String query) {
        CachedAnswer answer = answers.get(query);
        // An answer goes stale once its age reaches the limit. Stored at 1000 ms with a 60000 ms
        // limit, it is still served at 60999 and dropped at 61000. With no policy, nothing is ever
        // served.
        if (answer == null || cachePolicy == null
                || System.currentTimeMillis() - answer.time >= cachePolicy.expireAfterMillis()) {
            answers.remove(query);
            return null;
        }
        return answer.body;
    }

    public synchronized void keepAnswer(String query, String body) {
        // A limit of zero or below stores nothing, so cachedAnswer never has an answer to return.
        // Keeping the same query again replaces both the body and its time.
        if (cachePolicy != null && cachePolicy.expireAfterMillis() > 0) {
            answers.put(query, new CachedAnswer(body, System.currentTimeMillis()));
        }
    }

    private static final class CachedAnswer {
        final String body;
        final long time;

        CachedAnswer(String body, long time) {
            this.body = body;
            this.time = time;
        }
    }
}
