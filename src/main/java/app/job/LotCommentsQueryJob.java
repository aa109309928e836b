/*
 * Fetches one page of lot comments from the auctions API on the job queue and posts the outcome on
 * the EventBus. On success it sends a response event with the requested ID, the result page and
 * the query info; on failure it sends an error event carrying the throwable.
 */
package app.job;

import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.event.LotCommentsErrorEvent;
import com.fentazo.auctions.event.LotCommentsResponseEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.svc.node.AuctionLotCommentsResponse;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.LogUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;

public final class LotCommentsQueryJob extends BaseJob
{
    /**
     * Transient, so it is left out when the job is serialized; it is looked up from the
     * application in the constructor.
     */
    public transient final AuctionsApiServiceAdapter apiService;
    public final String auctionId;
    public final String pageToken;

    /**
     * Every request starts at index "0"; paging comes only from pageToken.
     */
    public final String startIndex = "0";

    public LotCommentsQueryJob(String auctionId, String pageToken)
    {
        // Uses the same group name as PostLotCommentJob.
        super(AutomationHelpers.createGroupedParams(1000, "query-auction-lots-comments"));

        apiService = BaseApplication.getAppInstance().getApiService();

        this.auctionId = auctionId;
        this.pageToken = pageToken;
    }

    @Override
    public final void onAdded()
    {
    }

    @Override
    public final void onRun() throws IOException
    {
        final AuctionLotCommentsResponse response = apiService.getAuctionLotComments(auctionId, pageToken, startIndex);

        LogUtil.LOGD("b", "Response: " + response);

        // The lot asked about, the page and the query info are passed on; a null response would
        // throw here and be reported by shouldReRunOnThrowable.
        EventBus.getDefault().post(new LotCommentsResponseEvent(auctionId, response.result_page, response.query_info));
    }

    @Override
    public final void onCancel()
    {
    }

    @Override
    public final boolean shouldReRunOnThrowable(Throwable throwable)
    {
        LogUtil.LOGE("b", throwable, "Error querying lot comments.");

        EventBus.getDefault().post(new LotCommentsErrorEvent(throwable));

        // Returning false means a failed fetch is not retried; callers learn of it only through
        // LotCommentsErrorEvent.
        return false;
    }
}
