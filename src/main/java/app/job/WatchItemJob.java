/*
 * Sends a watch or unwatch request for one lot summary's watch URL from the job queue. It then
 * posts WatchItemSuccessEvent or WatchItemFailedEvent with the same flag, URL, summary and list
 * position; LotController clears its watchPending flag on either event.
 */
package app.job;

import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.event.WatchItemFailedEvent;
import com.fentazo.auctions.event.WatchItemSuccessEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.util.BaseApplication;

import de.greenrobot.event.EventBus;

import java.io.IOException;

public final class WatchItemJob extends BaseJob
{
    public transient final AuctionsApiServiceAdapter apiService;

    public final boolean watch;
    /**
     * List position of the item, carried unchanged into both events so listeners can find the row.
     */
    public final int position;
    public final AuctionLotSummaryEntry lotSummary;

    public WatchItemJob(boolean watch, AuctionLotSummaryEntry lotSummary, int position)
    {
        // Watch jobs share one group, so watch and unwatch requests run one at a time, in order.
        super(AutomationHelpers.createGroupedParams(1000, "watch-item"));

        apiService = BaseApplication.getAppInstance().getApiService();

        this.watch = watch;
        this.lotSummary = lotSummary;
        this.position = position;
    }

    @Override
    public final void onAdded()
    {
    }

    @Override
    public final void onRun() throws IOException
    {
        // True was passed by LotController.watchItem and false by unwatchItem; both use the same
        // watch URL.
        if (watch)
        {
            apiService.watchItem(lotSummary.getWatchUrl());
        }
        else
        {
            apiService.unwatchItem(lotSummary.getWatchUrl());
        }

        EventBus.getDefault().post(new WatchItemSuccessEvent(watch, lotSummary.getWatchUrl(), lotSummary, position));
    }

    @Override
    public final void onCancel()
    {
        //  Nothing to perform to cancel item watch
    }

    @Override
    public final boolean shouldReRunOnThrowable(Throwable throwable)
    {
        EventBus.getDefault().post(new WatchItemFailedEvent(throwable, watch, lotSummary.getWatchUrl(), lotSummary, position));

        // No retry: one failure ends the job, and the failed event lets the pending flag reset.
        return false;
    }
}
