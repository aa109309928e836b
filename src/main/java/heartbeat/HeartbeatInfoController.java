/*
 * Holds the five collaborators that heartbeat recording needs, all final and set once: the Android
 * context, the key its records are stored under, the set of consumers, a Supplier of the user
 * agent, and the Executor for the work. The constructor only stores them and asks the supplier for
 * nothing.
 */
package heartbeat;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.function.Supplier;

/**
 * Records when the app was used, per storage key, for its consumers; the user agent comes from
 * its provider and the work runs on the executor.
 */
public final class HeartbeatInfoController {
    public final Context context;
    public final String persistenceKey;
    public final Set consumers;
    public final Supplier userAgentProvider;
    public final Executor executor;

    public HeartbeatInfoController(Context context, String persistenceKey, Set consumers, Supplier userAgentProvider,
            Executor executor) {
        this.context = context;
        this.persistenceKey = persistenceKey;
        this.consumers = consumers;
        this.userAgentProvider = userAgentProvider;
        this.executor = executor;
    }
}
