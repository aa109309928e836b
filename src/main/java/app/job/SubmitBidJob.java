package app.job;

import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.event.BidSubmitErrorEvent;
import com.fentazo.auctions.event.BidSubmitResponseEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.BidRequest;
import com.fentazo.auctions.svc.node.PlacedBidResponse;
import com.fentazo.auctions.util.BaseApplication;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;

/**
 * Places the user's bid on a lot; a bid the server refuses (too low, lot closed, over the
 * spending limit) is posted as BidSubmitErrorEvent with the server's reason.
 */
public final class SubmitBidJob extends BaseJob {

    public transient final AuctionsApiServiceAdapter apiService;

    public final AuctionLotSummaryEntry lot;
    public final String amount;

    public SubmitBidJob(AuctionLotSummaryEntry lot, String amount) {
        // Bids run one at a time, in the order they were placed.
        super(AutomationHelpers.createGroupedParams(1000, "submit-bid"));
        apiService = BaseApplication.getAppInstance().getApiService();
        this.lot = lot;
        this.amount = amount;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        final PlacedBidResponse response = apiService.placeBid(lot.getId(), new BidRequest(lot.getId(), new BigDecimal(amount), null, false, false));
        EventBus.getDefault().post(new BidSubmitResponseEvent(response.getBidEntry()));
    }

    @Override
    public void onCancel() {
    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new BidSubmitErrorEvent(lot.getAuction() != null ? lot.getAuction().getId() : null, throwable));
        return false;
    }
}
