/*
 * Runs on the job queue to fetch one lot's details and attaches the signed-in user's own bid,
 * taken from UserController. It then posts a response or error event keyed by the requested lot
 * ID, which LotController uses to clear its loading marker.
 */
package app.job;

import com.fentazo.auctions.event.LotDetailsErrorEvent;
import com.fentazo.auctions.event.LotDetailsResponseEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.LogUtil;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import app.controller.UserController;

/**
 * Loads the details of a lot and attaches the user's bid, if any
 */
public final class LotDetailsJob extends BaseJob
{
    public transient final AuctionsApiServiceAdapter apiService;
    public transient final UserController userController;

    public final String auctionLotId;

    public LotDetailsJob(String auctionLotId)
    {
        // Priority 1000, grouped under "load-lot-details", and held by the queue until a network
        // is available.
        super(new Params(1000).groupBy("load-lot-details").requireNetwork());

        apiService = BaseApplication.getAppInstance().getApiService();
        userController = BaseApplication.getAppInstance().getUserController();

        this.auctionLotId = auctionLotId;
    }

    @Override
    public final void onAdded()
    {
        // no-op
    }

    @Override
    public final void onRun() throws IOException
    {
        LogUtil.LOGD("a", "onRun()");

        // A null ID returns without calling the API or posting either event.
        if (auctionLotId == null) return;

        AuctionLotDetailEntry auctionLotDetailEntry = apiService.getAuctionLotDetails(auctionLotId).response;

        // Only for registered users; getBid returns null when there is no registration or bid for
        // this lot, so setBidEntry may receive null.
        if (AuthController.getInstance().isRegistered())
        {
            String auctionId = auctionLotDetailEntry.getAuction().getId();
            String lotId = auctionLotDetailEntry.getId();

            auctionLotDetailEntry.setBidEntry(userController.getBid(auctionId, lotId));
        }

        // The event is keyed by the requested auctionLotId, not by the ID in the response.
        EventBus.getDefault().post(new LotDetailsResponseEvent(auctionLotId, auctionLotDetailEntry));
    }

    @Override
    public final void onCancel()
    {
        // no-op
    }

    @Override
    public final boolean shouldReRunOnThrowable(final Throwable throwable)
    {
        EventBus.getDefault().post(new LotDetailsErrorEvent(throwable, auctionLotId));
        // No retry; the error event carries the lot ID so the controller's marker is still
        // cleared.
        return false;
    }
}
