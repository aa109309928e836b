/*
 * Fetches the lot summary for one auction id and posts LotsSummarySuccessEvent or
 * LotsSummaryFailedEvent. Success is decided by the response status and not by a thrown exception.
 * Any status other than 200 becomes a failure whose Throwable message is the status as text, for
 * example 404 gives "404". The job needs the network before it runs.
 */
package com.fentazo.auctions.svc.job.auction;

import com.fentazo.auctions.event.LotsSummaryFailedEvent;
import com.fentazo.auctions.event.LotsSummarySuccessEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.svc.node.LotsSummaryResponse;
import com.fentazo.auctions.util.BaseApplication;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class getLotsSummaryJob extends BaseJob {
    transient AuctionsApiServiceAdapter apiService;
    private final String auctionId;

    public getLotsSummaryJob(String auctionId) {
        super(new Params(1000).requireNetwork());
        this.apiService = BaseApplication.getAppInstance().getApiService();
        this.auctionId = auctionId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        LotsSummaryResponse lotsSummaryResponse = apiService.getLotsSummary(auctionId);
        // Only exactly 200 counts as success; another 2xx status such as 201 goes to the failed
        // event.
        if (lotsSummaryResponse.response.getStatus() == 200) {
            LotsSummarySuccessEvent event = new LotsSummarySuccessEvent(lotsSummaryResponse.response);
            EventBus.getDefault().post(event);
        } else {
            // The status number is turned into the message text, so listeners see only the code,
            // not a description.
            LotsSummaryFailedEvent event = new LotsSummaryFailedEvent(new Throwable(String.valueOf(lotsSummaryResponse.response.getStatus())));
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable e) {
        // Thrown failures are posted as LotsSummaryFailedEvent too. The job is never retried.
        LotsSummaryFailedEvent event = new LotsSummaryFailedEvent(e);
        EventBus.getDefault().post(event);

        return false;
    }

    @Override
    public void onCancel() {

    }
}
