/*
 * Asks for the verification e-mail again as a background job. onRun posts the response's resend
 * payload in ResendEmailSuccessEvent once the call returns. A thrown failure reaches
 * shouldReRunOnThrowable, which posts ResendEmailFailureEvent.
 */
package com.fentazo.auctions.svc.job.user;

import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.event.ResendEmailFailureEvent;
import com.fentazo.auctions.event.ResendEmailSuccessEvent;
import com.fentazo.auctions.svc.node.ResendEmailJobResponse;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.util.BaseApplication;

import de.greenrobot.event.EventBus;

/**
 * Asks the server to send the signed-in user's verification e-mail again.
 */
public class ResendEmailJob extends BaseJob {

    /***
     * Transient so it is left out when the job is serialized.
     */
    transient AuctionsApiServiceAdapter apiService = BaseApplication.getAppInstance().getApiService();

    public ResendEmailJob() {
        super(AutomationHelpers.createGroupedParams(1000, "resend_email"));
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        ResendEmailJobResponse response = apiService.resendVerificationEmail();
        // No error field in the response is inspected, so only a thrown exception counts as
        // failure.
        EventBus.getDefault().post(new ResendEmailSuccessEvent(response.getResendEmailResponse()));
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new ResendEmailFailureEvent(throwable));
        // False means one request per job; no second e-mail is sent by a retry.
        return false;
    }
}
