/*
 * Saves an address as a background job. It updates when the address has an id and creates one when
 * it does not, and it posts AddAddressSuccessEvent for either outcome. Thrown failures go to
 * shouldReRunOnThrowable, which posts AddAddressFailedEvent.
 */
package com.fentazo.auctions.svc.job.user;

import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.event.AddAddressFailedEvent;
import com.fentazo.auctions.event.AddAddressSuccessEvent;
import com.fentazo.auctions.svc.node.AddressEntry;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.util.BaseApplication;

import de.greenrobot.event.EventBus;

/**
 * Saves the user's shipping address.
 */
public class SaveAddressJob extends BaseJob {

    private final AddressEntry mAddress;

    /***
     * Transient so it is left out when the job is serialized.
     */
    transient AuctionsApiServiceAdapter apiService = BaseApplication.getAppInstance().getApiService();

    public SaveAddressJob(AddressEntry address) {
        super(AutomationHelpers.createGroupedParams(1000, "address"));
        mAddress = address;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // An address the server already has is updated; a new one becomes the shipping address.
        if (mAddress.getId() != null) {
            // The id goes both in the call and inside the AddressEntry sent as the body.
            apiService.updateUserAddress(mAddress.getId(), mAddress);
        } else {
            // A null id marks an address the server has not stored yet.
            apiService.createShippingAddress(mAddress);
        }
        // Posted for both update and create, so listeners cannot tell which one ran.
        EventBus.getDefault().post(new AddAddressSuccessEvent());
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new AddAddressFailedEvent(throwable));
        // False means a failed save is reported once and not retried.
        return false;
    }
}
