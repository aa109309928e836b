/*
 * Turns Storefront GraphQL replies into messages on the default EventBus. The kind given at
 * construction picks the reply shape: 0 for a checkoutCreate mutation, 1 for a product node query,
 * and any other value for a shop query. onResponse handles replies and onFailure handles failed
 * requests, and each branch posts one message: either a success built from the reply's fields or a
 * failure carrying an error text.
 */
package velreno;

import androidx.annotation.NonNull;

import com.fentazo.auctions.retail.entities.RetailProductDetails;
import com.fentazo.auctions.retail.shop.cart.load_checkout_url.LoadCheckoutFailedMessage;
import com.fentazo.auctions.retail.shop.cart.load_checkout_url.LoadCheckoutSuccessfulMessage;
import com.fentazo.auctions.retail.shop.load_product_details.LoadRetailProductDetailsFailedMessage;
import com.fentazo.auctions.retail.shop.load_product_details.LoadRetailProductDetailsSuccessfulMessage;
import com.fentazo.auctions.retail.shop.load_shop.LoadShopFailedMessage;
import com.fentazo.auctions.retail.shop.load_shop.LoadShopSuccessfulMessage;
import com.shopify.buy3.GraphError;

import de.greenrobot.event.EventBus;

import io.sentry.hints.f_2;

import java.util.ArrayList;
import java.util.List;

import responsemodel.NodeId;

import storefront.CheckoutCreateResult;
import storefront.CheckoutData;
import storefront.CurrencyCodeValue;
import storefront.GraphCallback;
import storefront.GraphResponse;
import storefront.MutationData;
import storefront.PaymentSettingsData;
import storefront.ProductData;
import storefront.ProductImage;
import storefront.ProductImageEdge;
import storefront.ProductImages;
import storefront.ProductVariants;
import storefront.QueryData;
import storefront.ShopData;
import storefront.UserErrorEntry;
import storefront.VariantData;
import storefront.VariantEdge;

public final class ShopResponseHandler implements GraphCallback {
  public final Object target;
  /**
   * Selects the branch in onResponse, onFailure and postFailure, and stays fixed for the life of
   * the handler.
   */
  public final int kind;

  @Override
  public void onResponse(@NonNull GraphResponse value) {
    switch (kind) {
      case 0: { // checkoutCreate mutation

        MutationData data = (MutationData) value.data;

        // Errors of the request itself come without data; refused input comes as userErrors.
        if (!value.errors.isEmpty()) {
          EventBus.getDefault().post(new LoadCheckoutFailedMessage(f_2.h(value.errors)));
          break;
        }
        // This assumes checkoutCreate is present once the top-level error list is empty.
        @NonNull List<UserErrorEntry> userErrors = (List<UserErrorEntry>) ((CheckoutCreateResult)data.get("checkoutCreate")).get("userErrors");

        // Messages are joined with newlines and no trailing separator, so entries "A" and "B" give
        // "A\nB".
        if (! userErrors.isEmpty()) {
          StringBuilder messageBuilder = new StringBuilder();
          boolean first = true;
          for (UserErrorEntry userError : userErrors) {
            if (first) {
              first = false;
            } else {
              messageBuilder.append("\n");
            }
            messageBuilder.append(String.format("%s", (String) userError.get("message")));
          }
          @NonNull String checkoutErrorMessage = messageBuilder.toString();
          EventBus.getDefault().post(new LoadCheckoutFailedMessage(checkoutErrorMessage));
        }

        else {
          // On success the checkout id and its webUrl travel together in one message.
          @NonNull String checkoutId = ((NodeId)((CheckoutData)((CheckoutCreateResult)data.get("checkoutCreate")).get("checkout")).get("id")).value;
          @NonNull String webUrl = (String)((CheckoutData)((CheckoutCreateResult)data.get("checkoutCreate")).get("checkout")).get("webUrl");
          EventBus.getDefault().post(new LoadCheckoutSuccessfulMessage(checkoutId, webUrl));
        }

        break;
      }

      case 1: { // product node query
        QueryData data = (QueryData)value.data;

        if (value.errors.isEmpty()) {
          ProductData product = (ProductData) data.get("node");
          List<ProductImageEdge> productImageEdges = (List<ProductImageEdge>) ((ProductImages)product.get("images")).get("edges");
          // Image URLs keep the order of the edges in the reply.
          ArrayList<String> productImageUrls = new ArrayList<>(productImageEdges.size());

          for (final ProductImageEdge spc_edge : productImageEdges) {
            productImageUrls.add((String)((ProductImage)spc_edge.get("node")).get("originalSrc"));
          }

          List<VariantEdge> productVariantEdges = (List<VariantEdge>) ((ProductVariants)product.get("variants")).get("edges");
          // Only the first variant is read, so the reply must contain at least one variant edge.
          // Its id and availability stand for the whole product.
          VariantData productVariant = (VariantData)productVariantEdges.get(0).get("node");
          String productVariantId = ((NodeId)productVariant.get("id")).value;
          boolean productVariantAvailableForSale = (Boolean)productVariant.get("availableForSale");
          String descriptionHtml = (String)product.get("descriptionHtml");

          // The details object is built from f_2.i(product), then given the variant id, image
          // URLs, availability and description read above.
          RetailProductDetails productDetails = RetailProductDetails.from(f_2.i(product));
          productDetails.setVariantId(productVariantId);
          productDetails.setImageUrls(productImageUrls);
          productDetails.setAvailable(productVariantAvailableForSale);
          productDetails.setDescriptionHtml(descriptionHtml);
          EventBus.getDefault().post(new LoadRetailProductDetailsSuccessfulMessage(productDetails));
        }

        else {
          postFailure(f_2.h(value.errors));
        }
        break;
      }

      default: { // shop query
        QueryData data = (QueryData)value.data;

        if (value.errors.isEmpty()) {
          // Only the currency code from the shop's payment settings is passed on, in its toString
          // form.
          String currencyCode = ((CurrencyCodeValue)((PaymentSettingsData)((ShopData) data.get("shop")).get("paymentSettings")).get("currencyCode")).toString();
          EventBus.getDefault().post(new LoadShopSuccessfulMessage(currencyCode));
        }

        else {
          postFailure(f_2.h(value.errors));
        }
        break;
      }
    }
  }

  /**
   * The error's toString becomes the failure text for the message of the handler's kind.
   */
  @Override
  public void onFailure(@NonNull GraphError value) {
    switch (kind) {
      // The checkout kind posts its own failure message here rather than going through
      // postFailure.
      case 0: { // checkoutCreate mutation
        @NonNull String checkoutErrorMessage = value.toString();
        EventBus.getDefault().post(new LoadCheckoutFailedMessage(checkoutErrorMessage));
        break;
      }

      case 1: { // product node query
        postFailure(value.toString());
        break;
      }

      default: { // shop query
        postFailure(value.toString());
        break;
      }
    }
  }

  /**
   * Handles kind 1 and the shop kind only. Kind 0 would fall to the default branch and post a shop
   * failure, which is why checkout failures are posted directly instead.
   */
  public void postFailure(String message) {
    switch (kind) {
      case 1: { // product node query
        EventBus.getDefault().post(new LoadRetailProductDetailsFailedMessage(message));
        break;
      }

      default: { // shop query
        EventBus.getDefault().post(new LoadShopFailedMessage(message));
        break;
      }
    }
  }

  public ShopResponseHandler(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }
}
