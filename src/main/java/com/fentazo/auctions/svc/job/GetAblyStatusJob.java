/*
 * Queued job that requests a status response from the API service using a URL, tenant id,
 * timestamp and authorization token, all fixed at construction. A normal return posts the response
 * in a GetAblyStatusResponseEvent. Any throwable from onRun reaches shouldReRunOnThrowable, which
 * sorts it into either the disabled case or a generic error case.
 */
package com.fentazo.auctions.svc.job;

import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.event.AblyStatusDisabledEvent;
import com.fentazo.auctions.event.GetAblyStatusErrorEvent;
import com.fentazo.auctions.event.GetAblyStatusResponseEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.err.AblyStatusDisabledError;
import com.fentazo.auctions.svc.node.AblyStatusResponse;
import com.fentazo.auctions.util.BaseApplication;

import de.greenrobot.event.EventBus;

public class GetAblyStatusJob extends BaseJob {
    private final String url;
    private final String tenantId;
    private final String authorizationToken;
    private final String timeStamp;

    public GetAblyStatusJob(String url,String tenantId,String timeStamp,String authorizationToken) {
        super(AutomationHelpers.createGroupedParams(1000, "get_ably_status"));
        this.url = url;
        this.tenantId = tenantId;
        this.timeStamp = timeStamp;
        this.authorizationToken = authorizationToken;
    }

    /***
     * Transient so it is left out when the job is serialized.
     */
    transient AuctionsApiServiceAdapter apiService = BaseApplication.getAppInstance().getApiService();

    @Override
    public void onAdded() {

    }



    @Override
    public void onRun() throws Throwable {
        // The response is posted as returned, with no error check here, so only thrown failures
        // are reported as errors.
        AblyStatusResponse response = apiService.getAblyStatus(url,tenantId,timeStamp,authorizationToken);
        EventBus.getDefault().post(new GetAblyStatusResponseEvent(response));
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        // An AblyStatusDisabledError posts an AblyStatusDisabledEvent, which carries no throwable,
        // while every other throwable is wrapped in a GetAblyStatusErrorEvent; neither case is run
        // again.
        if(throwable instanceof AblyStatusDisabledError){
            EventBus bus = EventBus.getDefault();
            ((AblyStatusDisabledError) throwable).getErrorMessage();
            bus.post(new AblyStatusDisabledEvent());
        }else {
            EventBus.getDefault().post(new GetAblyStatusErrorEvent(throwable));
        }
        return false;
    }
}
