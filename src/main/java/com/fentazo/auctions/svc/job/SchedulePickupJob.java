/*
 * Queued job that submits a consignment carrying the user's notes and no images, then updates the
 * customer's data and address, and posts ConsignItemSuccessEvent once all calls return. An error
 * inside the consignment response posts the error event and stops early. Any throwable from the
 * calls reaches shouldReRunOnThrowable, which posts ConsignItemErrorEvent with it and declines a
 * rerun.
 */
package com.fentazo.auctions.svc.job;

import android.text.TextUtils;

import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.event.ConsignItemErrorEvent;
import com.fentazo.auctions.event.ConsignItemSuccessEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.node.AddressEntry;
import com.fentazo.auctions.svc.node.ConsignmentRecord;
import com.fentazo.auctions.svc.node.GenericServerResponse;
import com.fentazo.auctions.svc.node.ItemEntry;
import com.fentazo.auctions.svc.node.UpdateCustomerRequest;
import com.fentazo.auctions.util.BaseApplication;

import de.greenrobot.event.EventBus;

import app.controller.UserController;

public class SchedulePickupJob extends BaseJob {

    private String mNotes;
    private AddressEntry mAddressEntry;
    private UpdateCustomerRequest mUpdateCustomerRequest;

    public SchedulePickupJob(AddressEntry addressEntry, UpdateCustomerRequest updateCustomerRequest, String notes) {
        super(AutomationHelpers.createGroupedParams(1000, "schedule_pickup_job"));
        mUpdateCustomerRequest = updateCustomerRequest;
        mAddressEntry = addressEntry;
        mNotes = notes;
    }

    /***
     * Transient so they are left out when the job is serialized.
     */

    transient AuctionsApiServiceAdapter apiService = BaseApplication.getAppInstance().getApiService();
    /**
     * onRun reads the current customer's shipping address from this controller, so customerDetails
     * must be set before the job runs.
     */
    transient UserController userController = BaseApplication.getAppInstance().getUserController();

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        ConsignmentRecord consignItem = ConsignmentRecord.create();
        consignItem.setDescription(mNotes);
        // An empty array, not null, is set as the image list.
        consignItem.setImages(new String[0]);

        final GenericServerResponse response = apiService.consignItem(consignItem);

        // A server error posts the error event and stops, so the customer and address steps do not
        // run and success is not posted.
        if (response.hasError()) {
            EventBus.getDefault().post(new ConsignItemErrorEvent(new Throwable(response.getError().message)));
            return;
        }

        // update customer data
        apiService.updateCustomerData(mUpdateCustomerRequest);
        // update address
        ItemEntry shippingAddress = userController.customerDetails.getShippingAddress();
        // An existing shipping address with a non-empty id is updated in place with the new entry.
        // Otherwise the entry is marked "home" and sent to both create calls, the user address
        // first and then the shipping address.
        if (shippingAddress != null && !TextUtils.isEmpty(shippingAddress.getId())) {
            apiService.updateUserAddress(shippingAddress.getId(), mAddressEntry);

        } else {
            // create user address
            mAddressEntry.setType("home");
            apiService.createUserAddress(mAddressEntry);
            // create shipping address
            apiService.createShippingAddress(mAddressEntry);
        }
        // Success is posted only after every call returns. If a later call throws, the consignment
        // and any earlier updates have already been sent, and only the error event follows.
        EventBus.getDefault().post(new ConsignItemSuccessEvent());
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new ConsignItemErrorEvent(throwable));
        return false;
    }
}
