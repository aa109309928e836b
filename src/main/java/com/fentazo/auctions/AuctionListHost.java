/*
 * Shows one of three auction lists in a ListView, each with its own adapter and first-page URL,
 * chosen by mode and rebuilt by setupAdapter. Pages are fetched by GetAuctionsJob in the
 * background and come back as EventBus events on the main thread. pageLoading holds the URL
 * currently in flight so that only its answer is applied, and the nextPageUrl from each answer
 * drives endless scrolling. onStart relies on the adapter that onCreateView builds.
 */
package com.fentazo.auctions;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentazo.auctions.adapter.AuctionsBaseAdapter;
import com.fentazo.auctions.adapter.CalendarAdapter;
import com.fentazo.auctions.adapter.ClassicAuctionsAdapter;
import com.fentazo.auctions.adapter.PastAuctionsAdapter;
import com.fentazo.auctions.event.GetAuctionsErrorEvent;
import com.fentazo.auctions.event.GetAuctionsResponseEvent;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.job.auction.GetAuctionsJob;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.ui.AuctionLotsActivity;
import com.fentazo.auctions.ui.CatalogBaseActivity;
import com.fentazo.auctions.ui.widget.bottombar.CustomBottomNavigationBar;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.EndlessScrollListener;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * The standard auctions list of the home screen: upcoming auctions, past auctions or the auction
 * calendar, switched by the bottom bar. Tapping an auction opens it.
 */
public class AuctionListHost extends AuctionQueryFragment implements CustomBottomNavigationBar.ItemClickListener, EndlessScrollListener.LoadMoreDataInterface {

    /**
     * The modes match the bottom bar's button positions, because a tapped position is stored
     * directly as the mode.
     */
    public static final int MODE_UPCOMING = 0;
    public static final int MODE_PAST = 1;
    public static final int MODE_CALENDAR = 2;

    /**
     * Actions the rows offer besides opening an auction.
     */
    public static final class AuctionActions {
        private final AuctionListHost host;

        AuctionActions(AuctionListHost host) {
            this.host = host;
        }

        /**
         * Opens the auction to bid live in it.
         */
        public void joinLiveAuction(AuctionSummaryEntry auction) {
            host.openAuction(auction, true);
        }
    }

    public final AuctionActions auctionActions = new AuctionActions(this);

    /**
     * Holds one of the MODE_ values; any other value falls into setupAdapter's default branch and
     * shows upcoming auctions.
     */
    private int mode;
    private String queryUrl;
    /**
     * The URL of the request whose answer is awaited, or null when there is none; answers for any
     * other URL are ignored.
     */
    private String pageLoading;
    /**
     * The next page's URL from the latest answer; it is null before the first answer, after
     * loadItems, and on the last page.
     */
    private String nextPageUrl;
    private AuctionsBaseAdapter adapter;
    private ListView list;
    private TextView lblEmpty;
    private ProgressBar progress;
    private CustomBottomNavigationBar bottomBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = getArguments() != null ? getArguments().getInt(ARG_MODE) : MODE_UPCOMING;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auction_list, container, false);
        list = (ListView) view.findViewById(R.id.auctionList);
        lblEmpty = (TextView) view.findViewById(R.id.lblEmpty);
        lblEmpty.setOnClickListener(this);
        progress = (ProgressBar) view.findViewById(R.id.progress);
        list.setOnItemClickListener(this);
        bottomBar = (CustomBottomNavigationBar) view.findViewById(R.id.bottomBar);
        bottomBar.setItemClickListener(this);
        // setupAdapter uses list, so it has to run after the views have been found.
        setupAdapter();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // Loads only when nothing is shown and nothing is pending, so returning from another
        // screen keeps the rows already loaded.
        if (adapter.getCount() == 0 && pageLoading == null) {
            loadItems();
        }
    }

    @Override
    public void onStop() {
        // Answers that arrive while unregistered are lost, so pageLoading is cleared as well;
        // otherwise onStart and onLoadMoreData would wait forever for an answer that never comes.
        EventBus.getDefault().unregister(this);
        pageLoading = null;
        super.onStop();
    }

    /**
     * The list, adapter and query of the current mode.
     */
    private void setupAdapter() {
        switch (mode) {
            case MODE_PAST:
                adapter = PastAuctionsAdapter.create(getActivity());
                queryUrl = AuctionsApiURLs.getPastAuctionsURL();
                break;
            case MODE_CALENDAR:
                adapter = CalendarAdapter.createInstance(getActivity());
                queryUrl = AuctionsApiURLs.getCalendarURL();
                break;
            default:
                ClassicAuctionsAdapter classicAdapter = ClassicAuctionsAdapter.createPrimary(getActivity());
                // Only the upcoming adapter is given this fragment as its listener.
                classicAdapter.listener = this;
                adapter = classicAdapter;
                queryUrl = AuctionsApiURLs.getUpcomingAuctionsURL();
        }
        list.setAdapter(adapter);
        // Every new adapter gets a new scroll listener, which is handed this fragment as its
        // LoadMoreDataInterface.
        list.setOnScrollListener(new EndlessScrollListener(this, 3));
    }

    /**
     * Switches to the mode of the bottom bar's tab, unless it is shown already.
     */
    @Override
    public void onBottomNavigationItemClick(int buttonPosition, int buttonId) {
        // Tapping the tab that is already shown does nothing, so its list is not reloaded.
        if (buttonPosition == mode && adapter != null) {
            return;
        }
        mode = buttonPosition;
        // The mode is written back to the arguments so that a recreated fragment reads the same
        // mode in onCreate.
        getArguments().putInt(ARG_MODE, mode);
        setupAdapter();
        loadItems();
    }

    @Override
    public String getAnalyticsScreenName() {
        return "Auctions";
    }

    @Override
    public void loadItems() {
        // Starts again from the first page by resetting the rows, the next page and the empty
        // message before the request goes out.
        adapter.clear();
        nextPageUrl = null;
        lblEmpty.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        // Replacing pageLoading supersedes any request still pending, and the event handlers then
        // drop that request's answer.
        pageLoading = queryUrl;
        BaseApplication.getAppInstance().getJobManager().addJobInBackground(new GetAuctionsJob(queryUrl));
    }

    @Override
    public void onLoadMoreData() {
        // Nothing is requested on the last page or while any page is in flight; for example, after
        // an answer with no next-page URL, scrolling to the end asks for nothing.
        if (nextPageUrl != null && pageLoading == null) {
            pageLoading = nextPageUrl;
            BaseApplication.getAppInstance().getJobManager().addJobInBackground(new GetAuctionsJob(nextPageUrl));
        }
    }

    @Override
    public ArrayList getItems() {
        return adapter.getItems();
    }

    @Override
    public void refresh() {
        loadItems();
    }

    public void onEventMainThread(GetAuctionsResponseEvent event) {
        // Drops answers for a superseded request. For example, switching from upcoming to past
        // while upcoming is loading sets pageLoading to the past URL, so the upcoming answer no
        // longer matches.
        if (pageLoading == null || !pageLoading.equals(event.query)) {
            return;
        }
        pageLoading = null;
        progress.setVisibility(View.GONE);
        adapter.addItems(event.auctions);
        // Without queryInfo the list is treated as complete, and scrolling asks for no more pages.
        nextPageUrl = event.queryInfo != null ? event.queryInfo.getNextPageURL() : null;
        // The empty message appears only when no page has added any rows.
        if (adapter.getCount() == 0) {
            lblEmpty.setText(R.string.empty_zero_auctions);
            lblEmpty.setVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(GetAuctionsErrorEvent event) {
        if (pageLoading == null || !pageLoading.equals(event.query)) {
            return;
        }
        pageLoading = null;
        progress.setVisibility(View.GONE);
        // A failed later page leaves the rows already shown untouched, and nextPageUrl still holds
        // that page's URL, so scrolling again retries it.
        if (adapter.getCount() == 0) {
            lblEmpty.setText(R.string.auctions_load_error);
            lblEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openAuction((AuctionSummaryEntry) adapter.getItem(position), false);
    }

    /**
     * The empty-list message: tapping it tries again.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lblEmpty) {
            loadItems();
        }
    }

    private void openAuction(AuctionSummaryEntry auction, boolean joinLive) {
        Intent intent = new Intent(getActivity(), AuctionLotsActivity.class);
        intent.putExtra(CatalogBaseActivity.ARG_AUCTION, auction);
        // Past lots are shown only when the auction was opened from the past list.
        intent.putExtra(CatalogBaseActivity.ARG_SHOW_PAST_LOTS, mode == MODE_PAST);
        // This is true only when the auction is opened through AuctionActions.joinLiveAuction.
        intent.putExtra(AuctionLotsActivity.ARG_JOIN_LIVE, joinLive);
        startActivity(intent);
    }
}
