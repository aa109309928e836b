/*
 * Holds the RealtimeClient whose connection it stands for.
 */
package realtime;

import io.ably.lib.types.AblyException;

/**
 * The connection of a realtime client.
 */
public final class ClientConnection {
    public final RealtimeClient client;

    public ClientConnection(RealtimeClient client) throws AblyException {
        this.client = client;
    }
}
