// Stands in for the storefront SDK's (com.shopify.mobilebuysdk:buy3) error type, which Maven
// Central does not serve: the error of a call that was cancelled before its answer came.
package com.shopify.buy3;

public class GraphCallCanceledError extends GraphError {

    public GraphCallCanceledError() {
        super("Call canceled");
    }
}
