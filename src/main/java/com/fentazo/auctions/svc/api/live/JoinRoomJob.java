/*
 * Joins an auction's live room as a background job and reports the result only through the default
 * EventBus. onRun builds a LiveAuctionsApi for the auction's own realtime server URL and calls
 * joinRoom with the auction id. An error carried inside the response is turned into a
 * ServerException, so both kinds of server error end in one catch that posts a JoinRoomErrorEvent
 * with the error class. Any other throwable escapes onRun to shouldReRunOnThrowable, which posts a
 * JoinRoomErrorEvent without an error class.
 */
package com.fentazo.auctions.svc.api.live;

import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.svc.err.ServerException;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.JoinRoomResponse;
import com.fentazo.auctions.util.BaseApplication;

import de.greenrobot.event.EventBus;

/**
 * Joins an auction's live room on its realtime server and posts the answer, with the auction, on
 * the default bus: a JoinRoomResponseEvent, or a JoinRoomErrorEvent that names the server's error
 * class (a bidder not registered for the auction, a session that ran out).
 */
public class JoinRoomJob extends BaseJob {

    private final AuctionSummaryEntry auction;

    public JoinRoomJob(AuctionSummaryEntry auction) {
        super(AutomationHelpers.createGroupedParams(1000, "live-join-room"));
        this.auction = auction;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        // The API object is built per run from the auction's URL, so each auction can point at a
        // different realtime server.
        final LiveAuctionsApi api = new LiveAuctionsApi(BaseApplication.getAppInstance().getClient(),
                new LiveAuctionsApiURLs(auction.getRealtimeServerUrl()));
        try {
            final JoinRoomResponse response = api.joinRoom(auction.getId());
            // joinRoom hands server errors back inside the answer.
            if (response.hasError()) {
                throw ServerException.createInstance(response.getError());
            }
            EventBus.getDefault().post(new LiveSales.JoinRoomResponseEvent(response, auction));
        } catch (ServerException e) {
            // getErrorMessage is null when the exception was built without an ErrorMessage, so the
            // class falls back to null instead of throwing inside the catch.
            final String errorClass = e.getErrorMessage() != null ? e.getErrorMessage().errorClass : null;
            EventBus.getDefault().post(new LiveSales.JoinRoomErrorEvent(e, errorClass, auction));
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        // A throwable that is not an Exception, such as an Error, is wrapped because the event
        // takes an Exception; this path carries no error class.
        EventBus.getDefault().post(new LiveSales.JoinRoomErrorEvent(
                throwable instanceof Exception ? (Exception) throwable : new Exception(throwable), auction));
        // Answering false means a failed join is reported once and not run again.
        return false;
    }
}
