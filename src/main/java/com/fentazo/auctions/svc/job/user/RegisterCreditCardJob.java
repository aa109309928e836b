/*
 * Records a card that the processor has already tokenized as a background job. onRun builds a
 * TokenizedCreditCard from the processor name and the card's id, adds customer data from the Card,
 * and sends it with the auction id. The stored card from the response is posted in
 * RegisterCreditCardSuccessEvent. Thrown failures go to shouldReRunOnThrowable, which posts
 * RegisterCreditCardFailedEvent.
 */
package com.fentazo.auctions.svc.job.user;

import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.event.RegisterCreditCardFailedEvent;
import com.fentazo.auctions.event.RegisterCreditCardSuccessEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.svc.node.CreditCardResponse;
import com.fentazo.auctions.svc.node.TokenizedCreditCard;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.Card;

import de.greenrobot.event.EventBus;

/**
 * Stores a card that the card processor has tokenized on the user's account, optionally for one
 * auction, and posts the stored card.
 */
public class RegisterCreditCardJob extends BaseJob {

    private final Card mCard;
    /**
     * Passed unchanged to registerCreditCard; the job itself does not check it.
     */
    private final String mAuctionId;
    private final String mProcessor;

    /***
     * Transient so it is left out when the job is serialized.
     */
    transient AuctionsApiServiceAdapter apiService = BaseApplication.getAppInstance().getApiService();

    public RegisterCreditCardJob(Card card, String auctionId, String processor) {
        // Uses the same "credit_card" group name as DeleteCreditCardJob.
        super(AutomationHelpers.createGroupedParams(1000, "credit_card"));
        mCard = card;
        mAuctionId = auctionId;
        mProcessor = processor;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        TokenizedCreditCard card = new TokenizedCreditCard(mProcessor, mCard.getId());
        // The processor name goes in both here and in the constructor above.
        card.setCustomerData(mCard, mProcessor);
        CreditCardResponse response = apiService.registerCreditCard(card, mAuctionId);
        EventBus.getDefault().post(new RegisterCreditCardSuccessEvent(response.response));
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new RegisterCreditCardFailedEvent(throwable));
        // False means a failed card is reported once and not sent again.
        return false;
    }
}
