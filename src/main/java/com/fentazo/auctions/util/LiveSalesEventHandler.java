/*
 * Connects the app's live-sales EventBus to two listeners passed in at construction, one for
 * normal messages and one for errors. Once registered, EventBus picks the onEventMainThread
 * overload whose parameter type matches the posted object and runs it on the main thread. Each
 * handler forwards the event, or the state, bid or exception it carries, to the matching receiver
 * method. register and unregister share the bus that BaseApplication provides and a flag that
 * stops a second registration.
 */
package com.fentazo.auctions.util;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.fentazo.auctions.lot_group.entities.LotWrapper;
import com.fentazo.auctions.lot_group.review.LotClickedMessage;
import com.fentazo.auctions.lot_group.selection.messages.StartSelectingLotsMessage;
import com.fentazo.auctions.svc.api.live.LiveSales;
import com.fentazo.auctions.svc.node.RTLotStatusUpdate;
import com.fentazo.auctions.svc.node.RTPreviousLotsUpdate;
import com.fentazo.auctions.svc.node.RTState;

import de.greenrobot.event.EventBus;

public class LiveSalesEventHandler {

    /**
     * Gets every non-error event; null checks in the handlers allow it to be absent.
     */
    private LiveSalesMessageReceiver mLiveSalesMessageReceiver;
    /**
     * Gets the connection, join-room and bid failures, each as the exception carried by the event.
     */
    private LiveSalesErrorReceiver mLiveSalesErrorReceiver;
    /**
     * Tracks whether this object is subscribed to the live-sales bus, so register and unregister
     * change the bus subscription at most once each in turn.
     */
    private boolean mIsRegistered;


    public LiveSalesEventHandler(@NonNull LiveSalesMessageReceiver liveSalesMessageReceiver,@NonNull LiveSalesErrorReceiver liveSalesErrorReceiver){
        mLiveSalesMessageReceiver = liveSalesMessageReceiver;
        mLiveSalesErrorReceiver = liveSalesErrorReceiver;
    }


    public void onEventMainThread(LiveSales.ConnectionSuccess event){
        if( mLiveSalesMessageReceiver !=null){
            mLiveSalesMessageReceiver.onConnected();
        }
    }

    /**
     * Looks up the application's live-sales bus on each call; a second call while registered
     * leaves the bus untouched.
     */
    public void register(Context context){
        EventBus bus = BaseApplication.get( context ).getLiveSalesEventBus();
        if(!mIsRegistered) {
           bus.register(this);
        }
        mIsRegistered = true;
    }

    /**
     * Undoes register; a call while not registered does nothing to the bus.
     */
    public void unregister(Context context){
        EventBus bus = BaseApplication.get( context ).getLiveSalesEventBus();
        if(mIsRegistered) {
            bus.unregister(this);
        }
        mIsRegistered = false;
    }

    /**
     * Hands the connection failure's exception to the error receiver.
     */
    public void onEventMainThread(LiveSales.ConnectionError event){
        if( mLiveSalesErrorReceiver !=null){
            mLiveSalesErrorReceiver.onConnectionError(event.getException());
        }
    }

    /**
     * Passes the current user's details and the video metadata from the join response together in
     * one call.
     */
    public void onEventMainThread(LiveSales.JoinRoomResponseEvent event){
        if( mLiveSalesMessageReceiver !=null){
            mLiveSalesMessageReceiver.onJoinRoom(event.getCurrentUserDetails(), event.getVideoMetaData());
        }
    }

    public void onEventMainThread( LiveSales.JoinRoomErrorEvent event ) {
        if( mLiveSalesErrorReceiver !=null){
            mLiveSalesErrorReceiver.onJoinRoomError(event.getException());
        }
    }

    public void onEventMainThread(LiveSales.BidSentEvent event){
        if( mLiveSalesMessageReceiver !=null){
            mLiveSalesMessageReceiver.onBidSent( event.getLiveBidResponse() );
        }
    }

    public void onEventMainThread(LiveSales.BidEventError event){
        if( mLiveSalesErrorReceiver !=null){
            mLiveSalesErrorReceiver.onBidError( event.getException() );
        }
    }

    public void onEventMainThread(LiveSales.NewBidEvent event){

        event.getBid();
        if( mLiveSalesMessageReceiver !=null){
            mLiveSalesMessageReceiver.onNewBid( event.getBid() );
        }
    }

    public void onEventMainThread(LiveSales.CancelledBidEvent event){
        // Logs the event's text form under the "LiveSales" tag before forwarding the cancelled
        // bid.
        Log.d("LiveSales", event.toString());
        if( mLiveSalesMessageReceiver !=null){
            mLiveSalesMessageReceiver.onCancelledBid( event.getBid() );
        }
    }

    /**
     * The event carries nothing the receiver needs, so onRejectedBid takes no arguments.
     */
    public void onEventMainThread(LiveSales.RejectedBidEvent event){
        if( mLiveSalesMessageReceiver !=null){
            mLiveSalesMessageReceiver.onRejectedBid(  );
        }
    }

    /**
     * Passes on the lot state carried by the event, which is where the new asking price is.
     */
    public void onEventMainThread(LiveSales.AskingPriceChangedEvent event){
        RTState state = event.getState();
        if( mLiveSalesMessageReceiver !=null){
            mLiveSalesMessageReceiver.onAskingPriceChanged( state );
        }
    }


    /**
     * This and the following state events each pass only the event's RTState to the receiver
     * method of the same name.
     */
    public void onEventMainThread(LiveSales.FairWarningEvent event){
        if( mLiveSalesMessageReceiver !=null){
            mLiveSalesMessageReceiver.onFairWarning( event.getState() );
        }
    }

    public void onEventMainThread(LiveSales.LastCallEvent event){
        if( mLiveSalesMessageReceiver !=null){
            mLiveSalesMessageReceiver.onLastCall( event.getState() );
        }
    }

    public void onEventMainThread(LiveSales.PlainMessageEvent event){
        if( mLiveSalesMessageReceiver !=null){
            mLiveSalesMessageReceiver.onPlainMessage( event.getState() );
        }
    }

    public void onEventMainThread(LiveSales.LotResumedEvent event){
        if( mLiveSalesMessageReceiver !=null){
            mLiveSalesMessageReceiver.onLotResumed( event.getState() );
        }
    }

    public void onEventMainThread(LiveSales.LotPausedEvent event){
        if( mLiveSalesMessageReceiver !=null){
            mLiveSalesMessageReceiver.onLotPaused( event.getState() );
        }
    }

    public void onEventMainThread(LiveSales.LotClosedEvent event){
        if( mLiveSalesMessageReceiver !=null){
            mLiveSalesMessageReceiver.onLotClosed( event.getState() );
        }
    }

    public void onEventMainThread(LiveSales.WonLotEvent event){
        if( mLiveSalesMessageReceiver !=null){
            mLiveSalesMessageReceiver.onLotWon( event.getState() );
        }
    }

    /**
     * Receives any LotWrapper posted on the bus, not only LiveSales event types.
     */
    public void onEventMainThread( LotWrapper lotWrapper ) {

        if( mLiveSalesMessageReceiver !=null){
            mLiveSalesMessageReceiver.onLotMessage( lotWrapper );
        }

    }

    public void onEventMainThread(LiveSales.HighestBidderEvent event){
        // Drops the event when its state reports the lot as closed, so the receiver hears about
        // the highest bidder only while the lot is open.
        if( mLiveSalesMessageReceiver !=null && !event.getState().isClosed()){
            mLiveSalesMessageReceiver.onHighestBidder( event.getState() );
        }
    }

    /**
     * Passes no data on; the receiver is only told that the lot passed.
     */
    public void onEventMainThread(LiveSales.LotPassedEvent event){
        if( mLiveSalesMessageReceiver !=null){
            mLiveSalesMessageReceiver.onLotPassed( );
        }
    }

    public void onEventMainThread(LiveSales.PendingBidsEvent event){
        if( mLiveSalesMessageReceiver !=null){
            mLiveSalesMessageReceiver.onPendingBids( event.getPendingBid() );
        }
    }
    public void onEventMainThread(LiveSales.CurrentAbsenteeBidEvent event){
        if( mLiveSalesMessageReceiver !=null){
            mLiveSalesMessageReceiver.onCurrenAbsenteeBid( event.getCurrentAbsenteeBid() );
        }
    }
    public void onEventMainThread(LiveSales.OffIncrementBiddingEvent event){
        if( mLiveSalesMessageReceiver !=null){
            mLiveSalesMessageReceiver.onOffIncrementBidding( event.getOffIncrementBidding() );
        }
    }

    /**
     * Both selection messages go to the overloaded onMessage; the parameter's static type decides
     * which overload runs.
     */
    public void onEventMainThread(StartSelectingLotsMessage event){
        if( mLiveSalesMessageReceiver !=null){
            mLiveSalesMessageReceiver.onMessage( event );
        }
    }

    public void onEventMainThread(LotClickedMessage event){
        if( mLiveSalesMessageReceiver !=null){
            mLiveSalesMessageReceiver.onMessage( event );
        }
    }

    /**
     * Forwards lot status and previous-lot updates as received, without reading their fields.
     */
    public void onEventMainThread( RTLotStatusUpdate lotStatusUpdate ) {

        if( mLiveSalesMessageReceiver !=null){
            mLiveSalesMessageReceiver.onLotStatusUpdate( lotStatusUpdate  );
        }
    }

    public void onEventMainThread(RTPreviousLotsUpdate previousLotsUpdate ) {

        if( mLiveSalesMessageReceiver !=null){
            mLiveSalesMessageReceiver.onPreviousLotsUpdate( previousLotsUpdate );
        }

    }
}
