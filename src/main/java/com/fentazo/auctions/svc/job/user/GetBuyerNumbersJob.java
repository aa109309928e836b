/*
 * Exchanges a sign-in token for the user's buyer numbers as a background job. onRun wraps the
 * token in a BuyerNumbersRequestEntry, sends its typed-input form to getBuyerNumbers and posts the
 * response's payload in GetBuyerNumbersSuccessEvent. Any throwable goes to shouldReRunOnThrowable,
 * which posts GetBuyerNumbersErrorEvent.
 */
package com.fentazo.auctions.svc.job.user;

import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.event.GetBuyerNumbersErrorEvent;
import com.fentazo.auctions.event.GetBuyerNumbersSuccessEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.svc.node.BuyerNumbersRequestEntry;
import com.fentazo.auctions.svc.node.BuyerNumbersServerResponse;
import com.fentazo.auctions.util.BaseApplication;

import de.greenrobot.event.EventBus;

/**
 * Fetches the buyer numbers that belong to the user an external sign-in token names.
 */
public class GetBuyerNumbersJob extends BaseJob {

    private final String mToken;

    /***
     * Transient so it is left out when the job is serialized.
     */
    transient AuctionsApiServiceAdapter apiService = BaseApplication.getAppInstance().getApiService();

    public GetBuyerNumbersJob(String token) {
        super(AutomationHelpers.createGroupedParams(1000, "get_buyer_numbers"));
        mToken = token;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // No error field of the response is checked here, so only a thrown exception leads to the
        // error event.
        BuyerNumbersServerResponse response = apiService.getBuyerNumbers(new BuyerNumbersRequestEntry(mToken).getAsTypedInput());
        EventBus.getDefault().post(new GetBuyerNumbersSuccessEvent(response.getResponse()));
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new GetBuyerNumbersErrorEvent(throwable));
        // False means the lookup is reported failed once and not repeated with the same token.
        return false;
    }
}
