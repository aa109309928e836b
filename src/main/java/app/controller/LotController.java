/*
 * Starts background jobs for lot queries, lot details and watch changes, and keeps in-flight
 * markers so a repeat request is dropped until its job finishes. Each start method records a
 * marker, then queues a job on the JobManager. The job posts a result or error event on the
 * EventBus, and the onEvent methods here remove the marker in either case.
 */
package app.controller;

import com.fentazo.auctions.event.LotDetailsErrorEvent;
import com.fentazo.auctions.event.LotDetailsResponseEvent;
import com.fentazo.auctions.event.LotQueryErrorEvent;
import com.fentazo.auctions.event.LotQueryResponseEvent;
import com.fentazo.auctions.event.WatchItemFailedEvent;
import com.fentazo.auctions.event.WatchItemSuccessEvent;
import com.fentazo.auctions.svc.job.auction.GetAuctionLotsJob;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.util.LogUtil;
import com.path.android.jobqueue.JobManager;

import app.job.LotDetailsJob;
import app.job.WatchItemJob;

import de.greenrobot.event.EventBus;

import java.util.HashSet;

import subscription.Subscription;
import subscriptions.EmptySubscription;

/**
 * This class holds functionality for the auction lot based tasks
 */
public final class LotController
{
    public final JobManager jobManager;

    /**
     * One flag for every item: while any watch or unwatch job runs, both watchItem and unwatchItem
     * return without queuing.
     */
    public boolean watchPending;

    /**
     * Lot IDs with a details job outstanding; entries leave only through the details response or
     * error events.
     */
    public final HashSet detailsLoading;
    public final HashSet queryLoading;

    public LotController(JobManager jobManager)
    {
        this.jobManager = jobManager;
        this.detailsLoading = new HashSet();
        this.queryLoading = new HashSet();

        // Registration lets the event methods below clear the markers; without it each key would
        // stay in its set and later requests for it would be skipped.
        EventBus.getDefault().register(this);
    }

    public final Subscription loadLots(String query, boolean firstPage)
    {
        // A query already loading, or a null query, gets an EmptySubscription and no new job.
        if (queryLoading.contains(query) || query == null)
        {
            return new EmptySubscription();
        }
        else
        {
            final GetAuctionLotsJob job = new GetAuctionLotsJob(query, true);
            // The marker goes in before the job is queued, so a call made right after this one
            // already sees it.
            queryLoading.add(query);
            jobManager.addJobInBackground(job);
            return new LotQuerySubscription(0, this, query, job);
        }
    }

    public final void loadLotDetails(String lotId)
    {
        LogUtil.LOGD("h", "loadLotDetails()");
        // A repeat call for a lot still loading returns at once, so two taps on the same lot queue
        // one LotDetailsJob.
        if (detailsLoading.contains(lotId)) return;

        detailsLoading.add(lotId);
        final LotDetailsJob job = new LotDetailsJob(lotId);
        jobManager.addJobInBackground(job);
    }

    public final void watchItem(int position, AuctionLotSummaryEntry lotSummary)
    {
        if (lotSummary == null) return;
        if (watchPending) return;
        watchPending = true;
        WatchItemJob job = new WatchItemJob(true, lotSummary, position);
        jobManager.addJobInBackground(job);
    }

    public final void unwatchItem(int position, AuctionLotSummaryEntry lotSummary)
    {
        if (lotSummary == null) return;
        if (watchPending) return;
        watchPending = true;
        WatchItemJob job = new WatchItemJob(false, lotSummary, position);
        jobManager.addJobInBackground(job);
    }

    // region onEvent

    public void onEvent(LotDetailsErrorEvent event)
    {
        // Delivered on the posting thread, unlike the main-thread handlers below; the marker is
        // removed on failure too, so the lot can be loaded again.
        LogUtil.LOGD("h", "(%s) ErrorResponse", event.lotId);
        detailsLoading.remove(event.lotId);
    }

    public void onEvent(LotDetailsResponseEvent event)
    {
        LogUtil.LOGD("h", "(%s) DetailsResponse", event.lotId);
        detailsLoading.remove(event.lotId);
    }

    public void onEventMainThread(WatchItemFailedEvent event)
    {
        LogUtil.LOGD("h", "(%s) WatchItemErrorResponse", event.itemId);
        // Failure clears the flag just as success does, so a failed request does not block later
        // watch changes.
        watchPending = false;
    }

    public void onEventMainThread(WatchItemSuccessEvent event)
    {
        LogUtil.LOGD("h", "(%s) WatchItemSuccessResponse", event.itemId);
        watchPending = false;
    }

    public void onEventMainThread(LotQueryErrorEvent event)
    {
        LogUtil.LOGD("h", "(%s) ErrorResponse", event.query);
        queryLoading.remove(event.query);
    }

    public void onEventMainThread(LotQueryResponseEvent event)
    {
        LogUtil.LOGD("h", "(%s) LotsResponse", event.query);
        queryLoading.remove(event.query);
    }

    // endregion
}
