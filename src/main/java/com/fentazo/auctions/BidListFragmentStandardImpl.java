/*
 * Lists the lots of one auction that the user bid on. The query URL is built once in onCreate from
 * the auction and the mode argument. Each onStart registers on the EventBus and asks the lot
 * controller to load that query, and the matching response refills the shared lots list, with each
 * lot carrying the user's bid. The adapter, item clicks and watch toggles all work on that same
 * list. Opening a lot or placing a bid is handed to the presenter of the hosting
 * UserAuctionBidsActivity.
 */
package com.fentazo.auctions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentazo.auctions.adapter.BidLotsAdapter;
import com.fentazo.auctions.adapter.BidLotsCallbacks;
import com.fentazo.auctions.event.LotQueryResponseEvent;
import com.fentazo.auctions.event.WatchItemSuccessEvent;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.GroupEntry;
import com.fentazo.auctions.ui.UserAuctionBidsActivity;
import com.fentazo.auctions.util.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import app.controller.UserController;
import de.greenrobot.event.EventBus;

/**
 * The lots of one auction the user bid on, filtered by the mode argument: 0 all, 1 won, 2 lost.
 * A lot opens through the screen's presenter.
 */
public class BidListFragmentStandardImpl extends BidListFragment implements AdapterView.OnItemClickListener, BidLotsCallbacks {

    /**
     * These values match the mode argument read in onCreate.
     */
    public static final int MODE_ALL = 0;
    public static final int MODE_WON = 1;
    public static final int MODE_LOST = 2;

    private final List<AuctionLotSummaryEntry> lots = new ArrayList<>();
    private BidLotsAdapter adapter;
    private String query;
    private String auctionId;
    private TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A passed auction entry is preferred; without one, the ID comes from the key_auction_id
        // string.
        final AuctionSummaryEntry auction = getArguments().getParcelable("auction");
        auctionId = auction != null ? auction.getId() : getArguments().getString("key_auction_id");
        final AuctionsApiUrlParamBuilder builder = new AuctionsApiUrlParamBuilder(AuctionsApiURLs.getAuctionLotsUrl(auctionId));
        // A missing mode argument reads as 0 and falls to the default, as does any unknown value,
        // so both list every lot.
        switch (getArguments().getInt("mode")) {
            case MODE_WON:
                builder.setWonOnly();
                break;
            case MODE_LOST:
                builder.setLostOnly();
                break;
            default:
                builder.setAllLots();
                break;
        }
        // The built URL also serves as the key that identifies this fragment's responses.
        query = builder.build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_bid_list, container, false);
        adapter = BidLotsAdapter.createInstance(R.layout.view_section_header, requireContext(), lots, new ArrayList<GroupEntry>(), this);
        final ListView list = view.findViewById(R.id.lotList);
        emptyView = view.findViewById(R.id.lblEmpty);
        list.setEmptyView(emptyView);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment registers before asking for the load, so a quick response is not missed.
        // The load runs again every time the fragment becomes visible.
        EventBus.getDefault().register(this);
        BaseApplication.getAppInstance().getLotController().loadLots(query, true);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(LotQueryResponseEvent event) {
        // Responses for other fragments' queries arrive on the same bus and are ignored here, as
        // are responses with no lot list.
        if (!query.equals(event.query) || event.lots == null) {
            return;
        }
        lots.clear();
        for (Object item : event.lots) {
            final AuctionLotSummaryEntry lot = (AuctionLotSummaryEntry) item;
            // The user's bid is attached to each lot, so the list can show bid status for it.
            lot.setBidEntry(UserController.findBidV2(lot));
            lots.add(lot);
        }
        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(WatchItemSuccessEvent event) {
        // The watch star shows the state from the lot's next load.
        BaseApplication.getAppInstance().getLotController().loadLots(query, true);
    }

    public List<AuctionLotSummaryEntry> getLots() {
        return lots;
    }

    @Override
    public void showLotEntry(int position, AuctionLotSummaryEntry lotEntry) {
        // Positions outside the current list are ignored, for example after a reload has shrunk
        // it.
        if (position >= 0 && position < lots.size()) {
            // The fresh entry takes over the bid entry already attached to the old one before it
            // replaces it.
            lotEntry.setBidEntry(lots.get(position).getBidEntry());
            lots.set(position, lotEntry);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        ((UserAuctionBidsActivity) requireActivity()).presenter.onBidListItemClick(position, lots.get(position), lots);
    }

    @Override
    public void onPlaceBidClick(int position, AuctionLotSummaryEntry lot) {
        ((UserAuctionBidsActivity) requireActivity()).presenter.onBidListItemClick(position, lot);
    }

    @Override
    public void onWatchLotClick(int position, AuctionLotSummaryEntry lot) {
        // Toggles the watch state: a watched lot is unwatched, any other lot is watched. The
        // result comes back as a WatchItemSuccessEvent, which triggers a reload.
        if (lot.isWatched()) {
            BaseApplication.getAppInstance().getLotController().unwatchItem(position, lot);
        } else {
            BaseApplication.getAppInstance().getLotController().watchItem(position, lot);
        }
    }

    @Override
    public String getAnalyticsScreenName() {
        return "BidList";
    }
}
