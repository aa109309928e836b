/*
 * Runs the bid registration as a background job and reports only through EventBus. onRun posts
 * AuctionRegistrationSuccessEvent after registerForAuction returns. Any throwable from the call
 * goes to shouldReRunOnThrowable, which posts AuctionRegistrationFailedEvent. Both events carry
 * the auction id, so listeners can tell which auction they concern.
 */
package com.fentazo.auctions.svc.job.user;

import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.event.AuctionRegistrationFailedEvent;
import com.fentazo.auctions.event.AuctionRegistrationSuccessEvent;
import com.fentazo.auctions.svc.node.RegisterToBidRequest;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.util.BaseApplication;

import de.greenrobot.event.EventBus;

/**
 * Registers the user to bid in an auction, with the card and spending limit chosen.
 */
public class AuctionRegistrationJob extends BaseJob {

    private final String mAuctionId;
    private final RegisterToBidRequest mRequest;

    /***
     * Transient so it is left out when the job is serialized.
     */
    transient AuctionsApiServiceAdapter apiService = BaseApplication.getAppInstance().getApiService();

    public AuctionRegistrationJob(String auctionId, RegisterToBidRequest request) {
        super(AutomationHelpers.createGroupedParams(1000, "auction_registration"));
        mAuctionId = auctionId;
        mRequest = request;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Nothing inspects a response here; only a thrown exception counts as failure and skips
        // the success event.
        apiService.registerForAuction(mAuctionId, mRequest);
        EventBus.getDefault().post(new AuctionRegistrationSuccessEvent(mAuctionId));
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new AuctionRegistrationFailedEvent(throwable, mAuctionId));
        // False means a failed registration is reported once and not retried.
        return false;
    }
}
