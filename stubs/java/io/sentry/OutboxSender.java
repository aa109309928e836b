// Stands in for the Sentry SDK's outbox sender (io.sentry:sentry), which this build does not have.
package io.sentry;

/**
 * Sends the events that other processes leave in the outbox folder.
 */
public final class OutboxSender {
    /**
     * After an outbox file is processed, its hint is reset so that it can be used for the next
     * file.
     */
    public static void b(io.sentry.hints.c_2 hint) {
        hint.a();
    }
}
