/*
 * Runs the live auction room for the auction passed in the intent. onCreate builds the presenter,
 * subscribes to the live-sales event handler and the default bus, and on first creation queues
 * JoinRoomJob. A matching join response stores the answer and the auction in the data holders,
 * marks the screen joined and starts LiveAuctionService. The service's messages arrive through the
 * receiver methods, which mostly forward to the presenter. Lot choices are posted back on the
 * live-sales bus. Finishing while joined posts LeaveRoomEvent, and the finished state opens
 * AuctionRoomFinishedActivity.
 */
package com.fentazo.auctions.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.fentazo.auctions.lot_group.entities.LotWrapper;
import com.fentazo.auctions.lot_group.review.LotClickedMessage;
import com.fentazo.auctions.lot_group.selection.messages.SelectingLotsFinishedMessage;
import com.fentazo.auctions.lot_group.selection.messages.StartSelectingLotsMessage;
import com.fentazo.auctions.lot_group.selection.messages.UserSelectLotsMessage;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.api.live.JoinRoomJob;
import com.fentazo.auctions.svc.api.live.LiveAuctionService;
import com.fentazo.auctions.svc.api.live.LiveSales;
import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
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
import com.fentazo.auctions.util.AuctionSummaryEntryDataHolder;
import com.fentazo.auctions.util.CurrencyUtils;
import com.fentazo.auctions.util.JoinRoomDataHolder;
import com.fentazo.auctions.util.LiveSalesBasePresenter;
import com.fentazo.auctions.util.LiveSalesErrorReceiver;
import com.fentazo.auctions.util.LiveSalesEventHandler;
import com.fentazo.auctions.util.LiveSalesMessageReceiver;
import com.fentazo.auctions.util.LiveSalesPresenterDefaultImpl;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The live auction room. Opening it joins the auction's live room (JoinRoomJob); the answer fills
 * the data holders and starts LiveAuctionService, whose events reach this screen through
 * LiveSalesEventHandler. Closing it leaves the room; when the auction ends it opens
 * AuctionRoomFinishedActivity.
 */
public class LiveSalesActivity extends ToolbarActivity implements LiveSalesMessageReceiver, LiveSalesErrorReceiver {

    /**
     * newIntent fills this extra. The auction it holds is used for the presenter, to match join
     * events and to format amounts.
     */
    public static final String ARG_AUCTION = "LiveSalesActivity.auction";
    /** The state the live server gives once the auction's last lot is done. */
    public static final String STATE_AUCTION_FINISHED = "auctionFinished";

    /**
     * Every change to the views goes through the presenter.
     */
    public LiveSalesBasePresenter liveSalesPresenter;

    private LiveSalesEventHandler liveSalesEventHandler;
    private AuctionSummaryEntry auction;
    /**
     * Set by onJoinRoom and null before that, so a lot selection request arriving earlier is
     * treated as meant for someone else.
     */
    private CustomerDetailRecord currentUser;
    /**
     * Becomes true once this screen's join succeeds, or after recreation when the holder still has
     * data. It gates the reconnect in onResume, the leave in onDestroy and the handling of
     * repeated join responses.
     */
    private boolean joined;

    public static Intent newIntent(Context context, AuctionSummaryEntry auction) {
        return new Intent(context, LiveSalesActivity.class).putExtra(ARG_AUCTION, auction);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_live_sales;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        auction = getIntent().getParcelableExtra(ARG_AUCTION);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The presenter is built and set up before the handlers are registered, so incoming events
        // find it ready.
        liveSalesPresenter = new LiveSalesPresenterDefaultImpl(this, auction);
        liveSalesPresenter.setupViews();
        liveSalesPresenter.setupTabs();
        liveSalesEventHandler = new LiveSalesEventHandler(this, this);
        liveSalesEventHandler.register(this);
        EventBus.getDefault().register(this);
        // Only the first creation joins the room. A recreated screen keeps the existing session
        // and reads joined from the data holder.
        if (savedInstanceState == null) {
            getBaseApplication().getJobManager().addJobInBackground(new JoinRoomJob(auction));
        } else {
            joined = JoinRoomDataHolder.hasData();
        }
    }

    /**
     * Back in front, the service reconnects if its socket was lost meanwhile.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Only a joined screen asks for the socket, because before joining there is no service to
        // reconnect.
        if (joined) {
            getBaseApplication().getLiveSalesEventBus().post(new LiveSales.RequestWebSocketConnectionEvent());
        }
    }

    @Override
    protected void onDestroy() {
        liveSalesEventHandler.unregister(this);
        EventBus.getDefault().unregister(this);
        liveSalesPresenter.release();
        // isFinishing tells a real close from a destroy caused by recreation, so for example a
        // rotation does not leave the room.
        if (isFinishing() && joined) {
            getBaseApplication().getLiveSalesEventBus().post(new LiveSales.LeaveRoomEvent());
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_live_sales, menu);
        liveSalesPresenter.setMenuItemVisibility(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // Up and the leave item both finish, and onDestroy then leaves the room.
        if (id == android.R.id.home || id == R.id.menu_leave_room) {
            finish();
            return true;
        } else if (id == R.id.menu_all_lots) {
            liveSalesPresenter.toggleAllLots();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ---------------------------------------------------------------- joining (default bus)

    /**
     * The room let us in: the service takes the answer and the auction from the data holders.
     */
    public void onEventMainThread(LiveSales.JoinRoomResponseEvent event) {
        // Responses for another auction are ignored, and so is a second response once joined.
        if (event.getAuction() == null || !event.getAuction().getId().equals(auction.getId()) || joined) {
            return;
        }
        // The holders are filled before startService, because the service reads its session and
        // auction from them.
        JoinRoomDataHolder.setData(event.getJoinRoomResponse());
        AuctionSummaryEntryDataHolder.setData(auction);
        joined = true;
        startService(new Intent(this, LiveAuctionService.class));
    }

    public void onEventMainThread(LiveSales.JoinRoomErrorEvent event) {
        // Errors for other auctions are ignored; this check does not look at joined.
        if (event.getAuction() == null || !event.getAuction().getId().equals(auction.getId())) {
            return;
        }
        // A missing registration takes precedence, then an unauthorized join; anything else gets
        // the generic join error.
        final int message = event.isRegistrationNotFound() ? R.string.activity_livesales_not_registered
                : event.isUnathorizedJoinRoomEvent() ? R.string.activity_livesales_session_expired
                : R.string.activity_livesales_join_error;
        // The dialog cannot be cancelled, so OK is the only way out and it closes the screen.
        // Since joined is still false, no leave is posted.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setCancelable(false)
                .show();
    }

    // ---------------------------------------------------------------- the room (live-sales bus)

    @Override
    public void onMessage(LotClickedMessage event) {
        showInfoDialog(getString(R.string.activity_livesales_lot_line, event.getLot().getLotNumber(), event.getLot().getTitle()));
    }

    /**
     * The winner of a group picks the lots to take; everyone else waits.
     */
    @Override
    public void onMessage(final StartSelectingLotsMessage event) {
        // A user who is not the one named, or a message with no lot ids, only gets the waiting
        // notice.
        if (currentUser == null || !currentUser.getId().equals(event.getUserId()) || event.getLotIds() == null) {
            liveSalesPresenter.showNotice(getString(R.string.activity_livesales_winner_choosing));
            return;
        }
        // The lot ids themselves are the dialog labels, and checked shares their indexes.
        final String[] lotIds = event.getLotIds().toArray(new String[0]);
        final boolean[] checked = new boolean[lotIds.length];
        new AlertDialog.Builder(this)
                .setTitle(R.string.activity_livesales_choose_lots)
                .setMultiChoiceItems(lotIds, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Chosen ids keep their listed order. The message is posted even when
                        // nothing is checked, with an empty list.
                        final List<String> chosen = new ArrayList<>();
                        for (int i = 0; i < lotIds.length; i++) {
                            if (checked[i]) {
                                chosen.add(lotIds[i]);
                            }
                        }
                        getBaseApplication().getLiveSalesEventBus().post(new UserSelectLotsMessage(event.getGroupId(), chosen));
                    }
                })
                .show();
    }

    /**
     * Takes every lot of the selected group.
     */
    @Override
    public void openLotSelectionConfirmed(LotWrapper selectedGroup, StartSelectingLotsMessage startMessage, SelectingLotsFinishedMessage finishedMessage) {
        // Every lot in the chosen group is taken, with the group id coming from the start message.
        final List<String> lotIds = new ArrayList<>();
        for (AuctionLotDetailEntry lot : selectedGroup.getLots()) {
            lotIds.add(lot.getId());
        }
        getBaseApplication().getLiveSalesEventBus().post(new UserSelectLotsMessage(startMessage.getGroupId(), lotIds));
    }

    @Override
    public void onLotMessage(LotWrapper lotWrapper) {
        liveSalesPresenter.showLot(lotWrapper);
    }

    @Override
    public void onPreviousLotsUpdate(RTPreviousLotsUpdate previousLotsUpdate) {
        liveSalesPresenter.setPreviousLots(previousLotsUpdate);
    }

    @Override
    public void onLotStatusUpdate(RTLotStatusUpdate lotStatusUpdate) {
        liveSalesPresenter.showNotice(lotStatusUpdate.getStatus());
    }

    @Override
    public void onJoinRoom(CustomerDetailRecord currentUserDetails, VideoMetaData videoMetaData) {
        // The user is stored first, because later selection requests compare against it.
        currentUser = currentUserDetails;
        liveSalesPresenter.onJoinRoom(currentUserDetails, videoMetaData);
    }

    @Override
    public void onRejectedBid() {
        liveSalesPresenter.showNotice(getString(R.string.activity_livesales_bid_rejected));
        // After a rejection bidding is enabled again, so the user can bid once more.
        liveSalesPresenter.reEnableBidding();
    }

    @Override
    public void onBidSent(LiveBidResponse liveBidResponse) {
        liveSalesPresenter.onBidSent();
    }

    @Override
    public void onCancelledBid(RTBid bid) {
        liveSalesPresenter.removeBid(bid);
    }

    @Override
    public void onNewBid(RTBid bid) {
        liveSalesPresenter.addBid(bid);
        liveSalesPresenter.showState(bid.getState());
    }

    @Override
    public void onPendingBids(RTPendingBid pendingBid) {
        // A null or non-pending update shows nothing, and the bid number is turned into a string
        // before currency formatting.
        if (pendingBid != null && pendingBid.isPending()) {
            liveSalesPresenter.showNotice(getString(R.string.activity_livesales_bid_pending,
                    CurrencyUtils.getSimpleCurrencyString(String.valueOf(pendingBid.getBid()), auction)));
        }
    }

    @Override
    public void onCurrenAbsenteeBid(RTCurrentAbsenteeBid currentAbsenteeBid) {
        liveSalesPresenter.showNotice(getString(R.string.activity_livesales_absentee_bid,
                CurrencyUtils.getSimpleCurrencyString(currentAbsenteeBid.getBid(), auction)));
    }

    @Override
    public void onAskingPriceChanged(RTState state) {
        liveSalesPresenter.showState(state);
    }

    @Override
    public void onFairWarning(RTState state) {
        liveSalesPresenter.showWarning(state, R.string.activity_livesales_fair_warning);
    }

    @Override
    public void onLastCall(RTState state) {
        liveSalesPresenter.showWarning(state, R.string.activity_livesales_last_call);
    }

    /**
     * The auctioneer's words; the end of the auction closes the room.
     */
    @Override
    public void onPlainMessage(RTState state) {
        // Equality is checked on the constant, so a null state text simply falls through to
        // showMessage.
        if (STATE_AUCTION_FINISHED.equals(state.getState())) {
            final Intent intent = new Intent(this, AuctionRoomFinishedActivity.class);
            // One of two values is passed, depending on whether the presenter counted any won lot.
            intent.putExtra(AuctionRoomFinishedActivity.userStateKey, liveSalesPresenter.getWonLotCount() > 0 ? "h" : "g");
            startActivity(intent);
            // Finishing here means onDestroy sees isFinishing, and a joined room is left.
            finish();
            return;
        }
        liveSalesPresenter.showMessage(state);
    }

    @Override
    public void onLotSubjectTo(RTState state) {
        liveSalesPresenter.showMessage(state);
    }

    @Override
    public void onLotResumed(RTState state) {
        liveSalesPresenter.showState(state);
        liveSalesPresenter.showNotice(getString(R.string.activity_livesales_resumed));
    }

    @Override
    public void onLotPaused(RTState state) {
        liveSalesPresenter.showState(state);
        liveSalesPresenter.showNotice(getString(R.string.activity_livesales_paused));
    }

    @Override
    public void onLotClosed(RTState state) {
        // A lot closed and a lot won share showResult; only the text and the final flag, true for
        // won, differ.
        liveSalesPresenter.showResult(state, getString(R.string.activity_livesales_sold, highBidText(state)), false);
    }

    @Override
    public void onLotWon(RTState state) {
        liveSalesPresenter.showResult(state, getString(R.string.activity_livesales_won, highBidText(state)), true);
    }

    @Override
    public void onHighestBidder(RTState state) {
        liveSalesPresenter.showState(state);
    }

    @Override
    public void onLotPassed() {
        // A passed lot carries no state, so null is passed.
        liveSalesPresenter.showResult(null, getString(R.string.activity_livesales_passed), false);
    }

    @Override
    public void onOffIncrementBidding(RTOffIncrementBidding offIncrementBidding) {
        liveSalesPresenter.showNotice(getString(offIncrementBidding.isEnabled()
                ? R.string.activity_livesales_off_increment_on : R.string.activity_livesales_off_increment_off));
    }

    @Override
    public void onConnected() {
        liveSalesPresenter.setConnected(true);
    }

    @Override
    public void onConnectionError(Exception exception) {
        // Any connection error just marks the presenter as disconnected; reconnecting is left to
        // onResume.
        liveSalesPresenter.setConnected(false);
    }

    @Override
    public void onJoinRoomError(Exception exception) {
        liveSalesPresenter.showNotice(getString(R.string.activity_livesales_join_error));
    }

    @Override
    public void onBidError(Exception exception) {
        // The exception's own message is preferred, with the rejection text as fallback, and
        // bidding is enabled again in both cases.
        liveSalesPresenter.showNotice(exception.getMessage() != null ? exception.getMessage() : getString(R.string.activity_livesales_bid_rejected));
        liveSalesPresenter.reEnableBidding();
    }

    /**
     * With no high bid the text is empty. Otherwise the amount is read according to the auction's
     * percentage-bidding flag and formatted in its currency.
     */
    private String highBidText(RTState state) {
        final RTBid high = state.getHighBid();
        return high != null ? CurrencyUtils.getSimpleCurrencyString(high.getAmount(auction.isPercentageBidding()), auction) : "";
    }
}
