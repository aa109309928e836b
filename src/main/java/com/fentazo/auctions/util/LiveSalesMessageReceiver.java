/*
 * Declares the callbacks that LiveSalesEventHandler calls for live-sales messages, one method per
 * kind of event. Most lot-state events pass an RTState, bid events pass the bid objects, and a few
 * pass nothing.
 */
package com.fentazo.auctions.util;

import com.fentazo.auctions.lot_group.entities.LotWrapper;
import com.fentazo.auctions.lot_group.review.LotClickedMessage;
import com.fentazo.auctions.lot_group.selection.messages.SelectingLotsFinishedMessage;
import com.fentazo.auctions.lot_group.selection.messages.StartSelectingLotsMessage;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.svc.node.LiveBidResponse;
import com.fentazo.auctions.svc.node.RTBid;
import com.fentazo.auctions.svc.node.RTCurrentAbsenteeBid;
import com.fentazo.auctions.svc.node.RTLotStatusUpdate;
import com.fentazo.auctions.svc.node.RTOffIncrementBidding;
import com.fentazo.auctions.svc.node.RTPendingBid;
import com.fentazo.auctions.svc.node.RTPreviousLotsUpdate;
import com.fentazo.auctions.svc.node.RTState;
import com.fentazo.auctions.svc.node.VideoMetaData;

public interface LiveSalesMessageReceiver {

    /**
     * Two overloads that the handler picks between by the message's type.
     */
    void onMessage(LotClickedMessage event);
    void onMessage(StartSelectingLotsMessage event);
    /**
     * Carries the selected lots together with the start and finish selection messages.
     */
    void openLotSelectionConfirmed(LotWrapper selectedGroup, StartSelectingLotsMessage startMessage, SelectingLotsFinishedMessage finishedMessage);


    void onLotMessage( LotWrapper lotWrapper );
    void onPreviousLotsUpdate( RTPreviousLotsUpdate previousLotsUpdate );
    void onLotStatusUpdate( RTLotStatusUpdate lotStatusUpdate );
    /**
     * Receives both values from a join-room response in one call.
     */
    void onJoinRoom(CustomerDetailRecord currentUserDetails, VideoMetaData videoMetaData);
    /**
     * Takes no arguments, so an implementation learns only that a bid was rejected.
     */
    void onRejectedBid();
    void onBidSent(LiveBidResponse liveBidResponse);
    void onCancelledBid(RTBid bid );
    void onNewBid(RTBid bid );
    void onPendingBids(RTPendingBid pendingBid);
    void onCurrenAbsenteeBid( RTCurrentAbsenteeBid currentAbsenteeBid );
    void onAskingPriceChanged(RTState state);
    void onFairWarning(RTState state);
    void onLastCall(RTState state);
    void onPlainMessage(RTState state);
    void onLotSubjectTo(RTState state);
    void onLotResumed(RTState state);
    void onLotPaused(RTState state);
    void onLotClosed(RTState state);
    void onLotWon(RTState state);
    /**
     * Called by the handler only while the state is not closed.
     */
    void onHighestBidder( RTState state);
    void onLotPassed();
    void onOffIncrementBidding( RTOffIncrementBidding offIncrementBidding );
    void onConnected();
}
