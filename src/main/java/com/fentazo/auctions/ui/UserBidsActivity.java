/*
 * Lists the auctions the user has bid in. onCreate queues two background GetAuctionsJob requests,
 * one for upcoming and one for past auctions, both with HasBids.ALWAYS, and onEventMainThread
 * merges each response into the shared adapter. The two responses may arrive in either order, so
 * the merge puts upcoming entries ahead of whatever is already shown. Tapping a row opens
 * UserAuctionBidsActivity for that auction.
 */
package com.fentazo.auctions.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fentazo.auctions.adapter.BidsAuctionAdapter;
import com.fentazo.auctions.event.GetAuctionsResponseEvent;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.job.auction.GetAuctionsJob;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.MenuDrawerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The auctions, upcoming and past, in which the user bid; a row opens the user's bids there.
 */
public class UserBidsActivity extends MenuDrawerActivity implements AdapterView.OnItemClickListener {

    public BidsAuctionAdapter adapter;
    /**
     * Kept so that a response can be matched to one of these two requests by the prefix of its
     * query.
     */
    private String upcomingUrl;
    private String pastUrl;

    @Override
    public int getContentView() {
        return R.layout.activity_user_bids;
    }

    @Override
    public MenuDrawerOption getSelectedMenuDrawerOption() {
        return MenuDrawerOption.MY_BIDS;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.menudrawer_my_bids);
        adapter = BidsAuctionAdapter.createInstance(this);
        final ListView list = findViewById(R.id.auctionList);
        list.setEmptyView(findViewById(R.id.lblEmpty));
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        upcomingUrl = AuctionsApiURLs.getUpcomingAuctionsURL();
        pastUrl = AuctionsApiURLs.getPastAuctionsURL();
        BaseApplication.getAppInstance().getJobManager().addJobInBackground(new GetAuctionsJob(upcomingUrl, GetAuctionsJob.HasBids.ALWAYS));
        BaseApplication.getAppInstance().getJobManager().addJobInBackground(new GetAuctionsJob(pastUrl, GetAuctionsJob.HasBids.ALWAYS));
    }

    public void onEventMainThread(GetAuctionsResponseEvent event) {
        // The prefix test also matches a query that adds parameters after either URL.
        if (event.query == null || !(event.query.startsWith(upcomingUrl) || event.query.startsWith(pastUrl))) {
            return;
        }
        final List<AuctionSummaryEntry> auctions = new ArrayList<>();
        for (Object auction : event.auctions) {
            auctions.add((AuctionSummaryEntry) auction);
        }
        // Upcoming auctions come first.
        if (event.query.startsWith(upcomingUrl)) {
            // Copied before clear() so the shown rows survive it: with past [P1, P2] shown and
            // upcoming [U1] arriving, auctions becomes [U1, P1, P2] and replaces the list.
            final ArrayList<AuctionSummaryEntry> shown = new ArrayList<>(adapter.getItems());
            adapter.clear();
            auctions.addAll(shown);
        }
        // A past response is simply appended, e.g. [U1] shown plus [P1] gives [U1, P1].
        adapter.addItems(auctions);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(this, UserAuctionBidsActivity.class)
                .putExtra(UserAuctionBidsActivity.ARG_AUCTION, (AuctionSummaryEntry) adapter.getItem(position)));
    }
}
