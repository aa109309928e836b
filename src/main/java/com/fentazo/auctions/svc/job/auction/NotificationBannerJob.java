/*
 * Fetches the notification banner from a URL, with or without the user session, and posts
 * NotificationBannerSuccessEvent with the banner's response. A reported or thrown error posts
 * NotificationBannerErrorEvent instead. Unlike the grouped jobs, its Params are built directly
 * with requireNetwork, so the job queue holds it until a network connection is available.
 */
package com.fentazo.auctions.svc.job.auction;

import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.svc.node.NotificationBannerEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.LogUtil;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import banner.NotificationBannerErrorEvent;
import banner.NotificationBannerSuccessEvent;

public class NotificationBannerJob extends BaseJob {
    transient AuctionsApiServiceAdapter apiService;
    private static final String TAG = NotificationBannerJob.class.getSimpleName();
    private String mUrl;
    private boolean mUseSession = false;

    public NotificationBannerJob(String url, boolean useSession) {
        // Priority 1000 with requireNetwork and no group, so it is not serialized behind other
        // queries.
        super(new Params(1000).requireNetwork());
        apiService = BaseApplication.getAppInstance().getApiService();
        mUrl = url;
        mUseSession = useSession;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable{
        NotificationBannerEntry entry = apiService.getNotificationBanner(mUrl, mUseSession);
        // An error in the response is posted as the error event only; no response event follows.
        if (entry.hasError()) {
            NotificationBannerErrorEvent error = new NotificationBannerErrorEvent(new Throwable(entry.getError().message));
            EventBus.getDefault().post(error);
            return;
        }
        EventBus.getDefault().post(new NotificationBannerSuccessEvent(entry.getResponse()));
    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable e) {
        // Logs the throwable before posting it; returning false stops any retry.
        LogUtil.LOGE(TAG, e, "Error querying lots");
        NotificationBannerErrorEvent error = new NotificationBannerErrorEvent(e);
        EventBus.getDefault().post(error);
        return false;
    }

    @Override
    public void onCancel() {

    }

}
