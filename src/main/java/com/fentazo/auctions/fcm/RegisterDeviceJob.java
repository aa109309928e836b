/*
 * Background job that sends a device token to the server through the API adapter and reports the
 * outcome on the default EventBus as DeviceRegistered or DeviceRegistrationFailed.
 */
package com.fentazo.auctions.fcm;

import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.svc.node.GenericServerResponse;
import com.fentazo.auctions.util.BaseApplication;

import de.greenrobot.event.EventBus;

/**
 * Registers the device's push token with the server, for the signed-in user when there is one.
 */
public class RegisterDeviceJob extends BaseJob {

    /**
     * Transient, so it is left out when the job is serialized; the constructor fills it from the
     * application instance.
     */
    transient AuctionsApiServiceAdapter apiService;
    private final String token;

    public RegisterDeviceJob(String token) {
        super(AutomationHelpers.createGroupedParams(1000, "fcm"));
        apiService = BaseApplication.getAppInstance().getApiService();
        this.token = token;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        final GenericServerResponse response = apiService.registerDevice(token);
        if (response.hasError()) {
            // A server-side error is wrapped in a Throwable carrying its message, and the early
            // return keeps DeviceRegistered from also being posted.
            EventBus.getDefault().post(new DeviceRegistrationFailed(new Throwable(response.getError().message)));
            return;
        }
        EventBus.getDefault().post(new DeviceRegistered());
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new DeviceRegistrationFailed(throwable));
        // Posts the failure and returns false, so a thrown error ends the job without a retry.
        return false;
    }
}
