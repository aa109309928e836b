/*
 * Queued job that confirms the NDA for one lot through the API service and reports the outcome on
 * the default EventBus: a success event after a normal return, and an error event holding the
 * throwable when the call throws.
 */
package com.fentazo.auctions.svc.job;

import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.event.ConfirmNdaErrorEvent;
import com.fentazo.auctions.event.ConfirmNdaSuccessEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.util.BaseApplication;

import de.greenrobot.event.EventBus;

public class ConfirmNdaJob extends BaseJob {

    private String mLotId;

    public ConfirmNdaJob(String lotId) {
        super(AutomationHelpers.createGroupedParams(1000, "nda-confirmation"));
        mLotId = lotId;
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
        // If confirmNda throws, the success post below is skipped and the queue calls
        // shouldReRunOnThrowable instead.
        apiService.confirmNda(mLotId);

        EventBus.getDefault().post(new ConfirmNdaSuccessEvent());
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        // The error event carries the original throwable, and returning false tells the queue not
        // to run the job again.
        EventBus.getDefault().post(new ConfirmNdaErrorEvent(throwable));
        return false;
    }
}
