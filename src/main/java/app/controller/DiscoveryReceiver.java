package app.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.broadcast.ListenerBroadcaster;

/**
 * A broadcast receiver; kind picks the owner a broadcast goes to. Kind 0: the ListenerBroadcaster
 * that registered it.
 */
public final class DiscoveryReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object owner;

    public DiscoveryReceiver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public DiscoveryReceiver(ListenerBroadcaster broadcaster) {
        this(0, broadcaster);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0:
                ((ListenerBroadcaster) owner).onReceive(context, intent);
                return;
        }
    }
}
