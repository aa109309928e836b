/*
 * Queued job that asks the API service for a document URL response for the URL given at
 * construction and posts it on the default EventBus. A throwable from the call skips the success
 * post and is reported as a GetDocumentUrlErrorEvent, with no rerun.
 */
package com.fentazo.auctions.svc.job;

import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.event.GetDocumentUrlErrorEvent;
import com.fentazo.auctions.event.GetDocumentUrlSuccessEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.node.DocumentUrlResponse;
import com.fentazo.auctions.util.BaseApplication;

import de.greenrobot.event.EventBus;

public class GetDocumentUrlJob extends BaseJob {

    private String mUrl;

    public GetDocumentUrlJob(String url) {
        super(AutomationHelpers.createGroupedParams(1000, "get_document_url"));
        mUrl = url;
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
        // The returned response is forwarded without checking any error it might carry.
        DocumentUrlResponse response = apiService.getDocumentUrl(mUrl);
        EventBus.getDefault().post(new GetDocumentUrlSuccessEvent(response));
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new GetDocumentUrlErrorEvent(throwable));
        return false;
    }
}
