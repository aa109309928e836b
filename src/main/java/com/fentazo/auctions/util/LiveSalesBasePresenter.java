/*
 * Keeps the state of the live room and writes it into the activity's views as events arrive.
 * setupViews must run first, since every other method writes to those views and pagers without
 * null checks. A lot and its state fill the labels and set the bid button, and the bids, the
 * catalogue and the list of previous lots feed both pagers, which are refreshed after each change.
 * Timed tasks on a main-thread handler hold a lot's result on screen, clear warnings and free the
 * bid button. release removes all pending tasks and leaves the event bus.
 */
package com.fentazo.auctions.util;

import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fentazo.auctions.VideoFragment;
import com.fentazo.auctions.adapter.LiveSalesLotsAdapter;
import com.fentazo.auctions.adapter.StandardLiveSalesLotsAdapter;
import com.fentazo.auctions.lot_group.entities.LotWrapper;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.api.live.LiveSales;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.svc.node.RTBid;
import com.fentazo.auctions.svc.node.RTPreviousLotsUpdate;
import com.fentazo.auctions.svc.node.RTState;
import com.fentazo.auctions.svc.node.VideoMetaData;
import com.fentazo.auctions.ui.AuthDialogClickListener;
import com.fentazo.auctions.ui.LiveSalesActivity;
import com.fentazo.auctions.ui.widget.FixedSlidingTabLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Shows the live room: the lot being sold with its asking price, high bid and the auctioneer's
 * notices, the bid button, and the pages of the current lot, its bid history and the watched lots
 * (or, with all lots shown, the upcoming and previous lots). Subclasses lay out the tabs.
 */
public abstract class LiveSalesBasePresenter {

    /** How long a lot's result stays on screen before a lot that arrived meanwhile is shown. */
    static final long RESULT_NOTICE_MS = 3000L;
    /** How long the auctioneer's warnings stay on screen. */
    static final long WARNING_NOTICE_MS = 5000L;
    /** How long the bid button waits for the bid's answer before it can be used again. */
    static final long BID_WAIT_MS = 5000L;
    /** Bids listed on the history page. */
    private static final int BID_HISTORY_SIZE = 50;

    /**
     * Every view and string is looked up through this activity, and its support fragment manager
     * serves both pagers and the video.
     */
    protected final LiveSalesActivity liveSalesActivity;
    protected final AuctionSummaryEntry auction;

    protected FixedSlidingTabLayout slidingTabLayout;
    protected ViewPager mViewPager;
    protected ViewPager mLotsViewPager;
    protected StandardLiveSalesLotsAdapter mAdapter;
    protected StandardLiveSalesLotsAdapter mLotsAdapter;
    /**
     * Flipped only by toggleAllLots, which then runs setupTabs again so the subclass can lay out
     * the tabs for the new value.
     */
    protected boolean mIsAllLotsVisible;
    protected int mTabIndicatorColorId;

    private TextView lblLotNumber;
    private TextView lblLotTitle;
    private TextView lblAskingPrice;
    private TextView lblHighBid;
    private TextView lblNotice;
    private TextView lblConnection;
    private Button btnBid;
    private View videoContainer;

    /**
     * Every task the room posts goes through this handler, so release can drop them all with one
     * call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CustomerDetailRecord currentUser;
    private LotWrapper currentLot;
    private RTState currentState;
    /**
     * Only the latest lot is kept: a second lot arriving during the same result replaces the
     * first.
     */
    private LotWrapper queuedLot;
    /**
     * Set by showResult and cleared only in runQueuedTask. While it is true, showLot queues,
     * reEnableBidding does nothing and runDelayedTask leaves the notice alone.
     */
    private boolean showingResult;
    private int wonLotCount;
    /**
     * In arrival order, oldest first; getBids reverses it.
     */
    private final ArrayList<RTBid> bids = new ArrayList<>();
    /**
     * Keeps the catalogue's order, so the watched, upcoming and previous lists come out in
     * catalogue order.
     */
    private LinkedHashMap<String, AuctionLotSummaryEntry> lots = new LinkedHashMap<>();
    /**
     * Replaced wholesale by setPreviousLots and extended by showResult; getLots splits the
     * catalogue on membership here.
     */
    private final ArrayList<String> previousLotIds = new ArrayList<>();

    public LiveSalesBasePresenter(LiveSalesActivity liveSalesActivity, AuctionSummaryEntry summaryEntry) {
        this.liveSalesActivity = liveSalesActivity;
        this.auction = summaryEntry;
    }

    public abstract void setupTabs();

    public abstract void setMenuItemVisibility(Menu menu);

    public abstract void setMode(int mode);

    /**
     * Finds the room's views and gives the two pagers their pages.
     */
    public void setupViews() {
        lblLotNumber = (TextView) liveSalesActivity.findViewById(R.id.lblLotNumber);
        lblLotTitle = (TextView) liveSalesActivity.findViewById(R.id.lblLotTitle);
        lblAskingPrice = (TextView) liveSalesActivity.findViewById(R.id.lblAskingPrice);
        lblHighBid = (TextView) liveSalesActivity.findViewById(R.id.lblHighBid);
        lblNotice = (TextView) liveSalesActivity.findViewById(R.id.lblNotice);
        lblConnection = (TextView) liveSalesActivity.findViewById(R.id.lblConnection);
        btnBid = (Button) liveSalesActivity.findViewById(R.id.btnBid);
        videoContainer = liveSalesActivity.findViewById(R.id.videoContainer);
        slidingTabLayout = (FixedSlidingTabLayout) liveSalesActivity.findViewById(R.id.slidingTabs);
        mViewPager = (ViewPager) liveSalesActivity.findViewById(R.id.viewPager);
        mLotsViewPager = (ViewPager) liveSalesActivity.findViewById(R.id.lotsViewPager);

        // Stays disabled until showState sees an active state.
        btnBid.setEnabled(false);
        btnBid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeBid();
            }
        });

        mAdapter = (StandardLiveSalesLotsAdapter) LiveSalesLotsAdapter.createAdapterInstance(
                liveSalesActivity.getSupportFragmentManager(), auction, BID_HISTORY_SIZE);
        mViewPager.setAdapter(mAdapter);
        mLotsAdapter = new StandardLiveSalesLotsAdapter(liveSalesActivity.getSupportFragmentManager(), auction, BID_HISTORY_SIZE);
        // Titles are added in the same order as the pages, so each tab's index matches its page.
        mLotsAdapter.setPages(new int[]{StandardLiveSalesLotsAdapter.PAGE_UPCOMING_LOTS, StandardLiveSalesLotsAdapter.PAGE_PREVIOUS_LOTS});
        mLotsAdapter.getTitles().add(liveSalesActivity.getString(R.string.activity_livesales_upcoming_lots));
        mLotsAdapter.getTitles().add(liveSalesActivity.getString(R.string.activity_livesales_previous_lots));
        mLotsViewPager.setAdapter(mLotsAdapter);
        // Registers only after both adapters exist, because the event methods end in refreshPages,
        // which uses them.
        BaseApplication.get(liveSalesActivity).getLiveSalesEventBus().register(this);
    }

    /**
     * The auction's catalogue, which the service reads on joining.
     */
    public void onEventMainThread(LiveSales.LotsAvailableEvent event) {
        setLots(event.getLots());
    }

    /**
     * Switches between the current lot's pages and the list of all lots.
     */
    public void toggleAllLots() {
        mIsAllLotsVisible = !mIsAllLotsVisible;
        setupTabs();
    }

    /**
     * The toolbar names the auction and, once the catalogue is known, its number of lots.
     */
    public void updateLotCountOnTitle() {
        if (liveSalesActivity.getSupportActionBar() == null) {
            return;
        }
        liveSalesActivity.getSupportActionBar().setTitle(auction.getTitle());
        // The count is passed twice: once to choose the plural form and once as the format
        // argument, so 1 lot and 12 lots use different strings.
        liveSalesActivity.getSupportActionBar().setSubtitle(lots.isEmpty() ? null
                : liveSalesActivity.getResources().getQuantityString(R.plurals.activity_livesales_lot_count, lots.size(), lots.size()));
    }

    // ---------------------------------------------------------------- the room

    public void onJoinRoom(CustomerDetailRecord currentUser, VideoMetaData videoMetaData) {
        this.currentUser = currentUser;
        // The lookup by container id keeps a second join, such as after a reconnect, from adding a
        // second video fragment.
        if (videoMetaData != null && liveSalesActivity.getSupportFragmentManager().findFragmentById(R.id.videoContainer) == null) {
            videoContainer.setVisibility(View.VISIBLE);
            // commitAllowingStateLoss lets the fragment be added even after the activity has saved
            // its state, where commit() would throw.
            liveSalesActivity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.videoContainer, VideoFragment.newInstance(videoMetaData))
                    .commitAllowingStateLoss();
        }
    }

    public void setConnected(boolean connected) {
        lblConnection.setText(connected ? R.string.activity_livesales_connected : R.string.activity_livesales_reconnecting);
    }

    /**
     * Hides only the video's container; the room goes on without the picture.
     */
    public void hideOnlyContainer() {
        videoContainer.setVisibility(View.GONE);
    }

    public void setLots(LinkedHashMap<String, AuctionLotSummaryEntry> lots) {
        // Shallow copy: the caller's map can change afterwards without affecting the presenter,
        // but the entries are shared.
        this.lots = new LinkedHashMap<>(lots);
        updateLotCountOnTitle();
        refreshPages();
    }

    public void setPreviousLots(RTPreviousLotsUpdate update) {
        previousLotIds.clear();
        // A null list leaves no previous lots, so every catalogue lot counts as upcoming.
        if (update.getLots() != null) {
            for (int i = 0; i < update.getLots().size(); i++) {
                previousLotIds.add(update.getLots().get(i).getLotId());
            }
        }
        refreshPages();
    }

    /**
     * A lot is up for sale. While the previous lot's result is still shown it waits its turn.
     */
    public void showLot(LotWrapper lot) {
        if (showingResult) {
            queuedLot = lot;
            return;
        }
        currentLot = lot;
        // The bid list starts over from the lot's own bids, so bids of the previous lot do not
        // carry over.
        bids.clear();
        if (lot.getBids() != null) {
            bids.addAll(Arrays.asList(lot.getBids()));
        }
        lblLotNumber.setText(liveSalesActivity.getString(R.string.activity_livesales_lot_number, lot.getLot().getLotNumber()));
        lblLotTitle.setText(lot.getLot().getTitle());
        // Clears the notice left by the previous lot.
        setNotice(null);
        // A null state is ignored, so a lot without a state keeps the previous asking price and
        // high bid on screen.
        showState(lot.getState());
        refreshPages();
    }

    /**
     * Asking price, high bid and bid button of the lot's state; a notice replaces the one shown.
     */
    public void showState(RTState state) {
        if (state == null) {
            return;
        }
        currentState = state;
        final BigDecimal asking = state.getAskingPrice(auction.isPercentageBidding());
        lblAskingPrice.setText(liveSalesActivity.getString(R.string.activity_livesales_asking_price,
                CurrencyUtils.getSimpleCurrencyString(asking, auction)));
        final RTBid high = state.getHighBid();
        // The user's own active bid is checked first and shows the highest-bidder text instead of
        // the amount and paddle.
        if (high != null && high.isActive() && isMine(high)) {
            lblHighBid.setText(R.string.activity_livesales_highest_bidder);
        } else if (high != null && high.isActive()) {
            lblHighBid.setText(liveSalesActivity.getString(R.string.activity_livesales_high_bid,
                    CurrencyUtils.getSimpleCurrencyString(high.getAmount(auction.isPercentageBidding()), auction), high.getPaddleNumber()));
        } else {
            lblHighBid.setText(R.string.activity_livesales_no_bids);
        }
        btnBid.setText(liveSalesActivity.getString(R.string.activity_livesales_bid, CurrencyUtils.getSimpleCurrencyString(asking, auction)));
        // isMine(null) is false, so the button opens when no bid has been made. Unlike the label,
        // this check does not look at whether the high bid is active.
        btnBid.setEnabled(state.isActive() && !isMine(high));
    }

    public void showMessage(RTState state) {
        showState(state);
        // A null message hides the notice line.
        setNotice(state.getMessage());
    }

    /**
     * Fair warning and last call: shown for a while, then cleared.
     */
    public void showWarning(RTState state, int noticeId) {
        showState(state);
        setNotice(liveSalesActivity.getString(noticeId));
        // Drops a pending clear so each warning gets its full time: a second warning 3 s after the
        // first is cleared at 8 s, not 5 s. The token limits the removal to warning tasks, leaving
        // the result and bid tasks in place.
        handler.removeCallbacksAndMessages(WARNING_TOKEN);
        handler.postAtTime(new LiveSalesRunnable(this, 1), WARNING_TOKEN, android.os.SystemClock.uptimeMillis() + WARNING_NOTICE_MS);
    }

    /**
     * Matched by identity, so it must be this one object for both posting and removing.
     */
    private static final Object WARNING_TOKEN = new Object();

    public void addBid(RTBid bid) {
        bids.add(bid);
        refreshPages();
    }

    public void removeBid(RTBid bid) {
        for (int i = bids.size() - 1; i >= 0; i--) {
            // Searches from the newest and removes only the first bid of equal amount. compareTo
            // rather than equals, so 10 and 10.00 match. Bids with no amount are skipped.
            if (bids.get(i).getAmount(false) != null && bids.get(i).getAmount(false).compareTo(bid.getAmount(false)) == 0) {
                bids.remove(i);
                break;
            }
        }
        refreshPages();
    }

    /**
     * The lot's result (sold, won or passed) is shown for a while before the next lot.
     */
    public void showResult(RTState state, String notice, boolean won) {
        showState(state);
        // showState may have just enabled the button; a finished lot takes no more bids.
        btnBid.setEnabled(false);
        if (won) {
            wonLotCount++;
        }
        // The contains check keeps a lot from being listed twice under previous lots.
        if (currentLot != null && !previousLotIds.contains(currentLot.getId())) {
            previousLotIds.add(currentLot.getId());
        }
        setNotice(notice);
        // From here until the flag clears, showLot holds back an incoming lot in queuedLot.
        showingResult = true;
        handler.postDelayed(new LiveSalesRunnable(this, 0), RESULT_NOTICE_MS);
    }

    public void showNotice(String notice) {
        setNotice(notice);
    }

    public int getWonLotCount() {
        return wonLotCount;
    }

    public void onBidSent() {
        reEnableBidding();
    }

    /**
     * Bids the asking price of the lot on sale; a guest is asked to sign in first.
     */
    public void placeBid() {
        // Guests have no user to bid as, so they get a dialog offering to sign in and nothing is
        // sent.
        if (currentUser == null) {
            new android.app.AlertDialog.Builder(liveSalesActivity)
                    .setMessage(R.string.activity_livesales_sign_in_to_bid)
                    .setPositiveButton(R.string.auth_sign_in, new AuthDialogClickListener(liveSalesActivity, 3))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return;
        }
        // Nothing is on sale before the first lot and state arrive.
        if (currentLot == null || currentState == null) {
            return;
        }
        // Disabled first so a second tap cannot send the same bid twice; onBidSent frees it
        // through reEnableBidding.
        btnBid.setEnabled(false);
        handler.postDelayed(new LiveSalesRunnable(this, 2), BID_WAIT_MS);
        // The amount is the asking price at the moment of the tap, in percentage or money as the
        // auction bids.
        BaseApplication.get(liveSalesActivity).getLiveSalesEventBus().post(new LiveSales.BidEvent(currentLot.isGroup(),
                currentLot.getId(), currentState.getAskingPrice(auction.isPercentageBidding())));
    }

    public void reEnableBidding() {
        // Kept disabled while a result is shown; showResult has already turned it off.
        if (currentState != null && !showingResult) {
            btnBid.setEnabled(currentState.isActive() && !isMine(currentState.getHighBid()));
        }
    }

    /**
     * The lot that arrived while the last result was shown comes up now.
     */
    public static void runQueuedTask(LiveSalesBasePresenter presenter) {
        // Cleared before showLot runs, otherwise showLot would just queue the lot again.
        presenter.showingResult = false;
        if (presenter.queuedLot != null) {
            final LotWrapper lot = presenter.queuedLot;
            presenter.queuedLot = null;
            presenter.showLot(lot);
        }
    }

    /**
     * The warning's time is up.
     */
    public static void runDelayedTask(LiveSalesBasePresenter presenter) {
        // While a result is shown, the notice belongs to the result and stays.
        if (!presenter.showingResult) {
            presenter.setNotice(null);
        }
    }

    public void release() {
        // A null token removes every pending task of this handler, so no timed task runs after
        // release.
        handler.removeCallbacksAndMessages(null);
        BaseApplication.get(liveSalesActivity).getLiveSalesEventBus().unregister(this);
    }

    // ---------------------------------------------------------------- what the pages show

    public LotWrapper getCurrentLot() {
        return currentLot;
    }

    /** Newest first, at most the given number. */
    public List<RTBid> getBids(int max) {
        final ArrayList<RTBid> out = new ArrayList<>();
        // With bids a, b, c and max 2 the result is c, b; max 0 or less gives an empty list.
        for (int i = bids.size() - 1; i >= 0 && out.size() < max; i--) {
            out.add(bids.get(i));
        }
        return out;
    }

    public List<AuctionLotSummaryEntry> getWatchedLots() {
        final ArrayList<AuctionLotSummaryEntry> out = new ArrayList<>();
        for (AuctionLotSummaryEntry lot : lots.values()) {
            if (lot.isWatched()) {
                out.add(lot);
            }
        }
        return out;
    }

    public List<AuctionLotSummaryEntry> getLots(boolean previous) {
        final ArrayList<AuctionLotSummaryEntry> out = new ArrayList<>();
        for (AuctionLotSummaryEntry lot : lots.values()) {
            // previous true gives the lots listed as previous; false gives the rest, which are the
            // upcoming lots.
            if (previousLotIds.contains(lot.getId()) == previous) {
                out.add(lot);
            }
        }
        return out;
    }

    public AuctionSummaryEntry getAuction() {
        return auction;
    }

    private void refreshPages() {
        mAdapter.refresh();
        mLotsAdapter.refresh();
    }

    private void setNotice(String notice) {
        lblNotice.setText(notice);
        // Both null and empty notices hide the line, so it never shows as an empty gap.
        lblNotice.setVisibility(notice == null || notice.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private boolean isMine(RTBid bid) {
        // Compares user ids; a guest or a user with no id never owns a bid.
        return bid != null && currentUser != null && currentUser.getId() != null && currentUser.getId().equals(bid.getUserId());
    }
}
