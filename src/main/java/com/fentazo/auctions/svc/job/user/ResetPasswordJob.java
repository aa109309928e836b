/*
 * Requests a password reset e-mail as a background job. A response carrying an error is posted as
 * UserResetPasswordErrorEvent holding a Throwable with the server's message. Thrown failures go to
 * shouldReRunOnThrowable, which posts the same event type. Success is posted only when the
 * response has no error.
 */
package com.fentazo.auctions.svc.job.user;

import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.event.UserResetPasswordErrorEvent;
import com.fentazo.auctions.event.UserResetPasswordSuccessEvent;
import com.fentazo.auctions.svc.node.GenericServerResponse;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.util.BaseApplication;

import de.greenrobot.event.EventBus;

/**
 * Asks the server to e-mail a password reset link to the address.
 */
public class ResetPasswordJob extends BaseJob {

    private final String mEmail;

    /***
     * Transient so it is left out when the job is serialized.
     */
    transient AuctionsApiServiceAdapter apiService = BaseApplication.getAppInstance().getApiService();

    public ResetPasswordJob(String email) {
        super(AutomationHelpers.createGroupedParams(1000, "reset_password"));
        mEmail = email;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        GenericServerResponse response = apiService.resetPassword(mEmail);
        if (response.hasError()) {
            // The return skips the success event; listeners see one event either way.
            EventBus.getDefault().post(new UserResetPasswordErrorEvent(new Throwable(response.getError().message)));
            return;
        }
        EventBus.getDefault().post(new UserResetPasswordSuccessEvent());
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new UserResetPasswordErrorEvent(throwable));
        // False means the reset request is not repeated after a failure.
        return false;
    }
}
