package com.fentazo.auctions.svc.job.auction;

import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.svc.node.NotificationBannerEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.LogUtil;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import device.DeviceHost;

import banner.NotificationBannerErrorEvent;

/**
 * Fetches the notification banner. The job requires the network before it runs.
 */
public class NotificationBannerJob extends BaseJob {
    transient AuctionsApiServiceAdapter apiService;
    private static final String TAG = NotificationBannerJob.class.getSimpleName();
    private String mUrl;
    private boolean mUseSession = false;

    public NotificationBannerJob(String url, boolean useSession) {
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
        // Even after an error event, the response event below is still posted, so listeners may
        // receive both.
        if (entry.hasError()) {
            NotificationBannerErrorEvent error = new NotificationBannerErrorEvent(new Throwable(entry.getError().message));
            EventBus.getDefault().post(error);
        }
        // The response goes out on the bus inside a DeviceHost wrapper tagged 3.
        EventBus.getDefault().post(new DeviceHost(3, entry.getResponse()));
    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable e) {
        LogUtil.LOGE(TAG, e, "Error querying lots");
        NotificationBannerErrorEvent error = new NotificationBannerErrorEvent(e);
        EventBus.getDefault().post(error);
        return false;
    }

    @Override
    public void onCancel() {

    }

}
