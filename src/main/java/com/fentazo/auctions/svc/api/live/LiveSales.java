/*
 * Holds the event types of a live sale: small value classes, each built from one payload such as
 * an RTBid, RTState, Exception or parsed response and exposing it through getters, plus field-less
 * marker events. AbstractBidMessageEvent, AbstractStateMessageEvent and ErrorEvent let subclasses
 * share storage of a bid, a state or an exception. Several classes that carry the same payload
 * type stand outside those bases, so handling by base type does not reach them. Apart from
 * JoinRoomErrorEvent's error-class checks and setter, the classes only store what their
 * constructors receive.
 */
package com.fentazo.auctions.svc.api.live;

import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.svc.node.JoinRoomResponse;
import com.fentazo.auctions.svc.node.LiveBidResponse;
import com.fentazo.auctions.svc.node.RTBid;
import com.fentazo.auctions.svc.node.RTCurrentAbsenteeBid;
import com.fentazo.auctions.svc.node.RTLotMessage;
import com.fentazo.auctions.svc.node.RTOffIncrementBidding;
import com.fentazo.auctions.svc.node.RTPendingBid;
import com.fentazo.auctions.svc.node.RTState;
import com.fentazo.auctions.svc.node.VideoMetaData;

import java.math.BigDecimal;
import java.util.LinkedHashMap;

public class LiveSales {
    /**
     * Base for events whose payload is a single RTBid; the bid is set once in the constructor and
     * has no setter.
     */
    public abstract static class AbstractBidMessageEvent {
        private RTBid bid;

        public AbstractBidMessageEvent(RTBid bid) {
            this.bid = bid;
        }

        public RTBid getBid() {
            return bid;
        }
    }

    /**
     * Wraps the same RTBid payload as NewBidEvent; only the class tells a cancellation apart from
     * a new bid.
     */
    public static class CancelledBidEvent extends AbstractBidMessageEvent{

        public CancelledBidEvent(RTBid bid) {
            super(bid);
        }
    }

    public static class NewBidEvent extends AbstractBidMessageEvent{

        public NewBidEvent(RTBid bid) {
            super(bid);
        }
    }

    /**
     * Abstract base for exception-carrying events. JoinRoomErrorEvent extends it, but
     * BidEventError and ConnectionError hold an exception the same way without extending it, so
     * code that handles ErrorEvent does not see them.
     */
    public abstract static class ErrorEvent {
        private Exception exception;

        public ErrorEvent(Exception exception) {
            this.exception = exception;
        }

        public Exception getException() {
            return exception;
        }
    }

    public static class BidEventError {
        private Exception exception;

        public BidEventError(Exception exception) {
            this.exception = exception;
        }

        public Exception getException() {
            return exception;
        }
    }

    /**
     * Describes a bid to place. amount and group are final, and id has no setter, so all three
     * stay fixed after construction.
     */
    public static class BidEvent {
        private final boolean group;
        private String id;
        private final BigDecimal amount;

        public BidEvent(boolean group, String id, BigDecimal amount) {
            this.group = group;
            this.id = id;
            this.amount = amount;

        }

        public BigDecimal getAmount() {
            return amount;
        }

        public String getId() {
            return id;
        }

        public boolean isGroup() {
            return group;
        }
    }

    /**
     * Wraps a LiveBidResponse, the type LiveAuctionsApi.bid returns.
     */
    public static class BidSentEvent {
        private LiveBidResponse mLiveBidResponse;

        public BidSentEvent(LiveBidResponse response) {
            mLiveBidResponse = response;
        }

        public LiveBidResponse getLiveBidResponse() {
            return mLiveBidResponse;
        }
    }

    /**
     * errorClass is set only by the three-argument constructor. With the other two it stays null,
     * and both checks below return false. auction can also be replaced later through setAuction.
     */
    public static class JoinRoomErrorEvent extends ErrorEvent {

        private AuctionSummaryEntry auction;
        private String errorClass;

        public JoinRoomErrorEvent(Exception exception) {
            super(exception);
        }

        public JoinRoomErrorEvent(Exception exception, String errorClass, AuctionSummaryEntry auction) {
            super(exception);
            this.auction = auction;
            this.errorClass = errorClass;
        }

        public JoinRoomErrorEvent(Exception exception, AuctionSummaryEntry auctionSummaryEntry) {
            super(exception);
            this.auction = auctionSummaryEntry;
        }

        /**
         * Calling equals on the constant keeps these checks null-safe when errorClass was never
         * set.
         */
        public boolean isRegistrationNotFound() {
            return "REGISTRATION-NOT-FOUND".equals(errorClass);
        }

        public boolean isUnathorizedJoinRoomEvent() {
            return "INVALID-ACCESS-TOKEN-ERROR".equals(errorClass);
        }

        public AuctionSummaryEntry getAuction() {
            return auction;
        }

        public String getErrorClass() {
            return errorClass;
        }

        public void setAuction(AuctionSummaryEntry auction) {
            this.auction = auction;
        }

    }

    /**
     * The user details and video metadata are read from the response at construction, so a null
     * response throws NullPointerException. auction stays null with the one-argument constructor.
     */
    public static class JoinRoomResponseEvent {
        private VideoMetaData videoMetaData;
        private CustomerDetailRecord currentUserDetails;
        private AuctionSummaryEntry auction;
        private JoinRoomResponse joinRoomResponse;

        public JoinRoomResponseEvent(JoinRoomResponse response) {
            currentUserDetails = response.getUserDetails();
            videoMetaData = response.getVideoMetaData();
            this.joinRoomResponse = response;
        }

        public JoinRoomResponseEvent(JoinRoomResponse response, AuctionSummaryEntry auction) {
            currentUserDetails = response.getUserDetails();
            videoMetaData = response.getVideoMetaData();
            this.joinRoomResponse = response;
            this.auction = auction;
        }


        public AuctionSummaryEntry getAuction() {
            return auction;
        }

        public CustomerDetailRecord getCurrentUserDetails() {
            return currentUserDetails;
        }

        public JoinRoomResponse getJoinRoomResponse() {
            return joinRoomResponse;
        }

        public VideoMetaData getVideoMetaData() {
            return videoMetaData;
        }

        @Override
        public String toString() {
            return "JoinRoomResponseEvent{" +
                    "currentUserDetails=" + currentUserDetails +
                    ", videoMetaData=" + videoMetaData +
                    ", auction=" + auction +
                    ", joinRoomResponse=" + joinRoomResponse +
                    '}';
        }
    }

    /**
     * Carries no data; only its type matters, and toString gives the bare class name.
     */
    public static class LeaveRoomEvent {

        @Override
        public String toString() {
            return "LeaveRoomEvent";
        }
    }

    public static class JoinRoomEvent {
        @Override
        public String toString() {
            return "JoinRoomEvent";
        }
    }

    /**
     * Unlike the other marker events, it does not override toString, so it prints Object's default
     * class-name-and-hash form.
     */
    public static class RequestWebSocketConnectionEvent {
    }

    public static class ConnectionSuccess {
        @Override
        public String toString() {
            return "ConnectionSuccess";
        }
    }

    public static class HeartbeatCheck {
        @Override
        public String toString() {
            return "HeartbeatCheck";
        }
    }

    public static class HeartbeatTick {
        @Override
        public String toString() {
            return "HeartbeatTick";
        }
    }

    public static class ConnectionError {
        private Exception exception;

        public ConnectionError(Exception exception) {
            this.exception = exception;
        }

        public Exception getException() {
            return exception;
        }
    }

    /**
     * PendingBidsEvent and RejectedBidEvent both wrap an RTPendingBid; only the class tells them
     * apart.
     */
    public static class PendingBidsEvent {
        private RTPendingBid pendingBids;

        public PendingBidsEvent(RTPendingBid rtPendingBid) {
            pendingBids = rtPendingBid;
        }

        public RTPendingBid getPendingBid() {
            return pendingBids;
        }
    }

    public static class CurrentAbsenteeBidEvent {
        private RTCurrentAbsenteeBid pendingBid;

        public CurrentAbsenteeBidEvent(RTCurrentAbsenteeBid rtCurrentAbsenteeBid) {
            pendingBid = rtCurrentAbsenteeBid;
        }

        public RTCurrentAbsenteeBid getCurrentAbsenteeBid() {
            return pendingBid;
        }
    }

    public static class RejectedBidEvent {
        private RTPendingBid pendingBid;

        public RejectedBidEvent(RTPendingBid rtPendingBid) {
            pendingBid = rtPendingBid;
        }

        public RTPendingBid getPendingBid() {
            return pendingBid;
        }
    }

    /**
     * Base for events whose payload is one RTState. The subclasses below add nothing but their
     * type, and that type alone separates asking-price, closed, passed, won, warning, last-call,
     * plain-message and highest-bidder updates.
     */
    public abstract static class AbstractStateMessageEvent {
        private RTState state;

        public AbstractStateMessageEvent(RTState rtState) {
            state = rtState;
        }

        public RTState getState() {
            return state;
        }
    }

    public static class AskingPriceChangedEvent extends AbstractStateMessageEvent{

        public AskingPriceChangedEvent(RTState rtState) {
            super(rtState);
        }
    }

    /**
     * Holds an RTState like the state events but does not extend AbstractStateMessageEvent, so
     * handling by that base type skips pauses.
     */
    public static class LotPausedEvent {
        private final RTState state;

        public LotPausedEvent(RTState state) {
            this.state = state;
        }

        public RTState getState() {
            return state;
        }
    }

    public static class OffIncrementBiddingEvent {
        private RTOffIncrementBidding offIncrementBidding;

        public OffIncrementBiddingEvent(RTOffIncrementBidding offIncrementBidding) {
            this.offIncrementBidding = offIncrementBidding;
        }

        public RTOffIncrementBidding getOffIncrementBidding() {
            return offIncrementBidding;
        }
    }

    /**
     * Has the same shape as LotPausedEvent and also sits outside the AbstractStateMessageEvent
     * hierarchy, so resumptions are missed by that base type too; its state field is not final,
     * but there is no setter.
     */
    public static class LotResumedEvent {
        private RTState state;

        public LotResumedEvent(RTState state) {
            this.state = state;
        }

        public RTState getState() {
            return state;
        }
    }

    public static class LotClosedEvent extends AbstractStateMessageEvent{

        public LotClosedEvent(RTState rtState) {
            super(rtState);
        }
    }

    public static class LotPassedEvent extends AbstractStateMessageEvent{

        public LotPassedEvent(RTState rtState) {
            super(rtState);
        }
    }

    public static class WonLotEvent extends AbstractStateMessageEvent{

        public WonLotEvent(RTState rtState) {
            super(rtState);
        }
    }

    public static class FairWarningEvent extends AbstractStateMessageEvent{

        public FairWarningEvent(RTState rtState) {
            super(rtState);
        }
    }

    public static class LastCallEvent extends AbstractStateMessageEvent{

        public LastCallEvent(RTState rtState) {
            super(rtState);
        }
    }

    public static class PlainMessageEvent extends AbstractStateMessageEvent{

        public PlainMessageEvent(RTState rtState) {
            super(rtState);
        }
    }

    public static class HighestBidderEvent extends AbstractStateMessageEvent{

        public HighestBidderEvent(RTState rtState) {
            super(rtState);
        }
    }

    /**
     * Wraps one RTLotMessage, which is set once and returned unchanged.
     */
    public static class LotMessageEvent {

        private RTLotMessage lotMessage;

        public LotMessageEvent(RTLotMessage lotMessage) {
            this.lotMessage = lotMessage;
        }

        public RTLotMessage getLotMessage() {
            return lotMessage;
        }
    }

    /**
     * The LinkedHashMap keeps lots in insertion order, keyed by String. getLots returns the same
     * map the constructor received, so a change made through either reference shows in both.
     */
    public static class LotsAvailableEvent {

        private LinkedHashMap<String, AuctionLotSummaryEntry> mLots;

        public LotsAvailableEvent(LinkedHashMap<String, AuctionLotSummaryEntry> lots) {
            mLots = lots;
        }

        public LinkedHashMap<String, AuctionLotSummaryEntry> getLots() {
            return mLots;
        }

        /**
         * Prints every lot through the map's own toString, so the output grows with the number of
         * lots.
         */
        @Override
        public String toString() {
            return "LotsAvailableEvent{" +
                    "mLots=" + mLots +
                    '}';
        }
    }

}
