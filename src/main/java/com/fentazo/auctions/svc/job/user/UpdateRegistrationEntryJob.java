/*
 * Background job that sends one auction registration entry, in its typed-input form, to the API
 * service under the auction id. A completed call posts a success event. A failure posts an event
 * carrying both the error and the auction id, so listeners can tell which auction failed, and the
 * job is not rerun.
 */
package com.fentazo.auctions.svc.job.user;

import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.event.AuctionRegistrationFailedEvent;
import com.fentazo.auctions.event.UpdateAuctionRegistrationSuccessEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.util.BaseApplication;

import de.greenrobot.event.EventBus;

/**
 * Saves changes to the user's registration for an auction, such as its shipping method.
 */
public class UpdateRegistrationEntryJob extends BaseJob {

    private final String mAuctionId;
    private final RegistrationEntry mEntry;

    /***
     * Transient so it is left out when the job is serialized.
     */
    transient AuctionsApiServiceAdapter apiService = BaseApplication.getAppInstance().getApiService();

    public UpdateRegistrationEntryJob(String auctionId, RegistrationEntry entry) {
        super(AutomationHelpers.createGroupedParams(1000, "update_registration"));
        mAuctionId = auctionId;
        mEntry = entry;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // The reply is not read; only the absence of a throwable counts as success.
        apiService.updateRegistrationEntry(mAuctionId, mEntry.getAsTypedInput());
        EventBus.getDefault().post(new UpdateAuctionRegistrationSuccessEvent());
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new AuctionRegistrationFailedEvent(throwable, mAuctionId));
        return false;
    }
}
