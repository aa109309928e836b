/*
 * Fetches a list of auctions, by default from the upcoming-auctions URL, with an optional
 * is_registered or has_bids filter. It posts a GetAuctionsResponseEvent holding the entries, the
 * query info and the unfiltered URL. A thrown failure posts GetAuctionsErrorEvent and is not
 * retried.
 */
package com.fentazo.auctions.svc.job.auction;

import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.event.GetAuctionsErrorEvent;
import com.fentazo.auctions.event.GetAuctionsResponseEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.UpcomingAuctionsResponse;
import com.fentazo.auctions.util.BaseApplication;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class GetAuctionsJob extends BaseJob {
    transient AuctionsApiServiceAdapter apiService;

    public enum IsRegistered {
        ALWAYS,
        SOMETIMES,
        NEVER;

        @Override
        public String toString() {
            // Lower-cased names are the query values, e.g. SOMETIMES becomes "sometimes" in
            // is_registered=sometimes.
            return name().toLowerCase();
        }
    }

    public enum HasBids {
        ALWAYS;

        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }

    /**
     * Each constructor sets at most one of these two filters; a null filter adds no parameter.
     */
    private IsRegistered mIsRegistered = null;
    private HasBids hasBids = null;
    private String mUrl;

    public GetAuctionsJob(String url, IsRegistered isRegistered) {
        super(AutomationHelpers.createGroupedParams(1000, "query-bid_auctions"));
        apiService = BaseApplication.getAppInstance().getApiService();
        mUrl = url;
        mIsRegistered = isRegistered;
    }

    public GetAuctionsJob(String url, HasBids hasBids) {
        super(AutomationHelpers.createGroupedParams(1000, "query-bid_auctions"));
        apiService = BaseApplication.getAppInstance().getApiService();
        this.mUrl = url;
        this.hasBids = hasBids;
    }

    public GetAuctionsJob(String url) {
        super(AutomationHelpers.createGroupedParams(1000, "query-bid_auctions"));
        apiService = BaseApplication.getAppInstance().getApiService();
        mUrl = url;
    }

    public GetAuctionsJob() {
        super(AutomationHelpers.createGroupedParams(1000, "query-bid_auctions"));
        apiService = BaseApplication.getAppInstance().getApiService();
        mUrl = AuctionsApiURLs.getUpcomingAuctionsURL();
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        UpcomingAuctionsResponse resultPage = null;
        // The filtered URL is built in a local variable, so mUrl keeps its base value and a
        // repeated run does not stack parameters.
        String url = mUrl;
        ArrayList<AuctionSummaryEntry> auctions = new ArrayList<AuctionSummaryEntry>();
        if (mIsRegistered != null) {
            url = new AuctionsApiUrlParamBuilder(mUrl).
                    addParameter("is_registered", mIsRegistered.toString())
                    .build();
        }
        if (hasBids != null) {
            // This build also starts from mUrl, so if both filters were set, has_bids would
            // replace is_registered rather than add to it.
            url = new AuctionsApiUrlParamBuilder(mUrl).
                    addParameter("has_bids", hasBids.toString())
                    .build();
        }

        resultPage = apiService.getAuctions(url, true);

        // A null result_page yields an empty list in the event rather than null.
        if (resultPage.result_page != null) {
            auctions.addAll(resultPage.result_page);
        }

        // mUrl is passed instead of the filtered URL, so receivers match responses by the base
        // address.
        GetAuctionsResponseEvent event = new GetAuctionsResponseEvent(auctions,resultPage.query_info, mUrl);
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable e) {
        // The error also carries the base mUrl, letting listeners pair it with the query that
        // failed.
        GetAuctionsErrorEvent error = new GetAuctionsErrorEvent(e, mUrl);
        EventBus.getDefault().post(error);

        return false;
    }

    @Override
    public void onCancel() {

    }
}
