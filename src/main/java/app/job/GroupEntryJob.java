package app.job;

import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.event.SetQuantityErrorEvent;
import com.fentazo.auctions.event.SetQuantityResponseEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.svc.node.GroupEntry;
import com.fentazo.auctions.util.BaseApplication;

import de.greenrobot.event.EventBus;

/**
 * Joins the lots of a group entry to the user's registration for an auction; the outcome is
 * posted as SetQuantityResponseEvent (the group's quantity) or SetQuantityErrorEvent.
 */
public final class GroupEntryJob extends BaseJob {

    public transient final AuctionsApiServiceAdapter apiService;

    public final String auctionId;
    public final GroupEntry entry;

    public GroupEntryJob(String auctionId, GroupEntry entry) {
        // Group requests run one at a time, in order.
        super(AutomationHelpers.createGroupedParams(1000, "lot-group"));
        apiService = BaseApplication.getAppInstance().getApiService();
        this.auctionId = auctionId;
        this.entry = entry;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        apiService.saveGroupEntry(auctionId, entry);
        EventBus.getDefault().post(new SetQuantityResponseEvent(entry.getQuantity()));
    }

    @Override
    public void onCancel() {
    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new SetQuantityErrorEvent(throwable));
        return false;
    }
}
