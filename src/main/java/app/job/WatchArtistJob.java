package app.job;

import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.event.WatchArtistFailedEvent;
import com.fentazo.auctions.event.WatchArtistSuccessEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.svc.node.ArtistSummaryEntry;
import com.fentazo.auctions.util.BaseApplication;

import de.greenrobot.event.EventBus;

/**
 * Follows or unfollows an artist through the artist's watch URL.
 */
public final class WatchArtistJob extends BaseJob {

    public transient final AuctionsApiServiceAdapter apiService;

    public final boolean watch;
    public final ArtistSummaryEntry artist;

    public WatchArtistJob(boolean watch, ArtistSummaryEntry artist) {
        // Shares the watch group, so follows run in order with the lot watch requests.
        super(AutomationHelpers.createGroupedParams(1000, "watch-item"));
        apiService = BaseApplication.getAppInstance().getApiService();
        this.watch = watch;
        this.artist = artist;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        if (watch) {
            apiService.watchItem(artist.getWatchUrl());
        } else {
            apiService.unwatchItem(artist.getWatchUrl());
        }
        EventBus.getDefault().post(new WatchArtistSuccessEvent(watch, artist.getId()));
    }

    @Override
    public void onCancel() {
    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new WatchArtistFailedEvent(throwable, watch, artist.getId()));
        return false;
    }
}
