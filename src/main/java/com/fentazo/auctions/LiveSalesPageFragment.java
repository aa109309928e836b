/*
 * Reads the live room's presenter from the host activity once, in onCreateView, and turns the
 * chosen page into plain text lines in a simple ListView. It does not refresh on its own
 * afterwards. The page number decides what is read: the current lot, the bid history or a lot
 * list. Only lot-list pages fill the lots field, which onItemClick uses to map a tapped row back
 * to its lot.
 */
package com.fentazo.auctions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentazo.auctions.adapter.StandardLiveSalesLotsAdapter;
import com.fentazo.auctions.lot_group.entities.LotWrapper;
import com.fentazo.auctions.lot_group.review.LotClickedMessage;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.RTBid;
import com.fentazo.auctions.ui.LiveSalesActivity;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.CurrencyUtils;
import com.fentazo.auctions.util.LiveSalesBasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the live room, built from the room's state when it is created: the current lot's
 * details, its bid history, or a list of lots (watched, upcoming or previous). Tapping a lot posts
 * a LotClickedMessage on the live-sales bus.
 */
public class LiveSalesPageFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String ARG_PAGE = "LiveSalesPageFragment.page";
    private static final String ARG_MEMORY = "LiveSalesPageFragment.memory";

    /**
     * Filled only on lot-list pages. It starts empty, so taps on other pages fall outside it and
     * do nothing.
     */
    private List<AuctionLotSummaryEntry> lots = new ArrayList<>();

    /**
     * memory is read only by the bid-history page, as the argument to getBids.
     */
    public static LiveSalesPageFragment newInstance(int page, int memory) {
        final LiveSalesPageFragment fragment = new LiveSalesPageFragment();
        final Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putInt(ARG_MEMORY, memory);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_live_sales_page, container, false);
        final ListView list = (ListView) view.findViewById(R.id.list);
        final TextView lblEmpty = (TextView) view.findViewById(R.id.lblEmpty);
        // The lines are built once, before the adapter, so this view's list does not change until
        // it is created again.
        final List<String> lines = getLines();
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, lines));
        list.setOnItemClickListener(this);
        // The empty label replaces an empty list, including when no presenter is available.
        lblEmpty.setVisibility(lines.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }

    private List<String> getLines() {
        final List<String> lines = new ArrayList<>();
        // Under any other host, or before the presenter exists, the page shows only the empty
        // label.
        if (!(getActivity() instanceof LiveSalesActivity) || ((LiveSalesActivity) getActivity()).liveSalesPresenter == null) {
            return lines;
        }
        final LiveSalesBasePresenter presenter = ((LiveSalesActivity) getActivity()).liveSalesPresenter;
        final AuctionSummaryEntry auction = presenter.getAuction();
        switch (requireArguments().getInt(ARG_PAGE)) {
            // With no current lot the page stays empty. The description line is added only when
            // the lot has one.
            case StandardLiveSalesLotsAdapter.PAGE_CURRENT_LOT:
                final LotWrapper lot = presenter.getCurrentLot();
                if (lot != null) {
                    lines.add(lot.getLot().getTitle());
                    if (lot.getLot().getTruncatedDescription() != null) {
                        lines.add(lot.getLot().getTruncatedDescription());
                    }
                    lines.add(getString(R.string.activity_livesales_estimate,
                            CurrencyUtils.formatPriceString(lot.getLot().getEstimateLow()),
                            CurrencyUtils.formatPriceString(lot.getLot().getEstimateHigh())));
                }
                break;
            case StandardLiveSalesLotsAdapter.PAGE_BID_HISTORY:
                // Each bid is formatted with the auction's currency, and the amount read depends
                // on whether the auction uses percentage bidding.
                for (RTBid bid : presenter.getBids(requireArguments().getInt(ARG_MEMORY))) {
                    lines.add(getString(R.string.activity_livesales_bid_line,
                            CurrencyUtils.getSimpleCurrencyString(bid.getAmount(auction.isPercentageBidding()), auction), bid.getPaddleNumber()));
                }
                break;
            // Every other page number is treated as a lot list. The watched page reads
            // getWatchedLots; anything else calls getLots, with true only for the previous-lots
            // page.
            default:
                final int page = requireArguments().getInt(ARG_PAGE);
                lots = page == StandardLiveSalesLotsAdapter.PAGE_WATCHED_LOTS ? presenter.getWatchedLots()
                        : presenter.getLots(page == StandardLiveSalesLotsAdapter.PAGE_PREVIOUS_LOTS);
                for (AuctionLotSummaryEntry entry : lots) {
                    // Rows follow lots one to one, so a row index is also an index into lots.
                    lines.add(getString(R.string.activity_livesales_lot_line, entry.getLotNumber(), entry.getTitle()));
                }
        }
        return lines;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows with no lot behind them are ignored, as on the current-lot and bid-history pages,
        // where lots is empty.
        if (position < lots.size()) {
            getBaseApplication().getLiveSalesEventBus().post(new LotClickedMessage(lots.get(position)));
        }
    }

    @Override
    public String getAnalyticsScreenName() {
        return "LiveSalesPage";
    }
}
