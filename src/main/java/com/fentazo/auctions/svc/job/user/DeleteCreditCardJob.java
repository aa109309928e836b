/*
 * Deletes a stored card as a background job. onRun posts DeleteCreditCardSuccessEvent with the
 * card id once deleteCreditCard returns, and any throwable goes to shouldReRunOnThrowable, which
 * posts DeleteCreditCardErrorEvent.
 */
package com.fentazo.auctions.svc.job.user;

import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.event.DeleteCreditCardErrorEvent;
import com.fentazo.auctions.event.DeleteCreditCardSuccessEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.util.BaseApplication;

import de.greenrobot.event.EventBus;

/**
 * Removes one of the user's stored payment cards.
 */
public class DeleteCreditCardJob extends BaseJob {

    private final String mCardId;

    /***
     * Transient so it is left out when the job is serialized.
     */
    transient AuctionsApiServiceAdapter apiService = BaseApplication.getAppInstance().getApiService();

    public DeleteCreditCardJob(String cardId) {
        // Uses the same "credit_card" group name as RegisterCreditCardJob.
        super(AutomationHelpers.createGroupedParams(1000, "credit_card"));
        mCardId = cardId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        apiService.deleteCreditCard(mCardId);
        // Carries the card id, so listeners know which card was removed.
        EventBus.getDefault().post(new DeleteCreditCardSuccessEvent(mCardId));
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new DeleteCreditCardErrorEvent(throwable));
        // The error event has no card id, and the job is not run again.
        return false;
    }
}
