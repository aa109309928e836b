/*
 * Signs in through AuthController as a background job. LoginSuccessEvent is posted only after
 * login returns; a thrown failure reaches shouldReRunOnThrowable, which posts LoginErrorEvent.
 * LoginSuccessEvent is also what makes TimedAuctionService reopen its socket.
 */
package com.fentazo.auctions.svc.job.user;

import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.event.LoginErrorEvent;
import com.fentazo.auctions.event.LoginSuccessEvent;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.util.AuthController;

import de.greenrobot.event.EventBus;

/**
 * Signs the user in with an e-mail address and password.
 */
public class LoginJob extends BaseJob {

    private final String mEmail;
    private final String mPassword;

    public LoginJob(String email, String password) {
        super(AutomationHelpers.createGroupedParams(1000, "login"));
        mEmail = email;
        mPassword = password;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Keeps the session token; any refusal goes to shouldReRunOnThrowable.
        AuthController.getInstance().login(mEmail, mPassword);
        // Posted after login returns, so subscribers such as TimedAuctionService read the new
        // token from AuthController.
        EventBus.getDefault().post(new LoginSuccessEvent());
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new LoginErrorEvent(throwable));
        // False means a refused sign-in is reported once and not retried.
        return false;
    }
}
