/*
 * Background job that creates an account from a UserRegistrationRequest and posts the resulting
 * AuthObject on success, or the error on failure, without rerunning. Before the call it may attach
 * a tokenized card to the request. The constructor's flag picks which processor name tags the
 * token, and card details from the request are copied into it when present.
 */
package com.fentazo.auctions.svc.job.user;

import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.event.UserRegistrationFailedEvent;
import com.fentazo.auctions.event.UserRegistrationSuccessEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.svc.node.AuthObject;
import com.fentazo.auctions.svc.node.TokenizedCreditCard;
import com.fentazo.auctions.svc.node.UserRegistrationRequest;
import com.fentazo.auctions.util.BaseApplication;

import de.greenrobot.event.EventBus;

/**
 * Creates the user's account. A payment token from the card processor, when given, is sent as
 * the account's card, tagged with the processor that made it.
 */
public class UserRegistrationJob extends BaseJob {

    private final UserRegistrationRequest mRequest;
    private final boolean mBraintree;
    private final String mSecret;

    /***
     * Transient so it is left out when the job is serialized.
     */
    transient AuctionsApiServiceAdapter apiService = BaseApplication.getAppInstance().getApiService();

    public UserRegistrationJob(UserRegistrationRequest request, boolean braintree, String secret) {
        super(AutomationHelpers.createGroupedParams(1000, "user_registration"));
        mRequest = request;
        mBraintree = braintree;
        mSecret = secret;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // With no token, the request goes out with whatever credit_card it already holds.
        if (mSecret != null) {
            // The flag only chooses this name; it has no effect when the token is null.
            final String service = mBraintree ? "braintree" : "stripe";
            mRequest.credit_card = new TokenizedCreditCard(service, mSecret);
            // The tokenized card is built first because setCustomerData is called on it.
            if (mRequest.card != null) {
                mRequest.credit_card.setCustomerData(mRequest.card, service);
            }
        }
        AuthObject response = apiService.registerUser(mRequest);
        EventBus.getDefault().post(new UserRegistrationSuccessEvent(response));
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new UserRegistrationFailedEvent(throwable));
        return false;
    }
}
