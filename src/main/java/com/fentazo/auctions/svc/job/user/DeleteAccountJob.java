/*
 * Deletes the account as a background job and reports through EventBus. A failure can arrive in
 * two ways. A response carrying an error becomes a DeleteAccountErrorEvent holding a Throwable
 * with the server's message. A thrown failure reaches shouldReRunOnThrowable, which posts the same
 * event type. Success is posted only when the response has no error.
 */
package com.fentazo.auctions.svc.job.user;

import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.event.DeleteAccountErrorEvent;
import com.fentazo.auctions.event.DeleteAccountSuccessEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.svc.node.DeleteAccountRequest;
import com.fentazo.auctions.svc.node.DeleteAccountResponse;
import com.fentazo.auctions.util.BaseApplication;

import de.greenrobot.event.EventBus;

/**
 * Deletes the signed-in user's account.
 */
public class DeleteAccountJob extends BaseJob {

    private final DeleteAccountRequest mRequest;

    /***
     * Transient so it is left out when the job is serialized.
     */
    transient AuctionsApiServiceAdapter apiService = BaseApplication.getAppInstance().getApiService();

    public DeleteAccountJob(DeleteAccountRequest request) {
        super(AutomationHelpers.createGroupedParams(1000, "delete_account"));
        mRequest = request;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        DeleteAccountResponse response = apiService.deleteAccount(mRequest);
        if (response.hasError()) {
            // The server's message becomes the Throwable's message, so listeners get text either
            // way; the return skips the success event.
            EventBus.getDefault().post(new DeleteAccountErrorEvent(new Throwable(response.getError().message)));
            return;
        }
        EventBus.getDefault().post(new DeleteAccountSuccessEvent());
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new DeleteAccountErrorEvent(throwable));
        // False means the failure is reported once and the deletion is not retried.
        return false;
    }
}
