package com.fentazo.auctions.ui;

import app.broadcast.ResultListener;

/**
 * Told of each update result a ListenerBroadcaster fans out.
 */
public interface AppUpdateListener extends ResultListener {
}
