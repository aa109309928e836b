/*
 * Sends a lot comment to the auctions API from the job queue, choosing the edit or the post
 * endpoint by editMode. It reports the result on the EventBus: LotCommentResponseEvent with the
 * lot ID on success, or LotCommentsErrorEvent when the response is null or the call throws.
 */
package app.job;

import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.event.LotCommentResponseEvent;
import com.fentazo.auctions.event.LotCommentsErrorEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.svc.node.CommentEntry;
import com.fentazo.auctions.svc.node.LotCommentResponse;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.LogUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;

public final class PostLotCommentJob extends BaseJob
{
    /**
     * Transient and fetched from the application at construction, so it is not part of the
     * serialized job state.
     */
    public transient final AuctionsApiServiceAdapter apiService;

    public final String lotId;
    public final String commentId;
    public final String commentAuthor;
    public final String commentText;
    public final String commentSubject;

    public final boolean editMode;

    /**
     * Builds a new comment only: ID, subject and author stay null and editMode is false, so onRun
     * takes the postLotComment branch.
     */
    public PostLotCommentJob(String lotId, String commentText)
    {
        // Shares its group name with LotCommentsQueryJob.
        super(AutomationHelpers.createGroupedParams(1000, "query-auction-lots-comments"));

        apiService = BaseApplication.getAppInstance().getApiService();

        this.lotId = lotId;
        this.commentId = null;
        this.commentText = commentText;
        this.commentSubject = null;
        this.commentAuthor = null;
        this.editMode = false;
    }

    @Override
    public final void onAdded()
    {
    }

    @Override
    public final void onRun() throws IOException
    {
        CommentEntry commentToPost = new CommentEntry(commentText, commentSubject, commentAuthor);
        LotCommentResponse response;

        if (editMode)
        {
            response = apiService.editLotComment(lotId, commentId, commentToPost);
        }
        else
        {
            response = apiService.postLotComment(lotId, commentToPost);
        }

        if (response != null)
        {
            LogUtil.LOGD("c", "Response: " + response);
            response.getComment();
            EventBus.getDefault().post(new LotCommentResponseEvent(lotId));
        }
        else
        {
            // A null response is turned into the same error event used for thrown failures, so
            // listeners handle both alike.
            EventBus.getDefault().post(new LotCommentsErrorEvent(new Throwable("Unknown error when trying to post a comment.")));
        }
    }

    @Override
    public final void onCancel()
    {
    }

    @Override
    public final boolean shouldReRunOnThrowable(Throwable throwable)
    {
        LogUtil.LOGE("c", throwable, "Error posting lot comment.");

        EventBus.getDefault().post(new LotCommentsErrorEvent(throwable));

        // Returning false drops the job after one failed attempt.
        return false;
    }
}
