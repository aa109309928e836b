/*
 * Ends a queued lots query when unsubscribed. What is cancelled depends on kind, and owner and job
 * are cast to match it.
 */
package app.controller;

import com.fentazo.auctions.svc.job.auction.GetAuctionLotsJob;

import subscription.Subscription;

/**
 * The subscription handed out for a queued lots query (kind 0): unsubscribing cancels the job and
 * frees the query, so it can be loaded again.
 */
public final class LotQuerySubscription implements Subscription {
    public final int kind;
    public final Object owner;
    public final Object key;
    public final Object job;

    public LotQuerySubscription(int kind, Object owner, Object key, Object job) {
        this.kind = kind;
        this.owner = owner;
        this.key = key;
        this.job = job;
    }

    @Override
    public void unsubscribe() {
        // Only kind 0 does anything. The job is cancelled first, and then the key is removed so
        // the same query can be queued again.
        if (kind == 0) {
            ((GetAuctionLotsJob) job).cancel();
            ((LotController) owner).queryLoading.remove(key);
        }
    }
}
