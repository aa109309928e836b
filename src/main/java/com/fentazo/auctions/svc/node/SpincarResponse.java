/*
 * Server reply whose nested viewer holds a URL; getUrl returns null when the reply has no viewer.
 */
package com.fentazo.auctions.svc.node;

/**
 * The 360-degree view of a lot: the URL its viewer opens.
 */
public class SpincarResponse extends GenericServerResponse {
    private Viewer response;

    public String getUrl() {
        return response == null ? null : response.url;
    }

    private static class Viewer {
        private String url;
    }
}
