/*
 * Loads the current user's profile as a background job. A response carrying an error is posted as
 * UserProfileRefreshErrorEvent with the server's message. Otherwise the profile is stored in the
 * UserController cache under CustomerDetailRecord.CACHE_TAG and then posted in
 * UserProfileRefreshedEvent. Thrown failures go to shouldReRunOnThrowable, which posts the same
 * error event.
 */
package com.fentazo.auctions.svc.job.user;

import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.event.UserProfileRefreshErrorEvent;
import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.svc.node.CustomerDetailResponse;
import com.fentazo.auctions.util.BaseApplication;

import de.greenrobot.event.EventBus;

/**
 * Loads the signed-in user's profile, caches it and posts it.
 */
public class RefreshUserDetailsJob extends BaseJob {

    /***
     * Transient so it is left out when the job is serialized.
     */
    transient AuctionsApiServiceAdapter apiService = BaseApplication.getAppInstance().getApiService();

    public RefreshUserDetailsJob() {
        super(AutomationHelpers.createGroupedParams(1000, "refresh_user_details"));
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        CustomerDetailResponse response = apiService.getCurrentUser();
        if (response.hasError()) {
            // On error the cached profile is left as it was.
            EventBus.getDefault().post(new UserProfileRefreshErrorEvent(new Throwable(response.getError().message)));
            return;
        }
        // The cached copy is what UserController.getBid falls back on before a refresh.
        BaseApplication.getAppInstance().getUserController().cache.put(CustomerDetailRecord.CACHE_TAG, response.response);
        // The cache is written before posting, so subscribers that read the cache see the new
        // profile.
        EventBus.getDefault().post(new UserProfileRefreshedEvent(response.response));
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new UserProfileRefreshErrorEvent(throwable));
        // False means no retry; the next refresh must be queued anew.
        return false;
    }
}
