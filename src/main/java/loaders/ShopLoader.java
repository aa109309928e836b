/*
 * The constructor joins a query to its result handler but subscribes nothing itself. The caller
 * must connect source to observer before an answer can be posted.
 */
package loaders;

import androidx.compose.material.t4_2;
import androidx.core.util.MultiTaskHandler;

import storefront.GraphCall;

import velreno.ShopResponseHandler;

/**
 * Loads the shop. Kind 1 asks for its settings (the currency its prices are in); the answer is
 * posted as LoadShopSuccessfulMessage or LoadShopFailedMessage once source is subscribed with
 * observer.
 */
public final class ShopLoader {
    public final int kind;
    public final GraphCall source;
    public final ShopResponseHandler observer;

    public ShopLoader(t4_2 client, int kind) {
        this.kind = kind;
        // query{shop{paymentSettings{currencyCode}}}
        this.source = client.queryGraph(new MultiTaskHandler(16));
        // Built last, so when the handler receives this loader, kind and source are already
        // assigned.
        this.observer = new ShopResponseHandler(2, this);
    }
}
