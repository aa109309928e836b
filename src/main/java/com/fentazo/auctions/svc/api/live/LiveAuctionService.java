/*
 * Runs one live auction session as an Android service that bridges a WebSocket and the
 * application's live-sales EventBus, on which it registers itself in onCreate. onStartCommand
 * loads the auction and join data from static holders, builds the REST API and posts
 * JoinRoomEvent, so joinRoom runs in this service's own background handler: it fetches the server
 * time offset, connects the socket and loads the lots. Each socket string is parsed into an
 * RTMessage subtype and turned into LiveSales events on the same bus. Heartbeat ticks rearm a
 * Handler-based check that reconnects after silence, and leaveRoom sets isExiting, which blocks
 * reconnects and stops the service.
 */
package com.fentazo.auctions.svc.api.live;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.fentazo.auctions.lot_group.entities.LotWrapper;
import com.fentazo.auctions.lot_group.selection.messages.SelectingLotsFinishedMessage;
import com.fentazo.auctions.lot_group.selection.messages.StartSelectingLotsMessage;
import com.fentazo.auctions.lot_group.selection.messages.UserSelectLotsMessage;
import com.fentazo.auctions.lot_group.selection.messages.UserSelectLotsResponse;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionLotsResponse;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.svc.node.ItemEntry;
import com.fentazo.auctions.svc.node.JoinRoomResponse;
import com.fentazo.auctions.svc.node.LiveBidResponse;
import com.fentazo.auctions.svc.node.RTBid;
import com.fentazo.auctions.svc.node.RTCurrentAbsenteeBid;
import com.fentazo.auctions.svc.node.RTHeartbeat;
import com.fentazo.auctions.svc.node.RTLotMessage;
import com.fentazo.auctions.svc.node.RTLotStatusUpdate;
import com.fentazo.auctions.svc.node.RTMessage;
import com.fentazo.auctions.svc.node.RTOffIncrementBidding;
import com.fentazo.auctions.svc.node.RTPendingBid;
import com.fentazo.auctions.svc.node.RTPendingBids;
import com.fentazo.auctions.svc.node.RTPreviousLotsUpdate;
import com.fentazo.auctions.svc.node.RTRejectedBid;
import com.fentazo.auctions.svc.node.RTState;
import com.fentazo.auctions.util.AuctionSummaryEntryDataHolder;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.JoinRoomDataHolder;
import com.fentazo.auctions.util.JsonParser;
import com.fentazo.auctions.util.LogUtil;
import com.google.gson.Gson;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;

public class LiveAuctionService extends Service implements AsyncHttpClient.WebSocketConnectCallback, WebSocket.StringCallback, CompletedCallback {

    public static final String TAG = LiveAuctionService.class.getSimpleName();
    private final static boolean DEBUG_HEARTBEAT = true;
    private final static boolean DEBUG = false;
    /**
     * Delay before each heartbeat check; also subtracted in the timeout formula.
     */
    private static final long HEARTBEAT_CHECK_INTERVAL = 5000L;
    private CustomerDetailRecord currentUserDetails;
    private AuctionSummaryEntry auction;
    private LiveAuctionsApi liveAuctionsApi;
    private JoinRoomResponse joinRoomResponse;
    private String auctionId;
    private LinkedHashMap<String, AuctionLotSummaryEntry> auctionLots;
    private WebSocket webSocket;
    private String webSocketUrl;
    /**
     * Milliseconds added to local time to approximate server time; stays 0 until a join fetches it
     * successfully.
     */
    private long serverTimeOffset;
    /**
     * Whether the current lot was last seen active; handleStateMessage compares against it to
     * detect resume, pause, pass and close transitions.
     */
    private boolean isAuctionRoomActive;

    /**
     * Set by leaveRoom and reset in onCreate; once true, connects are skipped and a late connect
     * callback closes its socket and stops the service.
     */
    private boolean isExiting;

    // heartbeat check
    private long serverLastHeartBeatTimestamp;
    /**
     * True while the periodic check should keep rescheduling itself; cleared by stopHeartbeat and
     * on timeout.
     */
    private boolean enableHeartbeatCheck = false;
    /**
     * Created in a field initialiser, so it is bound to the looper of the thread that constructs
     * the service, normally the main thread.
     */
    private final Handler heartbeatHandler = new Handler();
    private Runnable heartbeatCheckRunnable = new Runnable() {
        @Override
        public void run() {
            sendHeartbeatCheck();
        }
    };

    /**
     * Does nothing without a socket, logs close failures instead of throwing, and always clears
     * the field so later checks see no connection.
     */
    private void closeWebSocket() {

        if (webSocket == null) {
            return;
        }

        try {
            webSocket.close();
        } catch (Exception ex) {
            LogUtil.LOGE(TAG, ex, "Error closing WebSocket");
        }
        this.webSocket = null;
    }

    /**
     * Skipped once exiting; any current socket is closed first so the old one is dropped before a
     * new one is requested.
     */
    private void connectWebSocket() {

        if (isExiting) {
            return;
        }

        try {

            closeWebSocket();

            // The shared client on the default AsyncServer connects; the result arrives in
            // onCompleted.
            AsyncHttpClient.getDefaultInstance().websocket(this.webSocketUrl, (String) null, this);


        } catch (Exception ex) {
            LogUtil.LOGE(TAG, ex, "Connect WebSocket error");
            postEvent(new LiveSales.ConnectionError(ex));
        }
    }


    /**
     * Example: with serverTimeOffset 1500 and a local time of 1,000,000 ms, the result is
     * 1,001,500 ms; used for fair-warning timing.
     */
    private Date getCurrentTimeAdjustedToServer() {
        final Date currentTime = new Date();
        currentTime.setTime(currentTime.getTime() + serverTimeOffset);
        return currentTime;
    }

    private void handleBidMessage(RTBid bid) {
        postBidEvent(bid);
    }

    /**
     * The raw JSON is only logged; the posted tick is handled by
     * onEventBackgroundThread(HeartbeatTick) in this service.
     */
    private void handleHeartbeatMessage(String json) {
        LogUtil.LOGD(TAG, "msg %s", json);
        postEvent(new LiveSales.HeartbeatTick());
    }

    /**
     * Every lot message is forwarded; only those typed "lot" also reset the room-active flag from
     * their state, setting the baseline that handleStateMessage compares against.
     */
    private void handleLotMessage(RTLotMessage message) {
        postEvent(new LotWrapper(message));
        if (message.getMessageType().equals("lot")) {
            isAuctionRoomActive = message.getState().isActive();
        }
    }

    /**
     * The user id comes from the nested user object when it has an id, otherwise from the flat
     * userId field; a non-matching or unknown user posts a null event.
     */
    private void handlePendingBidMessage(RTPendingBid message) {
        String userId = null;
        ItemEntry user = message.getUser();
        if (user != null && user.getId() != null) {
            userId = user.getId();
        } else {
            userId = message.getUserId();
        }
        boolean match = false;
        if (userId != null && currentUserDetails != null && userId.equals(currentUserDetails.getId())) {
            match = true;
        }
        if (match) {
            postEvent(new LiveSales.PendingBidsEvent(message));
        } else {
            postEvent(new LiveSales.PendingBidsEvent(null));
        }
    }

    /**
     * Finds the first bid belonging to the current user, resolving its id as
     * handlePendingBidMessage does. A match posts that bid, no match in a non-empty list posts
     * null, and an empty list posts nothing.
     */
    private void handlePendingBidsMessage(RTPendingBids message) {
        boolean match = false;
        String userId = null;
        RTPendingBid matchedBid = null;

        RTPendingBid[] bids = message.getMessage();
        for (RTPendingBid rtPendingBid : bids) {
            ItemEntry userObj = rtPendingBid.getUser();

            if (userObj != null && userObj.getId() != null) {
                userId = userObj.getId();
            } else {
                userId = rtPendingBid.getUserId();
            }


            if (userId != null) {

                if (currentUserDetails != null && userId.equals(currentUserDetails.getId())) {
                    matchedBid = rtPendingBid;
                    match = true;
                    break;
                }
            }
        }

        if (match) {
            postEvent(new LiveSales.PendingBidsEvent(matchedBid));
        } else {
            if (message.getMessage() != null && message.getMessage().length > 0) {
                postEvent(new LiveSales.PendingBidsEvent(null));
            }
        }
    }

    private void handleRejectedBidMessage(RTRejectedBid message) {
        postEvent(new LiveSales.RejectedBidEvent(message.getBid()));
    }

    /**
     * Ownership is worked out first, and HighestBidderEvent goes out whenever the active high bid
     * is the user's, before any transition handling.
     */
    private void handleStateMessage(RTState message) {

        boolean isMine = false;

        RTBid highBid = message.getHighBid();

        if ((highBid != null) && highBid.isActive()) {
            final String bidUserId = highBid.getUserId();
            if ((bidUserId != null) && (currentUserDetails != null)
                    && bidUserId.equals(currentUserDetails.getId())) {
                isMine = true;
                postEvent(new LiveSales.HighestBidderEvent(message));
            }
        }

        // Inactive to active: the lot resumed, and nothing else is reported for this message.
        if (!isAuctionRoomActive && message.isActive()) {
            isAuctionRoomActive = true;
            postEvent(new LiveSales.LotResumedEvent(message));
            return;
        }

        // Active to inactive, checked in the order paused, passed, closed; for example, a message
        // with no high bid and closed set is reported as passed, not closed.
        if (isAuctionRoomActive && !message.isActive()) {
            isAuctionRoomActive = false;

            if (message.isPaused()) {
                postEvent(new LiveSales.LotPausedEvent(message));
                return;
            }

            // No high bid at all also means the lot passed.
            if (highBid == null || message.isPassed()) {
                postEvent(new LiveSales.LotPassedEvent(message));
                return;
            }

            if (message.isClosed()) {
                postEvent(new LiveSales.LotClosedEvent(message));

                if (isMine) {
                    postEvent(new LiveSales.WonLotEvent(message));
                }
                return;
            }

            // oops. Unknown state with active==false
            LogUtil.LOGW(TAG, "oops. Unknown state with active==false");


            return;
        }

        // No transition: the phase is picked in priority order, with fair warning judged against
        // server-adjusted time; the closed branch here handles closed messages marked
        // offered-to-winner or lot-selection-finished.
        if (message.isFairWarningOccurring(getCurrentTimeAdjustedToServer())) {
            postEvent(new LiveSales.FairWarningEvent(message));
        } else if (message.isLastCall()) {
            postEvent(new LiveSales.LastCallEvent(message));
        } else if (message.isStandardMessage()) {
            postEvent(new LiveSales.PlainMessageEvent(message));
        } else if ((message.isOfferedToWinner() || message.isLotSelectionFinished()) && message.isClosed()) {
            postEvent(new LiveSales.LotClosedEvent(message));
            if (isMine) {
                postEvent(new LiveSales.WonLotEvent(message));
            }
        } else if (message.isAskingPriceChangedByAuctioneer()) {
            postEvent(new LiveSales.AskingPriceChangedEvent(message));
        } else {
            postEvent(new LiveSales.PlainMessageEvent(message));
        }
    }

    /**
     * Binding yields no interface; the service is driven by start commands and bus events.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // not in use.
        return null;
    }

    /**
     * Called from bus handlers. A failed offset fetch keeps the previous offset; a failed read of
     * the join response keeps the earlier user details and URL and posts JoinRoomErrorEvent. Lots
     * are still fetched, and LotsAvailableEvent is posted even when that fetch fails.
     */
    private void joinRoom(JoinRoomResponse joinRoomResponse) {
        LogUtil.LOGD(TAG, "joinRoom");

        try {
            serverTimeOffset = liveAuctionsApi.getServerTimeOffset(3);
            LogUtil.LOGI(TAG, "serverTimeOffset=%d", serverTimeOffset);
        } catch (Exception e) {
            LogUtil.LOGE(TAG, "unable to get server time offset... timestamps will be inaccurate" +
                    e.getMessage());
        }

        try {
            // This user's id drives the ownership checks for pending bids, high bids and won lots.
            currentUserDetails = joinRoomResponse.getUserDetails();

            postEvent(new LiveSales.JoinRoomResponseEvent(joinRoomResponse));
            webSocketUrl = joinRoomResponse.getWebSocketUrl();
        } catch (Exception e) {
            LogUtil.LOGE(TAG, "joinRoom: Error " + e.getMessage());
            postEvent(new LiveSales.JoinRoomErrorEvent(e));
        }

        // Connects only with a known URL and not while leaving; the result arrives later in
        // onCompleted.
        if (webSocketUrl != null && !isExiting) {
            connectWebSocket();
        }

        // The auction's catalogue, in lot order, fills the map the event carries.
        try {
            AuctionLotsResponse lots = liveAuctionsApi.getAuctionLots(auction.getLotUrl());
            // Keyed by lot id in insertion order, so a rejoin overwrites existing entries in place
            // and keeps their original order.
            for (AuctionLotSummaryEntry lot : lots.result_page) {
                auctionLots.put(lot.getId(), lot);
            }
        } catch (Exception e) {
            LogUtil.LOGE(TAG, e, "unable to get the auction lots");
        }
        postEvent(new LiveSales.LotsAvailableEvent(auctionLots));
    }

    /**
     * Active bids are reported as new bids; any inactive bid is reported as cancelled.
     */
    private void postBidEvent(RTBid message) {
        if (message.isActive()) {
            postEvent(new LiveSales.NewBidEvent(message));

        } else if (!message.isActive()) {
            postEvent(new LiveSales.CancelledBidEvent(message));
        }
    }

    /**
     * All outgoing events go to the application's live-sales bus, the same bus this service
     * listens on, so some of them come back to its own handlers.
     */
    private void postEvent(Object event) {
        BaseApplication.get(this).getLiveSalesEventBus().post(event);
    }

    private void removeAllCallbacksAndCloseSocket() {
        stopHeartbeat();

        closeWebSocket();
    }

    /**
     * Stop the heartbeat check
     */
    private void stopHeartbeat() {
        // Passing null removes every pending runnable and message on this handler, not just the
        // check.
        heartbeatHandler.removeCallbacksAndMessages(null);
        this.enableHeartbeatCheck = false;
    }

    /**
     * Connector callback; when exiting, the new socket is closed instead of stored and the service
     * stops.
     */
    @Override
    public void onCompleted(Exception e, WebSocket webSocket) {

        if (isExiting) {
            if (webSocket != null) {
                webSocket.close();
            }
            stopSelf();
            return;
        }
        if (e != null) {
            onWebSocketError(e);
        } else {
            LogUtil.LOGD(TAG, "Connection Completed Successfully");
            // Only a successful connection is stored; the closed and end callbacks both route to
            // onCompleted(Exception).
            this.webSocket = webSocket;

            webSocket.setStringCallback(this);
            webSocket.setClosedCallback(this);
            this.webSocket.setEndCallback(this);
            postEvent(new LiveSales.ConnectionSuccess());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isExiting = false;

        // Created once per instance; later joins add to the same map.
        this.auctionLots = new LinkedHashMap<>();

        // Stays registered until leaveRoom unregisters it; this subscription lets the service
        // receive its own JoinRoomEvent and heartbeat events.
        BaseApplication.get(this).getLiveSalesEventBus().register(this);
    }

    /**
     * call this method ONLY by @link{EventBus} Don't call directly from service.
     *
     * @param event heartbeat tick.
     */
    public void onEventBackgroundThread(LiveSales.HeartbeatTick event) {
        final long now = System.currentTimeMillis();
        // Skips the interval log on the first tick, when no earlier beat exists.
        if (serverLastHeartBeatTimestamp > 0) {
            if (DEBUG_HEARTBEAT) {
                final long sinceLastHeartBeat = now - serverLastHeartBeatTimestamp;
                LogUtil.LOGD(TAG, "Time since last beat: %d ms", sinceLastHeartBeat);
            }
        }

        serverLastHeartBeatTimestamp = now;

        enableHeartbeatCheck = true;
        // Removing before posting keeps a single pending check, so a check fires only after
        // HEARTBEAT_CHECK_INTERVAL with no heartbeat.
        heartbeatHandler.removeCallbacks(heartbeatCheckRunnable);
        heartbeatHandler.postDelayed(heartbeatCheckRunnable, HEARTBEAT_CHECK_INTERVAL);
    }

    /**
     * Call this method ONLY from @link {Handler}
     */
    private void sendHeartbeatCheck() {
        // Goes through the bus so the check itself runs in a background handler rather than on the
        // Handler's thread.
        postEvent(new LiveSales.HeartbeatCheck());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Holders are read on every start; when they are empty, values from an earlier start
        // remain. auction must be set by this point, because its id and realtime server URL are
        // read unconditionally.
        if (AuctionSummaryEntryDataHolder.hasData()) {
            auction = AuctionSummaryEntryDataHolder.getData();
        }

        if (JoinRoomDataHolder.hasData()) {
            joinRoomResponse = JoinRoomDataHolder.getData();
        }

        auctionId = this.auction.getId();
        // The API is rebuilt on every start and pointed at the auction's realtime server.
        liveAuctionsApi = new LiveAuctionsApi(BaseApplication.get(this).getClient(), new LiveAuctionsApiURLs(this.auction.getRealtimeServerUrl()));

        postEvent(new LiveSales.JoinRoomEvent());

        // If the process is killed, the system does not recreate the service without a new start
        // request.
        return START_NOT_STICKY;
    }

    @Override
    public void onStringAvailable(String s) {

        // Messages that match no branch below, including a null parse result, are ignored.
        final RTMessage message = (RTMessage) JsonParser.getInstance().fromJson(s, RTMessage.class);

        if (message instanceof RTBid) {

            handleBidMessage((RTBid) message);
        } else if (message instanceof RTState) {

            handleStateMessage((RTState) message);
        } else if (message instanceof RTLotMessage) {

            handleLotMessage((RTLotMessage) message);
        } else if (message instanceof RTHeartbeat) {

            handleHeartbeatMessage(s);
        } else if (message instanceof RTPendingBids) {

            handlePendingBidsMessage((RTPendingBids) message);
        } else if (message instanceof RTPendingBid) {

            handlePendingBidMessage((RTPendingBid) message);
        } else if (message instanceof RTRejectedBid) {

            handleRejectedBidMessage((RTRejectedBid) message);
        } else if (message instanceof RTCurrentAbsenteeBid) {

            postEvent(new LiveSales.CurrentAbsenteeBidEvent((RTCurrentAbsenteeBid) message));
        } else if (message instanceof RTOffIncrementBidding) {

            postEvent(new LiveSales.OffIncrementBiddingEvent((RTOffIncrementBidding) message));
        } else if (message instanceof StartSelectingLotsMessage) {

            // Lot-selection and lot-update messages are forwarded to the bus as they are.
            postEvent(message);
        } else if (message instanceof UserSelectLotsResponse) {

            postEvent(message);
        } else if (message instanceof SelectingLotsFinishedMessage) {

            postEvent(message);
        } else if (message instanceof RTLotStatusUpdate) {

            postEvent(message);
        } else if (message instanceof RTPreviousLotsUpdate) {

            postEvent(message);
        }
    }

    /**
     * call this method ONLY by @link{EventBus} Don't call directly from service.
     *
     * @param event heartbeat check.
     */
    public void onEventBackgroundThread(LiveSales.HeartbeatCheck event) {
        LogUtil.LOGD(TAG, "Heartbeat check");
        final long now = System.currentTimeMillis();
        final long heartbeatTimeout = 10 * 1000;

        // Fires only when the time since the last beat exceeds 15 s. Example: with the last beat
        // at 0, checks at 5, 10 and 15 s see 0, 5 and 10 s (not over), and the 20 s check sees 15
        // s and reconnects.
        if (now - serverLastHeartBeatTimestamp - HEARTBEAT_CHECK_INTERVAL > heartbeatTimeout) {
            // Disabling first stops the rescheduling; the next tick after reconnecting rearms the
            // check.
            enableHeartbeatCheck = false;
            // closing web socket if latency time is too long
            LogUtil.LOGI(TAG, "Closing WebSocket because of latency issues...");
            closeWebSocket();
            LogUtil.LOGI(TAG, "Attempt to reconnect the websocket...");
            connectWebSocket();
        } else {
            // Reschedules while enabled; stopHeartbeat clears the flag to end the cycle.
            if (enableHeartbeatCheck) {
                heartbeatHandler.postDelayed(heartbeatCheckRunnable, HEARTBEAT_CHECK_INTERVAL);
            }
        }
    }

    /**
     * Tears down the heartbeat and socket, then reports the error; errors during teardown are only
     * logged.
     */
    private void onWebSocketError(Exception ex) {
        LogUtil.LOGE(TAG, ex, "WebSocket Error");

        try {
            removeAllCallbacksAndCloseSocket();
        } catch (Exception ex1) {
            LogUtil.LOGD(TAG, ex1, "expected error closing error'd out WebSocket");
        }

        if (ex != null) {
            postEvent(new LiveSales.ConnectionError(ex));
        }
    }

    /**
     * Closed and end callback: a clean close with a null exception is ignored, and failures go
     * through the error path.
     */
    @Override
    public void onCompleted(Exception ex) {
        if (ex != null) {
            onWebSocketError(ex);
        }
    }

    public void onEventBackgroundThread(LiveSales.RequestWebSocketConnectionEvent event) {

        // A reconnect is skipped only when a socket exists and is still open; otherwise the whole
        // join is redone.
        if (this.webSocket != null && this.webSocket.isOpen()) {
            LogUtil.LOGI(TAG, "Ignoring reconnect request.. connection already exists.");
        } else {
            joinRoom(this.joinRoomResponse);
        }
    }

    public void onEventBackgroundThread(LiveSales.JoinRoomEvent event) {
        // Posted by onStartCommand; reuses the join response captured there.
        joinRoom(this.joinRoomResponse);
    }

    public void onEventBackgroundThread(LiveSales.LeaveRoomEvent event) {
        leaveRoom();
    }

    /**
     * Sends the bid through the REST API with the server time offset and the auction's
     * percentage-bidding flag; the response or the failure is reported on the bus.
     */
    public void onEventBackgroundThread(LiveSales.BidEvent event) {

        final BigDecimal bidAmount = event.getAmount();
        LogUtil.LOGD(TAG, "sendBid : %s", bidAmount);
        try {
            LiveBidResponse resp = this.liveAuctionsApi.bid(event.getId(), this.auctionId, bidAmount, this.serverTimeOffset, this.auction.isPercentageBidding(), event.isGroup());
            postEvent(new LiveSales.BidSentEvent(resp));
        } catch (Exception e) {
            LogUtil.LOGE(TAG, "sendBid: Error " + e.getMessage());
            postEvent(new LiveSales.BidEventError(e));
        }
    }

    public void onEventBackgroundThread(UserSelectLotsMessage event) {
        UserSelectLotsMessage userSelectLotsMessage = event;
        // Copied to a local so the posted lambda uses this socket even if the field is cleared or
        // replaced before it runs.
        WebSocket webSocket = this.webSocket;
        if (webSocket == null) {
            LogUtil.LOGW(TAG, "Lot selection not sent: no WebSocket connection");
            return;
        }
        String message = new Gson().toJson(userSelectLotsMessage);
        // sends the serialized message on the socket's server thread
        webSocket.getServer().post(() -> webSocket.send(message));
    }

    /**
     * isExiting is set before anything else so a connect still in flight closes its own socket and
     * stops the service in onCompleted; the bus is unregistered before teardown so later posts no
     * longer reach these handlers.
     */
    private void leaveRoom() {
        isExiting = true;
        try {
            BaseApplication.get(this).getLiveSalesEventBus().unregister(this);
            removeAllCallbacksAndCloseSocket();
            this.stopSelf();
        } catch (Exception e) {
            LogUtil.LOGD(TAG, e, "expected error closing error'd out WebSocket");
        }
    }

    /**
     * Socket and heartbeat teardown happen in leaveRoom, not here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
