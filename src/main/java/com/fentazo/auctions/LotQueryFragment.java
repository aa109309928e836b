/*
 * Keeps one paged list of lots in step with a lot query. load builds the first-page URL from the
 * base URL plus the search, status and start-lot settings, clears the adapter and asks the lot
 * controller for the page; later pages follow as the scroll listener nears the end. Answers arrive
 * as EventBus events and are taken only when their query equals pageLoading, the single URL in
 * flight, so answers for a replaced query or a stopped screen are dropped. A null currentQuery
 * means the list must load on its next start. Taps and visible ranges go out through the listener
 * adapter to the static handlers at the end.
 */
package com.fentazo.auctions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.adapter.LotItemsAdapter;
import com.fentazo.auctions.event.LotQueryErrorEvent;
import com.fentazo.auctions.event.LotQueryResponseEvent;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.StatusField;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.ui.CatalogBaseActivity;
import com.fentazo.auctions.ui.widget.EmptyResultsInfo;
import com.fentazo.auctions.ui.widget.fastscroller.VerticalFastScroller;
import com.fentazo.auctions.ui.widget.smartrecyclerview.SmartPaginationLayoutManager;
import com.fentazo.auctions.util.AuctionLotSummaryEntryListDataHolder;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.EndlessScrollListener;
import com.fentazo.auctions.util.SearchFilterParameters;
import com.fentazo.auctions.util.Utils;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import pagination.SmartPaginationController;

/**
 * A list of lots from one lot query URL: the lots of an auction, or watched, upcoming or past lots.
 * Pages come through LotController.loadLots as the list nears its end; a search text, a status
 * filter and a lot number to start from narrow the query.
 *
 * The flag tells the lists apart: 0 an auction's lots, 101 an auction's lots with timed choice
 * bidding, 100 upcoming and 200 past lots of a watched list.
 */
public class LotQueryFragment extends Fragment implements EndlessScrollListener.LoadMoreDataInterface, SmartPaginationController.Callback {

    /**
     * Argument keys read once in onCreate; they live in the fragment's arguments, so they survive
     * re-creation.
     */
    public static final String ARG_URL = "LotQueryFragment.url";
    public static final String ARG_FLAG = "LotQueryFragment.flag";

    /**
     * Values for flag; here only the two watched values change behaviour, in removeItemIfNeeded.
     */
    public static final int FLAG_AUCTION_LOTS = 0;
    public static final int FLAG_WATCHED_UPCOMING = 100;
    public static final int FLAG_TIMED_CHOICE = 101;
    public static final int FLAG_WATCHED_PAST = 200;

    /**
     * How close to the end of the list the next page is asked for.
     */
    private static final int VISIBLE_THRESHOLD = 5;

    /**
     * Set from the arguments in onCreate; while it is null, load does nothing.
     */
    private String baseUrl;
    private int flag;
    /**
     * Read only in onCreate, so setAuction must come before it for the auction's id and timed
     * setting to reach the parameters.
     */
    private AuctionSummaryEntry auction;
    private EmptyResultsInfo emptyResultsInfo;
    private final SearchFilterParameters parameters = new SearchFilterParameters();
    /**
     * Trimmed search text, or null for none; see setSearchQuery.
     */
    private String searchQuery;
    private StatusField statusFilter;
    /**
     * Lot the query starts at; set by jumpToLot and cleared when search or status changes.
     */
    private String startLotNumber;

    /**
     * URL of the current list's first page; null means nothing has been asked for yet, so onStart
     * loads.
     */
    private String currentQuery;
    /**
     * Next page's URL from the last answer; null stops paging.
     */
    private String nextPageUrl;
    /**
     * URL of the one request in flight, or null; an answer counts only when its query equals this,
     * and onLoadMoreData waits while it is set.
     */
    private String pageLoading;
    /**
     * Lot still to scroll to once a page that holds it arrives.
     */
    private String pendingJumpLotNumber;

    private LotItemsAdapter adapter;
    private SmartPaginationLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private EndlessScrollListener endlessScrollListener;
    private View emptyView;
    /**
     * The parent passed to onCreateView; onStart checks its visibility.
     */
    private ViewGroup container;
    private ProgressBar progress;
    private LotQueryListenerAdapter listenerAdapter;

    public static LotQueryFragment createInstance(String url, int flag) {
        LotQueryFragment fragment = new LotQueryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putInt(ARG_FLAG, flag);
        fragment.setArguments(args);
        return fragment;
    }

    public void setAuction(AuctionSummaryEntry auction) {
        this.auction = auction;
    }

    public void setEmptyResultsInfo(EmptyResultsInfo emptyResultsInfo) {
        this.emptyResultsInfo = emptyResultsInfo;
    }

    public SearchFilterParameters getSearchFilterParameters() {
        return parameters;
    }

    /**
     * True while a search text or a status filter narrows the lots.
     */
    public boolean isFiltered() {
        return searchQuery != null || statusFilter != null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseUrl = getArguments().getString(ARG_URL);
        flag = getArguments().getInt(ARG_FLAG);
        if (auction != null) {
            parameters.setAuctionID(auction.getId());
            parameters.setIsTimedAuction(auction.isTimedAuction());
        }
        parameters.reset();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        View view = inflater.inflate(R.layout.fragment_lot_query, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.lotList);
        emptyView = view.findViewById(R.id.emptyResults);
        progress = (ProgressBar) view.findViewById(R.id.progress);

        listenerAdapter = new LotQueryListenerAdapter(this);
        adapter = LotItemsAdapter.create(getActivity());
        adapter.setOnLotClickListener(listenerAdapter);
        // Two columns in grid view mode, one otherwise; the mode is read only when the view is
        // created.
        layoutManager = new SmartPaginationLayoutManager(getActivity(), parameters.isViewModeGrid() ? 2 : 1, RecyclerView.VERTICAL);
        // No reference is kept; this fragment is its callback for onScrolling and onScrollIdle.
        new SmartPaginationController(layoutManager, this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Feeds the first visible position, the number of laid-out children and the total
                // count to the current endless listener, which calls onLoadMoreData when the list
                // nears its end.
                endlessScrollListener.onScroll(null, layoutManager.findFirstVisibleItemPosition(),
                        rv.getChildCount(), adapter.getItemCount());
            }
        });
        ((VerticalFastScroller) view.findViewById(R.id.fastScroller)).setRecyclerView(recyclerView);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered before load so the answer to the first page is heard.
        EventBus.getDefault().register(this);
        // A list whose container is hidden (the pager shows the lots instead) asks for nothing.
        if (currentQuery == null && (container == null || container.getVisibility() == View.VISIBLE)) {
            load();
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        // An answer that comes while stopped is not heard, so the page is asked for again on return.
        if (pageLoading != null && pageLoading.equals(currentQuery)) {
            currentQuery = null;
        }
        // A next page in flight is dropped too, so after a restart onLoadMoreData can ask for
        // nextPageUrl again.
        pageLoading = null;
        super.onStop();
    }

    /**
     * Asks again for the first page of the current query.
     */
    public void refresh() {
        // Search, status and start lot are kept; only the adapter is cleared and the first page is
        // asked for again.
        load();
    }

    public void setSearchQuery(String query) {
        // Blank text means no search: "  gold " becomes "gold", "   " becomes null.
        searchQuery = query == null || query.trim().isEmpty() ? null : query.trim();
        // A new search starts from the first lot.
        startLotNumber = null;
        load();
    }

    /**
     * Shows only lots in the given status; null shows all.
     */
    public void setStatusFilter(StatusField status) {
        statusFilter = status;
        startLotNumber = null;
        load();
    }

    /**
     * Scrolls to the lot with the number; when it is not loaded yet, the list is loaded again
     * starting at that lot.
     */
    public void jumpToLot(String lotNumber) {
        // A lot that is already loaded needs no new request.
        if (scrollToLot(lotNumber)) {
            return;
        }
        // Kept after the jump, so refresh also starts at this lot until the search or status
        // changes.
        startLotNumber = lotNumber;
        pendingJumpLotNumber = lotNumber;
        load();
    }

    private boolean scrollToLot(String lotNumber) {
        // Compares the text form of each loaded lot number; the first match is scrolled to the
        // top.
        ArrayList<AuctionLotSummaryEntry> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            if (Utils.equals(String.valueOf(items.get(i).getLotNumber()), lotNumber)) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return true;
            }
        }
        return false;
    }

    private String buildQuery() {
        // Each setting is added only when it is set; with none, the query is built from the base
        // URL alone.
        AuctionsApiUrlParamBuilder builder = new AuctionsApiUrlParamBuilder(baseUrl);
        if (searchQuery != null) {
            builder.setSearchQuery(searchQuery);
        }
        if (statusFilter != null) {
            builder.setStatus(statusFilter);
        }
        if (startLotNumber != null) {
            builder.goToLot(startLotNumber);
        }
        return builder.build();
    }

    private void load() {
        // Before onCreate or onCreateView there is nothing to fill; onStart loads later because
        // currentQuery stays null.
        if (adapter == null || baseUrl == null) {
            return;
        }
        // Replacing pageLoading below means any answer still coming for the old query fails the
        // match and is dropped.
        currentQuery = buildQuery();
        nextPageUrl = null;
        adapter.clear();
        // A new listener for each query, tied to the fresh list.
        endlessScrollListener = new EndlessScrollListener(this, VISIBLE_THRESHOLD);
        emptyView.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        pageLoading = currentQuery;
        // The first page is asked for with true, later pages with false.
        BaseApplication.getAppInstance().getLotController().loadLots(currentQuery, true);
    }

    @Override
    public void onLoadMoreData() {
        // One request at a time, and none once the last page has come.
        if (nextPageUrl != null && pageLoading == null) {
            pageLoading = nextPageUrl;
            BaseApplication.getAppInstance().getLotController().loadLots(nextPageUrl, false);
        }
    }

    public void onEventMainThread(LotQueryResponseEvent event) {
        // Drops answers for a replaced or stopped query.
        if (pageLoading == null || !pageLoading.equals(event.query)) {
            return;
        }
        pageLoading = null;
        progress.setVisibility(View.GONE);
        ArrayList<AuctionLotSummaryEntry> lots = new ArrayList<>();
        // event.lots is taken as holding AuctionLotSummaryEntry items; each element is cast.
        for (Object lot : event.lots) {
            lots.add((AuctionLotSummaryEntry) lot);
        }
        adapter.addItems(lots);
        // A missing query info ends paging, just like a missing next-page URL.
        nextPageUrl = event.queryInfo != null ? event.queryInfo.getNextPageURL() : null;
        // The jump stays pending until a loaded page holds the lot.
        if (pendingJumpLotNumber != null && scrollToLot(pendingJumpLotNumber)) {
            pendingJumpLotNumber = null;
        }
        // Empty only when the whole list, not just this page, has no lots.
        showEmptyResults(adapter.getItemCount() == 0, null);
    }

    /**
     * The list's own star (un)watched one of its lots: the lots are read again, so the star shows
     * the server's state and a watched list drops a lot no longer watched.
     */
    public void onEventMainThread(com.fentazo.auctions.event.WatchItemSuccessEvent event) {
        // The identity check ties the event to the very entry at that position in this list; an
        // event for another list's lot is ignored.
        if (adapter != null && event.position >= 0 && event.position < adapter.getItemCount() && adapter.getItem(event.position) == event.lotSummary) {
            refresh();
        }
    }

    public void onEventMainThread(LotQueryErrorEvent event) {
        if (pageLoading == null || !pageLoading.equals(event.query)) {
            return;
        }
        pageLoading = null;
        progress.setVisibility(View.GONE);
        // A failed later page keeps the loaded lots and shows no message; nextPageUrl is kept, so
        // further scrolling asks for that page again.
        if (adapter.getItemCount() == 0) {
            showEmptyResults(true, getString(R.string.lots_load_error));
        }
    }

    private void showEmptyResults(boolean empty, String error) {
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (!empty) {
            return;
        }
        // Default wording when the host gave none.
        EmptyResultsInfo info = emptyResultsInfo != null ? emptyResultsInfo
                : new EmptyResultsInfo(R.string.empty_zero_lots, R.string.empty_zero_lots_more);
        ((TextView) emptyView.findViewById(R.id.lblEmptyTitle)).setText(error != null ? error : getString(info.titleResId));
        ((TextView) emptyView.findViewById(R.id.lblEmptyMessage)).setText(info.messageResId);
        // An error replaces only the title; the message and icon still come from the info, and an
        // icon id of 0 hides the icon.
        ImageView icon = (ImageView) emptyView.findViewById(R.id.imgEmptyIcon);
        icon.setVisibility(info.iconResId != 0 ? View.VISIBLE : View.GONE);
        if (info.iconResId != 0) {
            icon.setImageResource(info.iconResId);
        }
    }

    public void updateItem(int position, AuctionLotSummaryEntry lot) {
        // Positions outside the loaded list are ignored.
        if (adapter != null && position >= 0 && position < adapter.getItemCount()) {
            adapter.setItem(position, lot);
        }
    }

    /**
     * A watched list drops a lot that is no longer watched.
     */
    public void removeItemIfNeeded(int position) {
        // Only the watched lists (100 and 200) drop lots, and only when the entry at that position
        // is no longer watched; out-of-range positions are ignored.
        if (adapter != null && (flag == FLAG_WATCHED_UPCOMING || flag == FLAG_WATCHED_PAST)
                && position >= 0 && position < adapter.getItemCount() && !adapter.getItem(position).isWatched()) {
            adapter.removeItem(position);
        }
    }

    @Override
    public void onScrolling() {
    }

    @Override
    public void onScrollIdle(int firstVisiblePosition) {
        // Passes the range from the first to the last visible position, with the total count of
        // loaded lots.
        listenerAdapter.onLotRangeChanged(firstVisiblePosition, layoutManager.findLastVisibleItemPosition(), adapter.getItemCount());
    }

    /**
     * A tapped lot: the loaded lots are handed on so the lot's page can page through them.
     */
    public static void handleLotSelected(LotQueryFragment fragment, int position, AuctionLotSummaryEntry item) {
        // All loaded lots are stored, not only the tapped one.
        AuctionLotSummaryEntryListDataHolder.setData(fragment.adapter.getItems());
        if (fragment.getActivity() instanceof CatalogBaseActivity) {
            ((CatalogBaseActivity) fragment.getActivity()).onLotSelected(position, item);
        }
        // The lot opens on its own screen (area 04), which hands the lot back to the activity.
        fragment.requireActivity().startActivityForResult(new android.content.Intent(fragment.getActivity(), com.fentazo.auctions.ui.ItemReviewSinglePaneActivity.class)
                .putExtra(com.fentazo.auctions.ui.ItemReviewBaseActivity.ARG_ITEM_TYPE, com.fentazo.auctions.ui.ItemReviewBaseActivity.ARG_ITEM_TYPE_LOT)
                .putExtra(LotItemReviewFragment.ARG_LOT_ENTRY, item)
                .putExtra(LotItemReviewFragment.ARG_LOT_POSITION, position), 1222);
    }

    /**
     * The lots on screen changed: the catalog screen shows which.
     */
    public static void handleLotRangeChanged(LotQueryFragment fragment, int first, int last, int count) {
        // A negative first position is skipped, and only a CatalogBaseActivity host shows the
        // range.
        if (fragment.getActivity() instanceof CatalogBaseActivity && first >= 0) {
            ((CatalogBaseActivity) fragment.getActivity()).updateLotsOverlay(first, last, count);
        }
    }
}
