// Stands in for the Azure AD sign-in library's waiting request (com.microsoft.aad:adal), which this
// build does not have.
package com.microsoft.aad.adal;

import java.util.UUID;

/**
 * A sign-in waiting for its result: a the delegate told of it (or null), b the request, c the
 * event recording how it went.
 */
public final class v_2 {
    public final Object a;
    public final Request b;
    public final Event c = new Event();

    public v_2(Object delegate, Request request) {
        this.a = delegate;
        this.b = request;
    }

    /**
     * A sign-in request: t its correlation id, redirectUri where the sign-in page sent its answer.
     */
    public static final class Request {
        public final UUID t = UUID.randomUUID();
        public final String redirectUri;

        public Request(String redirectUri) {
            this.redirectUri = redirectUri;
        }

        /**
         * The request's details for the log.
         */
        public String a() {
            return " CorrelationId: " + t;
        }
    }

    /**
     * How a sign-in went; recorded for b_2 once it ended.
     */
    public static final class Event {
        public boolean succeeded;
        public String correlationId;
        public String idToken;

        public void e(boolean succeeded, String error) {
            this.succeeded = succeeded;
            synchronized (b_2.class) {
                b_2.events.add("sign-in " + (succeeded ? "succeeded" : "failed: " + error));
            }
        }

        public void a(String correlationId) {
            this.correlationId = correlationId;
        }

        public void d(String idToken) {
            this.idToken = idToken;
        }
    }
}
