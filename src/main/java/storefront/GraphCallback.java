/*
 * Receives the single outcome of a GraphCall subscribe, on whichever thread GraphCall delivers on.
 */
package storefront;

import com.shopify.buy3.GraphError;

/**
 * Told the outcome of a storefront call: the answer, which may carry GraphQL errors, or the
 * failure that left no answer.
 */
public interface GraphCallback {
    void onResponse(GraphResponse response);

    /**
     * Also receives GraphCallCanceledError and parse failures.
     */
    void onFailure(GraphError error);
}
