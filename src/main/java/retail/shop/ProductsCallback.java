/*
 * Handles the result of the product query. Errors reported in the response, or a failed call, are
 * posted as a failure message on the default EventBus. Successful data becomes a page, which is
 * stored in the view store reached through the shared state's holder and whose product list is
 * posted as a success message. Which part of the response holds the products is decided from
 * whether the shared query is empty.
 */
package retail.shop;

import android.text.TextUtils;

import com.fentazo.auctions.retail.shop.product_pager.LoadProductsFailedMessage;
import com.fentazo.auctions.retail.shop.product_pager.LoadProductsSuccessfulMessage;
import com.shopify.buy3.GraphCallCanceledError;
import com.shopify.buy3.GraphError;

import de.greenrobot.event.EventBus;

import io.sentry.hints.f_2;

import java.util.List;

import storefront.Collection;
import storefront.CollectionConnection;
import storefront.CollectionEdge;
import storefront.GraphCallback;
import storefront.GraphResponse;
import storefront.ProductConnection;
import storefront.QueryRoot;
import storefront.Shop;

public final class ProductsCallback implements GraphCallback {
  public final RetailShopState state;

  public ProductsCallback(RetailShopState state) {
    this.state = state;
  }

  @Override
  public final void onResponse(GraphResponse response) {
    // A response carrying any error is reported as a failure even if it also contains data, and no
    // page is stored.
    if (!response.errors.isEmpty()) {
      RetailShopState retailShopState = state;
      f_2 errorReporter = retailShopState.errorReporter;
      errorReporter.getClass();
      String destination = f_2.h(response.errors);
      retailShopState.holder.getClass();
      EventBus.getDefault().post(new LoadProductsFailedMessage(destination));
      return;
    }
    StateHolder holder = state.holder;
    f_2 errorReporter = state.errorReporter;
    errorReporter.getClass();
    // A non-empty query means the search form (shop.products). Otherwise the page comes from the
    // first collection edge, which the request limited to one; a shop with no collections gives
    // an empty page.
    List collections = TextUtils.isEmpty(state.query) ? (List) ((CollectionConnection) ((Shop) ((QueryRoot) response.data).get("shop")).get("collections")).get("edges") : null;
    ProductPage page = !TextUtils.isEmpty(state.query)
        ? f_2.j((ProductConnection) ((Shop) ((QueryRoot) response.data).get("shop")).get("products"))
        : f_2.j(collections.isEmpty() ? null : (ProductConnection) ((Collection) ((CollectionEdge) collections.get(0)).get("node")).get("products"));
    // The page is stored before the message is posted, and the product list sent with the message
    // is the page's secondary field.
    holder.holder.currentPage = page;
    EventBus.getDefault().post(new LoadProductsSuccessfulMessage((List) page.secondary));
  }

  @Override
  public final void onFailure(GraphError error) {
    // Cancelled calls are ignored, so cancelling a request that is still in flight posts no
    // failure message.
    if (!(error instanceof GraphCallCanceledError)) {
      RetailShopState retailShopState = state;
      retailShopState.errorReporter.getClass();
      String message = error.toString();
      retailShopState.holder.getClass();
      EventBus.getDefault().post(new LoadProductsFailedMessage(message));
    }
  }
}
