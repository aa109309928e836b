/*
 * Fetches a setup intent as a background job and posts only its client secret in
 * SetupIntentSuccessEvent. Failures are posted as the generic ErrorEvent rather than an event of
 * their own, so every ErrorEvent listener receives them.
 */
package com.fentazo.auctions.svc.job.user;

import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.event.SetupIntentSuccessEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.svc.node.SetupIntentResponse;
import com.fentazo.auctions.util.BaseApplication;

import de.greenrobot.event.EventBus;

import events.ErrorEvent;

/**
 * Asks the server to start saving a card with the card processor, and posts the client secret the
 * processor's card form needs.
 */
public class GetSetupIntentJob extends BaseJob {

    /***
     * Transient so it is left out when the job is serialized.
     */
    transient AuctionsApiServiceAdapter apiService = BaseApplication.getAppInstance().getApiService();

    public GetSetupIntentJob() {
        super(AutomationHelpers.createGroupedParams(1000, "get_setup_intent"));
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        SetupIntentResponse response = apiService.getSetupIntent();
        // Only the client secret leaves this job; the rest of the response is dropped.
        EventBus.getDefault().post(new SetupIntentSuccessEvent(response.response.getClientSecret()));
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new ErrorEvent(throwable));
        // False means no retry; the generic event carries nothing that says which job failed.
        return false;
    }
}
