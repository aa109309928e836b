package app.job;

import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.event.GetArtistsErrorEvent;
import com.fentazo.auctions.event.GetArtistsResponseEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.util.BaseApplication;

import de.greenrobot.event.EventBus;

/**
 * Loads a page of artists from an artists URL (the followed ones, or those matching a name).
 */
public final class GetArtistsJob extends BaseJob {

    public transient final AuctionsApiServiceAdapter apiService;

    public final String url;

    public GetArtistsJob(String url) {
        super(AutomationHelpers.createGroupedParams(1000, "get-artists"));
        apiService = BaseApplication.getAppInstance().getApiService();
        this.url = url;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        EventBus.getDefault().post(new GetArtistsResponseEvent(apiService.getArtists(url)));
    }

    @Override
    public void onCancel() {
    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new GetArtistsErrorEvent(throwable));
        return false;
    }
}
