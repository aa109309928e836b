// Stands in for the Sentry SDK's options (io.sentry:sentry), which this build does not have;
// only the members the app calls.
package io.sentry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The error reporter's settings.
 */
public class SentryOptions {
    private final List<y> scopeObservers = new CopyOnWriteArrayList<>();
    private boolean enableScopeSync;
    private String dsn;

    /** The project key (DSN) that reports are sent with; empty turns reporting off. */
    public void setDsn(String dsn) {
        this.dsn = dsn;
    }

    /**
     * Whether changes to the scope are passed on to the observers (e.g. the native reporter).
     */
    public boolean isEnableScopeSync() {
        return enableScopeSync;
    }

    public List<y> getScopeObservers() {
        return scopeObservers;
    }
}
