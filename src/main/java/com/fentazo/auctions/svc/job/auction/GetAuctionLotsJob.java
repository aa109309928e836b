/*
 * Loads a page of auction lots from a URL, optionally with session credentials, and posts them on
 * EventBus as a LotQueryResponseEvent. For a registered user, each lot first gets its stored bid
 * from the UserController. Cancellation is cooperative: cancel() sets a flag that onRun checks at
 * several points, and a set flag ends the run with a JobCancelledException. shouldReRunOnThrowable
 * treats that exception as a quiet stop and other throwables as query errors, and never retries.
 */
package com.fentazo.auctions.svc.job.auction;

import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.event.LotQueryErrorEvent;
import com.fentazo.auctions.event.LotQueryResponseEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.svc.job.JobCancelledException;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionLotsResponse;
import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.LogUtil;

import de.greenrobot.event.EventBus;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.controller.UserController;

public final class GetAuctionLotsJob extends BaseJob {
    private static final String TAG = GetAuctionLotsJob.class.getSimpleName();

    private static final boolean DEBUG_PERF = false;

    private final String url;
    private final boolean useSession;

    private final transient AuctionsApiServiceAdapter apiService;
    private final transient UserController userController;

    /**
     * AtomicBoolean so that a set made by cancel() on one thread is seen by checkCancelled() on
     * the thread running onRun.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean(false);

    /**
     * Job to retrieve a list of auction lots.
     *
     * @param url        the request url for the lots
     * @param useSession if user credentials should be used.
     */
    public GetAuctionLotsJob(final String url, final boolean useSession) {
        super(AutomationHelpers.createGroupedParams(1000, "query-auction-lots"));
        this.apiService = BaseApplication.getAppInstance().getApiService();
        this.userController = BaseApplication.getAppInstance().getUserController();
        LogUtil.LOGD(TAG, "Created");
        this.url = url;
        this.useSession = useSession;
    }

    @Override
    public final void onAdded() {
        LogUtil.LOGD(TAG, "Added");
    }

    @Override
    public final void onRun() throws Throwable {
        LogUtil.LOGD(TAG, "Running");

        // Checking before the request avoids the network call for a job already cancelled; the
        // check after it drops a result that arrived late.
        checkCancelled();
        AuctionLotsResponse lotsRet = apiService.getAuctionLots(url, useSession);
        checkCancelled();

        Collection<AuctionLotSummaryEntry> lots = lotsRet.result_page;
        // Bids are merged only for registered users; otherwise lots are posted as returned.
        if (AuthController.getInstance().isRegistered()) {
            // merge the bidEntries into the lots
            for (AuctionLotSummaryEntry lot : lots) {
                checkCancelled();
                // The bid is looked up by the pair of auction id and lot id; a null result leaves
                // the lot's bid entry untouched.
                final String auctionId = lot.getAuction().getId();
                final BidEntry be = userController.getBid(auctionId, lot.getId());
                if (be != null) {
                    lot.setBidEntry(be);
                }
            }
        }
        checkCancelled();
        // The request URL goes into the event so receivers can tell which query this page answers.
        EventBus.getDefault().post(new LotQueryResponseEvent(url, (List<AuctionLotSummaryEntry>) lots, lotsRet.query_info));
    }

    @Override
    public final void onCancel() {
        // No-op once run
    }

    /**
     * Logs every check and throws when the flag is set, unwinding onRun into
     * shouldReRunOnThrowable.
     */
    private void checkCancelled() throws JobCancelledException {
        final boolean isCancelled = cancelled.get();
        LogUtil.LOGD(TAG, "Is cancelled: " + isCancelled);
        if (isCancelled) {
            throw new JobCancelledException();
        }
    }

    @Override
    public final boolean shouldReRunOnThrowable(Throwable throwable) {
        // A cancelled job posts no error event, so listeners do not see a deliberate stop as a
        // failure.
        if (throwable instanceof JobCancelledException) {
            LogUtil.LOGD(TAG, throwable, "ReRun: Job cancelled");
        } else {
            LogUtil.LOGD(TAG, throwable, "ReRun: Error querying lots");
            EventBus.getDefault().post(new LotQueryErrorEvent(throwable, url));
        }
        return false;
    }

    /**
     * Takes effect only at the next check in onRun; an in-flight getAuctionLots call finishes
     * first.
     */
    public final void cancel() {
        LogUtil.LOGD(TAG, "Requested cancel job");
        cancelled.set(true);
    }

}
