/*
 * Queued job that asks the API service for the current UTC time. It posts a success event with the
 * entry, or an error event when the entry reports an error or the call throws. It uses plain
 * Params with priority 1000 that require network, rather than the grouped params the other jobs
 * here use.
 */
package com.fentazo.auctions.svc.job;

import com.fentazo.auctions.event.GetCurrentTimeUtcErrorEvent;
import com.fentazo.auctions.event.GetCurrentTimeUtcSuccessEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.node.GetCurrentTimeUtcEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class GetCurrentTimeUtcJob extends BaseJob {

    /***
     * Transient so it is left out when the job is serialized.
     */
    transient AuctionsApiServiceAdapter apiService;

    public GetCurrentTimeUtcJob() {
        super(new Params(1000).requireNetwork());

        // The service is looked up once, in the constructor, rather than in a field initializer.
        apiService = BaseApplication.getAppInstance().getApiService();
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        GetCurrentTimeUtcEntry json = apiService.getCurrentTimeUtcRequest();
        // When the response carries an error, only the error event is posted.
        if (json.getError() != null){
            // Unlike GetCurrencyJob, this job posts the error directly instead of throwing it, so
            // shouldReRunOnThrowable plays no part in this path.
            EventBus.getDefault().post(new GetCurrentTimeUtcErrorEvent(new Throwable(json.getError().getMessage())));
            return;
        }
        EventBus.getDefault().post(new GetCurrentTimeUtcSuccessEvent(json));
    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new GetCurrentTimeUtcErrorEvent(throwable));
        return false;
    }

    @Override
    public void onCancel() {

    }
}
