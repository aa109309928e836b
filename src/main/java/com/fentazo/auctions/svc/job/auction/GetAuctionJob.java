/*
 * Fetches one auction from the auctions API and posts the result on the default EventBus as an
 * AuctionResponseEvent. If onRun throws, it posts an AuctionRequestErrorEvent instead and does not
 * retry. The constructor used decides which of the auction id, URL and flags are set. onRun then
 * chooses between a lookup by id and a detail call by URL. The choice depends on the brand rule,
 * whether a URL exists and, outside the brand branch, on the pickup-only feature and
 * isFromRegisterBid.
 */
package com.fentazo.auctions.svc.job.auction;

import android.text.TextUtils;

import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.event.AuctionRequestErrorEvent;
import com.fentazo.auctions.event.AuctionResponseEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.svc.node.AuctionDetailResponse;
import com.fentazo.auctions.svc.node.Fieldset;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

public class GetAuctionJob extends BaseJob {
    /**
     * Transient, so it is left out when the job is serialized; every constructor fills it from the
     * application's API service.
     */
    transient AuctionsApiServiceAdapter apiService;

    //Auction id
    private final String mAuctionId;
    private String mUrl;
    /**
     * Set only by the (url, isDetails) constructor, and false otherwise; it is forwarded to the
     * event only by the non-brand lookups by id.
     */
    private boolean isDetails;

    /**
     * Set only by the three-argument constructor; it is one of three conditions that route the
     * non-brand branch to the detail call.
     */
    private boolean isFromRegisterBid;

    public GetAuctionJob(String auctionId) {
        super(AutomationHelpers.createGroupedParams(1000, "query-get-auction"));
        apiService = BaseApplication.getAppInstance().getApiService();
        this.mAuctionId = auctionId;
        this.mUrl = null;
        this.isDetails = false;
    }

    /**
     * Leaves mAuctionId null, so outside the brand branch onRun posts nothing, and any error event
     * carries a null id.
     */
    public GetAuctionJob(String url, boolean isDetails) {
        super(AutomationHelpers.createGroupedParams(1000, "query-get-auction"));
        apiService = BaseApplication.getAppInstance().getApiService();
        this.mAuctionId = null;
        this.mUrl = url;
        this.isDetails = isDetails;
    }

    /**
     * isDetails and isFromRegisterBid keep their default false here.
     */
    public GetAuctionJob(String auctionId, String url) {
        super(AutomationHelpers.createGroupedParams(1000, "query-get-auction"));
        apiService = BaseApplication.getAppInstance().getApiService();
        this.mAuctionId = auctionId;
        this.mUrl = url;
    }

    public GetAuctionJob(String auctionId, String url, boolean isFromRegisterBid) {
        super(AutomationHelpers.createGroupedParams(1000, "query-get-auction"));
        apiService = BaseApplication.getAppInstance().getApiService();
        this.mAuctionId = auctionId;
        this.mUrl = url;
        this.isFromRegisterBid = isFromRegisterBid;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // The Phillips branch passes mUrl through the URL builder; a job built with only an auction
        // id has no URL and is looked up by id.
        if (DefaultBuildRules.getInstance().isPhillipsBrand()){
            AuctionDetailResponse resultPage = null;
            // mUrl is overwritten with the built URL, so after this the field holds the
            // fieldset-decorated address rather than the one passed in.
            if (mUrl != null) {
                AuctionsApiUrlParamBuilder urlBuilder = new AuctionsApiUrlParamBuilder(mUrl);

                Fieldset[] fieldSet = DefaultBuildRules.getInstance().getAuctionFieldsets();
                // With no configured fieldsets, the URL still passes through the builder but gains
                // no fieldset.
                if (fieldSet != null) {
                    urlBuilder.setFieldset(Arrays.asList(fieldSet));
                }
                mUrl = urlBuilder.build();
            }

            // getAuction is used when the job has no URL. Otherwise the detail call takes the
            // fieldset URL.
            if (mUrl == null)
                resultPage = apiService.getAuction(mAuctionId);
            else
                resultPage = apiService.getAuctionDetails(mUrl);

            AuctionResponseEvent event = new AuctionResponseEvent(resultPage.response);
            EventBus.getDefault().post(event);

        } else {
            // A null or empty id ends the run without posting any event, including no error event,
            // even when a URL was given.
            if (!TextUtils.isEmpty(mAuctionId)) {

                if (mUrl != null) {

                    AuctionsApiUrlParamBuilder urlBuilder = new AuctionsApiUrlParamBuilder(mUrl);

                    Fieldset[] auctionDetailFieldsets = DefaultBuildRules.getInstance().getAuctionDetailFieldsets();

                    // All three conditions must hold; otherwise the URL is ignored and the auction
                    // is looked up by id.
                    if (DefaultBuildRules.getInstance().hasFeaturePickupOnly() && auctionDetailFieldsets != null && isFromRegisterBid) {
                        urlBuilder.setFieldset(Arrays.asList(auctionDetailFieldsets));
                        mUrl = urlBuilder.build();

                        AuctionDetailResponse details = apiService.getAuctionDetails(mUrl);

                        // This event is built without isDetails, unlike the lookups by id below.
                        AuctionResponseEvent event = new AuctionResponseEvent(details.response);
                        EventBus.getDefault().post(event);

                    } else {
                        AuctionDetailResponse resultPage = apiService.getAuction(mAuctionId);

                        AuctionResponseEvent event = new AuctionResponseEvent(resultPage.response, isDetails);
                        EventBus.getDefault().post(event);
                    }

                } else {
                    AuctionDetailResponse resultPage = apiService.getAuction(mAuctionId);

                    AuctionResponseEvent event = new AuctionResponseEvent(resultPage.response, isDetails);
                    EventBus.getDefault().post(event);
                }
            }

        }
    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable e) {
        // The error carries mAuctionId, which is null for jobs built from a URL alone.
        AuctionRequestErrorEvent event = new AuctionRequestErrorEvent(e, mAuctionId);
        EventBus.getDefault().post(event);

        return false;
    }

    @Override
    public void onCancel() {

    }
}
