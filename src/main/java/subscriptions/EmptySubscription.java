/*
 * Stateless no-op subscription, so unsubscribe can be called any number of times.
 */
package subscriptions;

import subscription.Subscription;

/**
 * A subscription for which no work was started, so unsubscribing has nothing to stop.
 */
public final class EmptySubscription implements Subscription {

    @Override
    public void unsubscribe() {
    }
}
