/*
 * Ties a map of channels, keyed by name, to the RealtimeClient given; the map starts empty.
 */
package realtime;

import io.ably.lib.types.AblyException;

import java.util.HashMap;
import java.util.Map;

/**
 * The channels of a realtime client, by name.
 */
public final class ClientChannels {
    public final RealtimeClient client;
    public final Map<String, Object> channels = new HashMap<>();

    public ClientChannels(RealtimeClient client) throws AblyException {
        this.client = client;
    }
}
