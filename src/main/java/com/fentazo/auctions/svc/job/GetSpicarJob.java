/*
 * Queued job that fetches a response for the given URL through the API service and posts it as a
 * success event, or posts an error event holding the throwable when the call fails.
 */
package com.fentazo.auctions.svc.job;

import com.fentazo.auctions.event.GetSpicarURLErrorEvent;
import com.fentazo.auctions.event.GetSpicarURLSuccessEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.node.SpincarResponse;
import com.fentazo.auctions.util.BaseApplication;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class GetSpicarJob extends BaseJob {

    private final String url;

    public GetSpicarJob(String url) {
        // Plain Params with priority 1000 that require network, so the queue holds the job until a
        // connection is reported.
        super(new Params(1000).requireNetwork());
        this.url = url;
    }

    @Override
    public void onAdded() {

    }

    /***
     * Transient so it is left out when the job is serialized.
     */
    transient AuctionsApiServiceAdapter apiService = BaseApplication.getAppInstance().getApiService();

    @Override
    public void onRun() throws Throwable {
        SpincarResponse response = apiService.getSpincarURL(url);
        EventBus.getDefault().post(new GetSpicarURLSuccessEvent(response));
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean shouldReRunOnThrowable(final Throwable throwable) {
        // Returning false after posting the error tells the queue not to run the job again.
        EventBus.getDefault().post(new GetSpicarURLErrorEvent(throwable));
        return false;
    }
}
