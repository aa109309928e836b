/*
 * Queued job that fetches currency data from the API service and posts it on the default EventBus
 * when the response holds no error. An error inside the response is rethrown so that it ends in
 * shouldReRunOnThrowable, just as a failed call does. That method posts a generic ErrorEvent and
 * declines a rerun.
 */
package com.fentazo.auctions.svc.job;

import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.event.GetCurrencySuccessEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.node.CurrencyResponse;
import com.fentazo.auctions.util.BaseApplication;

import de.greenrobot.event.EventBus;

import events.ErrorEvent;

public class GetCurrencyJob extends BaseJob {

    /***
     * Transient so it is left out when the job is serialized.
     */
    transient AuctionsApiServiceAdapter apiService = BaseApplication.getAppInstance().getApiService();

    public GetCurrencyJob() {
        super(AutomationHelpers.createGroupedParams(1000, "get_currency_job"));
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        CurrencyResponse response = apiService.getCurrency();

        if (response.getError() != null) {

            // Concatenating with an empty string turns a null message into the text "null" instead
            // of passing null to the exception.
            throw new RuntimeException(response.getError().message + "");
        } else {

            EventBus.getDefault().post(new GetCurrencySuccessEvent(response));
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new ErrorEvent(throwable));
        return false;
    }
}
