/*
 * Background job that sends an UpdateCustomerRequest to the API service and reports the outcome on
 * the default EventBus. onRun makes the call, then posts the returned profile and a success event.
 * When the job fails, shouldReRunOnThrowable posts a failure event carrying the throwable and
 * declines a rerun. AuthActivity.updateCustomer queues this job and listens for these events.
 */
package com.fentazo.auctions.svc.job.user;

import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.event.UpdateUserFailedEvent;
import com.fentazo.auctions.event.UpdateUserSuccessEvent;
import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.svc.node.CustomerDetailResponse;
import com.fentazo.auctions.svc.node.UpdateCustomerRequest;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.util.BaseApplication;

import de.greenrobot.event.EventBus;

/**
 * Saves changes to the signed-in user's personal details.
 */
public class UpdateCustomerJob extends BaseJob {

    private final UpdateCustomerRequest mRequest;

    /***
     * Transient so it is left out when the job is serialized.
     */
    transient AuctionsApiServiceAdapter apiService = BaseApplication.getAppInstance().getApiService();

    public UpdateCustomerJob(UpdateCustomerRequest request) {
        super(AutomationHelpers.createGroupedParams(1000, "update_customer"));
        mRequest = request;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Blocks on the API call; a thrown error skips both posts below.
        CustomerDetailResponse response = apiService.updateCustomerData(mRequest);
        // The changed profile reaches every screen that shows it, as after a refresh.
        EventBus.getDefault().post(new UserProfileRefreshedEvent(response.response));
        // Posted after the profile event, so success handlers run after the new profile has been
        // announced.
        EventBus.getDefault().post(new UpdateUserSuccessEvent());
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new UpdateUserFailedEvent(throwable));
        // False: the failure is reported once through the event, and the job is not run again.
        return false;
    }
}
