package app.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.broadcast.ListenerBroadcaster;

/**
 * A broadcast receiver; kind picks where a broadcast goes. Kind 0: to the ListenerBroadcaster
 * (target) that registered it.
 */
public final class DiscoveryReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public DiscoveryReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public DiscoveryReceiver(ListenerBroadcaster broadcaster) {
        this(0, broadcaster);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0:
                ((ListenerBroadcaster) target).onReceive(context, intent);
                return;
        }
    }
}
