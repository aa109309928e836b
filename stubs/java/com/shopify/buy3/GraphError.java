// Stands in for the storefront SDK's (com.shopify.mobilebuysdk:buy3) error type, which Maven
// Central does not serve: why a storefront GraphQL call failed without an answer to read.
package com.shopify.buy3;

/**
 * A call failed: the network, an HTTP status other than 200, or an answer that is not GraphQL.
 */
public class GraphError extends Exception {

    public GraphError(String message) {
        super(message);
    }

    public GraphError(String message, Throwable cause) {
        super(message, cause);
    }

    @Override
    public String toString() {
        return getMessage();
    }
}
