/*
 * Holds the app's single shop state and finishes its setup from the answer to the shop load. The
 * cart, the data module and the presenter are built with the instance, and the presenter shares
 * this cart. Currency stays null and initialized stays false until a LoadShopSuccessfulMessage
 * arrives.
 */
package store;

import androidx.appcompat.app.h_2;
import androidx.compose.material.t4_2;

import com.braintreepayments.api.models.d_2;
import com.fentazo.auctions.retail.shop.InitShopFailedMessage;
import com.fentazo.auctions.retail.shop.InitShopSuccessfulMessage;
import com.fentazo.auctions.retail.shop.load_shop.LoadShopFailedMessage;
import com.fentazo.auctions.retail.shop.load_shop.LoadShopSuccessfulMessage;

import datasource.RetailDataSource;

import de.greenrobot.event.EventBus;

import modules.RetailModule;

/**
 * The shop for the whole app: its storefront client, cart, data and currency. It is initialized
 * once the shop's load answers: it takes the currency from LoadShopSuccessfulMessage and posts
 * InitShopSuccessfulMessage, or passes a LoadShopFailedMessage on as InitShopFailedMessage.
 */
public final class ShopComponent {
    public boolean initialized;
    public t4_2 graphClient;
    public final ShopCart cart = new ShopCart();
    public final RetailModule retailModule = new RetailModule(new RetailDataSource());
    public final h_2 presenter = new h_2(1, cart);
    public d_2 currency;

    public void onEventMainThread(LoadShopSuccessfulMessage message) {
        // Either answer unregisters first, so only the first answer is handled, and the instance
        // must be registered again to see another load.
        EventBus.getDefault().unregister(this);
        currency = new d_2(message.currencyCode);
        // Set after currency, so that listeners told of InitShopSuccessfulMessage find both ready.
        initialized = true;
        EventBus.getDefault().post(new InitShopSuccessfulMessage());
    }

    public void onEventMainThread(LoadShopFailedMessage message) {
        EventBus.getDefault().unregister(this);
        // A failure leaves initialized false and currency unset; only the text is passed on.
        EventBus.getDefault().post(new InitShopFailedMessage(message.text));
    }
}
