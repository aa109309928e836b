/*
 * Fetches the category list from a URL and posts either GetCategoriesResponseEvent or
 * GetCategoriesErrorEvent. Errors reach the error event in two ways. An error reported inside the
 * parsed response is wrapped in a new Throwable carrying its message. A thrown exception is passed
 * through shouldReRunOnThrowable, which returns false, so the job is not retried.
 */
package com.fentazo.auctions.svc.job.auction;

import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.event.GetCategoriesErrorEvent;
import com.fentazo.auctions.event.GetCategoriesResponseEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.svc.node.CategoriesResponse;
import com.fentazo.auctions.util.BaseApplication;

import de.greenrobot.event.EventBus;

public class GetCategoriesJob extends BaseJob {
    transient AuctionsApiServiceAdapter apiService;
    private String mUrl;

    public GetCategoriesJob(String url) {
        super(AutomationHelpers.createGroupedParams(1000, "get-categories"));
        apiService = BaseApplication.getAppInstance().getApiService();
        mUrl = url;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        CategoriesResponse resultPage = apiService.getCategories(mUrl, false);
        // A response may parse and still report an error; that case goes to the error event
        // instead of the response event.
        if (resultPage.hasError()) {
            // Only the message of the response error is kept in the wrapping Throwable.
            GetCategoriesErrorEvent error = new GetCategoriesErrorEvent(new Throwable(resultPage.getError().message));
            EventBus.getDefault().post(error);
        } else {
            GetCategoriesResponseEvent event = new GetCategoriesResponseEvent(resultPage);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable e) {
        GetCategoriesErrorEvent error = new GetCategoriesErrorEvent(e);
        EventBus.getDefault().post(error);

        return false;
    }

    @Override
    public void onCancel() {

    }
}
