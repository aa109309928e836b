/*
 * Lets the user pick a bid amount and submit it. setLot registers a PlaceBidListLoader in the
 * activity's LoaderViewModel; its results reach deliverResult, which fills both the raw steps list
 * and the formatted spinner. A click on placeBid queues a SubmitBidJob in the background. The
 * outcome comes back as EventBus events while the view is attached, and bidPending ties those
 * events to this view's own submission. setMode must be called before setLot, because setLot reads
 * mode for the loader key and the proxy flag.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.content.Loader;

import com.fentazo.auctions.event.BidSubmitErrorEvent;
import com.fentazo.auctions.event.BidSubmitResponseEvent;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.err.ServerException;
import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;
import com.fentazo.auctions.svc.node.CurrencyValue;
import com.fentazo.auctions.ui.GroupDetailsActivity;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.CurrencyUtils;
import com.fentazo.auctions.util.PlaceBidListLoader;

import java.util.ArrayList;
import java.util.List;

import app.job.SubmitBidJob;
import de.greenrobot.event.EventBus;
import loader.LoadCallback;
import loader.LoaderInfo;
import loader.LoaderObserver;
import loader.LoaderViewModel;

/**
 * Places a bid on a lot: the amounts offered are the lot's next bid steps, loaded by a
 * PlaceBidListLoader run through the screen's LoaderViewModel; the server's answer (or its
 * refusal) shows under the button. In PROXY_BID mode the amounts may be lower, and group bidding
 * is not offered.
 */
public class AbsenteeBidView extends LinearLayout implements LoadCallback<List<String>>, View.OnClickListener {

    /**
     * The ordinal of the mode is used as the loader key in setLot, so reordering these constants
     * changes which slot each mode uses.
     */
    public enum Mode {
        ABSENTEE_BID, PREMIUM_ABSENTEE_BID, PROXY_BID
    }

    private Mode mode = Mode.ABSENTEE_BID;
    private AuctionLotDetailEntry lot;
    /**
     * Set when a bid is sent and cleared by the first response or error event. Any such event that
     * arrives while it is set is taken as this view's answer; events that arrive while it is clear
     * are ignored.
     */
    private boolean bidPending;

    private final TextView header;
    private final Spinner amounts;
    private final Button placeBid;
    private final Button groupBid;
    private final TextView message;

    /**
     * The amounts offered, as sent to the server; the spinner shows them formatted.
     */
    private final List<String> steps = new ArrayList<>();

    public AbsenteeBidView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The inflated layout must provide all five ids looked up below.
        inflate(context, R.layout.view_absentee_bid, this);
        header = findViewById(R.id.lblBidHeader);
        amounts = findViewById(R.id.spnBidAmount);
        placeBid = findViewById(R.id.btnPlaceBid);
        groupBid = findViewById(R.id.btnGroupBid);
        message = findViewById(R.id.lblBidMessage);
        placeBid.setOnClickListener(this);
        groupBid.setOnClickListener(this);
    }

    public Mode getMode() {
        return mode;
    }

    /**
     * Changing the mode does not reload the steps; a later setLot call is needed for that.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
        header.setText(mode == Mode.PROXY_BID ? R.string.proxy_bid_header : R.string.absentee_bid_header);
    }

    public void hideGroupBidding() {
        groupBid.setVisibility(GONE);
    }

    /**
     * Returns the live list, which deliverResult clears and refills on every load.
     */
    public List<String> getBidSteps() {
        return steps;
    }

    /**
     * Shows the lot and loads its bid steps; the loader lives as long as the screen.
     */
    @SuppressWarnings("unchecked")
    public void setLot(FragmentActivity owner, AuctionLotDetailEntry lot) {
        this.lot = lot;
        final LoaderViewModel model = new ViewModelProvider(owner, LoaderViewModel.FACTORY).get(LoaderViewModel.class);
        // For example, PROXY_BID gives key 2. Views in different modes on one screen keep separate
        // loaders, but a second view in the same mode takes over the slot.
        final int key = mode.ordinal();
        final LoaderInfo<List<String>> previous = (LoaderInfo<List<String>>) model.loaders.get(key);
        if (previous != null) {
            // The earlier loader for this mode is destroyed before the new one takes its place in
            // the model's map.
            previous.destroyLoader(true);
        }
        // A live lot starts from the user's absentee bid, others from the high bid.
        final String absenteeBid = lot.getBidEntry() != null ? lot.getBidEntry().getMaxBid(false) : null;
        final String highBid = lot.getTimedAuctionBid() != null ? lot.getTimedAuctionBid().getAmount(false) : null;
        final PlaceBidListLoader loader = new PlaceBidListLoader(getContext(), BaseApplication.getAppInstance().getUserController(),
                lot, absenteeBid, highBid, mode == Mode.PROXY_BID, false);
        // The loader gets an empty argument bundle; all of its inputs are passed to its
        // constructor instead.
        final LoaderInfo<List<String>> info = new LoaderInfo<>(new Bundle(), loader, null);
        model.loaders.put(key, info);
        final LoaderObserver<List<String>> observer = new LoaderObserver<>(loader, this);
        info.owner = owner;
        info.observer = observer;
        // Results then reach deliverResult and onLoaderReset through the LoaderObserver.
        info.observe(owner, observer);
    }

    @Override
    public void deliverResult(Loader loader, List<String> data) {
        // Clearing first means null data leaves no steps, an empty spinner and a disabled button.
        steps.clear();
        final List<String> shown = new ArrayList<>();
        if (data != null) {
            steps.addAll(data);
            for (String step : data) {
                // Index i of the spinner shows steps[i] formatted in the lot's currency, so the
                // spinner position maps directly onto steps.
                shown.add(CurrencyUtils.formatPriceString(new CurrencyValue(step, lot.getCurrencyCode())));
            }
        }
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, shown);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        amounts.setAdapter(adapter);
        placeBid.setEnabled(!steps.isEmpty());
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // placeBid is not disabled here; onClick's empty check is what blocks a bid after a reset.
        steps.clear();
        amounts.setAdapter(null);
    }

    @Override
    public void onClick(View v) {
        if (v == placeBid && !steps.isEmpty()) {
            // When nothing is selected, getSelectedItemPosition returns -1, and Math.max turns
            // that into 0, the first step.
            final String amount = steps.get(Math.max(0, amounts.getSelectedItemPosition()));
            bidPending = true;
            message.setText(R.string.bid_sending);
            BaseApplication.getAppInstance().getJobManager().addJobInBackground(new SubmitBidJob(lot, amount));
        } else if (v == groupBid && lot != null) {
            getContext().startActivity(new Intent(getContext(), GroupDetailsActivity.class)
                    .putExtra(GroupDetailsActivity.ARG_LOT, lot));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // greenrobot EventBus throws if the same subscriber registers twice, so a repeat attach is
        // guarded against.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // While the view is detached no events arrive. An answer that comes in then is lost, and
        // bidPending stays set.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * EventBus calls onEventMainThread methods on the main thread, so the views can be touched
     * directly.
     */
    public void onEventMainThread(BidSubmitResponseEvent event) {
        // A response without a bid is ignored and leaves the view still waiting.
        if (!bidPending || event.bid == null) {
            return;
        }
        bidPending = false;
        message.setText(getContext().getString(R.string.bid_placed,
                CurrencyUtils.formatPriceString(new CurrencyValue(event.bid.getMaxBid(false), lot.getCurrencyCode()))));
    }

    public void onEventMainThread(BidSubmitErrorEvent event) {
        if (!bidPending) {
            return;
        }
        bidPending = false;
        final Throwable error = event.getError();
        // Shows the server's own message when the failure is a ServerException that carries one;
        // any other failure shows the generic bid_failed text.
        message.setText(error instanceof ServerException && ((ServerException) error).getErrorMessage() != null
                ? ((ServerException) error).getErrorMessage().message : getContext().getString(R.string.bid_failed));
    }

    public TextView getMessageView() {
        return message;
    }
}
