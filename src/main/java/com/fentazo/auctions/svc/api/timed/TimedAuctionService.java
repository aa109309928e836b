/*
 * Runs an Android service that holds one WebSocket to the timed-auction URL kept in preferences.
 * Each text frame is parsed into a typed message, stored as the latest of its kind in the
 * TimedResponseCache singleton, and posted as a matching TimedAuctionEvent. The cache's started
 * flag is state shared with callers: startIfNeeded reads it, onStartCommand sets it, and a
 * disconnect or destroy clears it. onStartCommand opens the socket asynchronously;
 * onCompleted(Exception, WebSocket) then installs the callbacks, or on failure falls into
 * onCompleted(Exception), which tears everything down. Sign-in and sign-out events close the
 * current socket and open a new one with the current token.
 */
package com.fentazo.auctions.svc.api.timed;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.fentazo.auctions.svc.node.RTAuctionEnd;
import com.fentazo.auctions.svc.node.RTAuctionLotEnd;
import com.fentazo.auctions.svc.node.RTAuctionLotGroupEndMessage;
import com.fentazo.auctions.svc.node.RTAuctionLotGroupExtendedEndTime;
import com.fentazo.auctions.svc.node.RTAuctionParticularLotExtendedEndTime;
import com.fentazo.auctions.svc.node.RTMessage;
import com.fentazo.auctions.svc.node.RTOutbid;
import com.fentazo.auctions.svc.node.RTTimedBid;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.LogUtil;
import com.fentazo.auctions.util.Prefs;
import com.fentazo.auctions.util.TimedResponseCache;
import com.fentazo.auctions.util.TimedWebsocketJsonParser;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.AsyncHttpGet;
import com.koushikdutta.async.http.WebSocket;

import de.greenrobot.event.EventBus;

/**
 * Keeps the tenant's event WebSocket of timed auctions open (its URL is the "timedSocket"
 * preference the tenant's settings leave), keeps the latest messages in TimedResponseCache and
 * posts each one as a TimedAuctionEvent on the default bus, where the lot pages listen.
 */
public class TimedAuctionService extends Service implements AsyncHttpClient.WebSocketConnectCallback,
        WebSocket.StringCallback, CompletedCallback {

    private static final String TAG = TimedAuctionService.class.getSimpleName();

    /**
     * The open socket, or null when none is connected; reconnect and onDestroy null it before
     * closing it.
     */
    private WebSocket webSocket;
    /**
     * Set from the moment a connect request is sent until its callback runs, so a second
     * onStartCommand does not open a parallel socket.
     */
    private boolean connecting;

    /**
     * Starts the service unless it runs already.
     */
    public static void startIfNeeded(Context context) {
        // The cache flag decides this, so it must stay in step with the service's lifecycle or the
        // service is never started again.
        if (!TimedResponseCache.getInstance().isServiceStarted()) {
            context.startService(new Intent(context, TimedAuctionService.class));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets the onEventMainThread methods receive sign-in and sign-out events;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * The socket names the user when it connects: a sign-in or sign-out connects it again.
     */
    public void onEventMainThread(com.fentazo.auctions.event.LoginSuccessEvent event) {
        reconnect();
    }

    public void onEventMainThread(com.fentazo.auctions.event.LogoutEvent event) {
        reconnect();
    }

    private void reconnect() {
        if (webSocket != null) {
            final WebSocket socket = webSocket;
            webSocket = null;
            // Detaching the closed callback first keeps close() from reaching
            // onCompleted(Exception), which would clear the flag and stop the service in the
            // middle of a reconnect.
            socket.setClosedCallback(null);
            socket.close();
        }
        // onStartCommand ignores its intent, so a null one is fine; if the URL has since been
        // removed from preferences, this stops the service instead.
        onStartCommand(null, 0, 0);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no URL stored there is nothing to connect to; START_NOT_STICKY keeps the system
        // from recreating the service.
        final String url = Prefs.get(this).getString("timedSocket", null);
        if (url == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        TimedResponseCache.getInstance().setServiceStarted(true);
        // A call while a socket is open or opening only keeps the started flag set.
        if (webSocket == null && !connecting) {
            connecting = true;
            // The socket names the signed-in user, who alone hears that they were outbid.
            final AsyncHttpGet request = new AsyncHttpGet(url.replaceFirst("^ws", "http"));
            final String token = AuthController.getInstance().getAuthToken();
            if (token != null) {
                // Without a token the socket opens with no Authorization header.
                request.setHeader("Authorization", "Bearer " + token);
            }
            // The result arrives later in onCompleted(Exception, WebSocket); this call does not
            // block.
            AsyncHttpClient.getDefaultInstance().websocket(request, (String) null, this);
        }
        // START_STICKY asks the system to recreate a killed service, which calls this method again
        // with a null intent.
        return START_STICKY;
    }

    @Override
    public void onCompleted(Exception ex, WebSocket webSocket) {
        // Cleared before either branch so that a later start can try again after a failure.
        connecting = false;
        if (ex != null) {
            LogUtil.LOGE(TAG, ex, "timed socket not connected");
            // A failed connect takes the same teardown as a closed socket: flag cleared,
            // Disconnect posted, service stopped.
            onCompleted(ex);
            return;
        }
        this.webSocket = webSocket;
        webSocket.setStringCallback(this);
        // With the service as closed callback, a socket that the server closes ends in
        // onCompleted(Exception).
        webSocket.setClosedCallback(this);
        EventBus.getDefault().post(new TimedAuctionEvent$Connect());
    }

    /**
     * The socket closed or never opened: the service ends, and the next lot page starts it again.
     */
    @Override
    public void onCompleted(Exception ex) {
        webSocket = null;
        // Clearing the flag lets the next startIfNeeded launch the service again.
        TimedResponseCache.getInstance().setServiceStarted(false);
        EventBus.getDefault().post(new TimedAuctionEvent$Disconnect());
        stopSelf();
    }

    @Override
    public void onStringAvailable(String s) {
        final RTMessage message;
        try {
            // A frame that does not parse is logged and dropped; the socket stays open.
            message = (RTMessage) TimedWebsocketJsonParser.getInstance().fromJson(s, RTMessage.class);
        } catch (Exception e) {
            LogUtil.LOGE(TAG, e, "unreadable timed message");
            return;
        }
        final TimedResponseCache cache = TimedResponseCache.getInstance();
        final Object event;
        // An outbid is a timed bid too, so it is checked first.
        if (message instanceof RTOutbid) {
            cache.setRTOutbid((RTOutbid) message);
            event = new TimedAuctionEvent$Outbid((RTOutbid) message);
        } else if (message instanceof RTTimedBid) {
            cache.setRTTimedBid((RTTimedBid) message);
            event = new TimedAuctionEvent$Bid((RTTimedBid) message);
        } else if (message instanceof RTAuctionLotEnd) {
            cache.setRTAuctionLotEnd((RTAuctionLotEnd) message);
            event = new TimedAuctionEvent$AuctionLotEnd((RTAuctionLotEnd) message);
        } else if (message instanceof RTAuctionEnd) {
            cache.setRTAuctionEnd((RTAuctionEnd) message);
            event = new TimedAuctionEvent$AuctionEnd((RTAuctionEnd) message);
        } else if (message instanceof RTAuctionLotGroupEndMessage) {
            cache.setRTGroupLotEnd((RTAuctionLotGroupEndMessage) message);
            event = new TimedAuctionEvent$AuctionLotGroupEndMessage((RTAuctionLotGroupEndMessage) message);
        } else if (message instanceof RTAuctionLotGroupExtendedEndTime) {
            cache.setRTAuctionLotGroupExtendedEndTime((RTAuctionLotGroupExtendedEndTime) message);
            event = new TimedAuctionEvent$AuctionLotGroupExtendedEndTime((RTAuctionLotGroupExtendedEndTime) message);
        } else if (message instanceof RTAuctionParticularLotExtendedEndTime) {
            // Lot extensions are posted but not stored, so the cache never holds one for a page
            // opened later.
            event = new TimedAuctionEvent$AuctionParticularLotExtendedEndTime((RTAuctionParticularLotExtendedEndTime) message);
        } else {
            // Message kinds not listed here are ignored and nothing is posted.
            return;
        }
        // The cache is updated before posting, so a subscriber that reads the cache sees this
        // message there.
        EventBus.getDefault().post(event);
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops a sign-in event from reconnecting a service that is going
        // away.
        EventBus.getDefault().unregister(this);
        if (webSocket != null) {
            final WebSocket socket = webSocket;
            webSocket = null;
            socket.setClosedCallback(null);
            socket.close();
        }
        // Cleared here too, since a service destroyed with its socket open never passes through
        // onCompleted(Exception).
        TimedResponseCache.getInstance().setServiceStarted(false);
        super.onDestroy();
    }
}
