/*
 * Tracks auctions with a running group request and frees them when an answer or failure event
 * arrives. Registering on the default EventBus in the constructor starts event delivery to the
 * onEvent methods immediately.
 */
package app.controller;

import com.fentazo.auctions.event.SetQuantityErrorEvent;
import com.fentazo.auctions.event.SetQuantityResponseEvent;
import com.path.android.jobqueue.JobManager;

import java.util.HashSet;

import de.greenrobot.event.EventBus;

/**
 * The user's lot groups (a spending limit over several lots of an auction). An auction whose
 * group request is still running is in pendingAuctionIds, so a second request is not queued; the
 * request's answer, or its failure, takes the auction out again.
 */
public final class GroupController {

    public final JobManager jobManager;

    /**
     * Both handlers clear the whole set, so any answer or failure frees every pending auction, not
     * just the one answered.
     */
    public final HashSet<String> pendingAuctionIds = new HashSet<>();

    public GroupController(JobManager jobManager) {
        this.jobManager = jobManager;
        EventBus.getDefault().register(this);
    }

    public void onEvent(SetQuantityResponseEvent event) {
        pendingAuctionIds.clear();
    }

    public void onEvent(SetQuantityErrorEvent event) {
        pendingAuctionIds.clear();
    }
}
