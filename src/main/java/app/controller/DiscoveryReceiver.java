package app.controller;

/**
 * Receives a link's discovery events for its owner; kind says which owner it serves.
 */
public class DiscoveryReceiver {
    public final int kind;
    public final Object owner;

    public DiscoveryReceiver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
