/*
 * Holds the mutable state of a product listing: search query, paging cursor, sort settings and
 * call handle. The query builders and the response callback share it, and it creates the callback
 * with itself.
 */
package retail.shop;

import androidx.compose.material.t4_2;
import androidx.core.util.h_2;

import io.sentry.hints.f_2;

import java.util.HashSet;

import settings.SortConfig;

import storefront.GraphCall;
import storefront.QueryNode;

public final class RetailShopState {
  public final t4_2 config;
  public final SortConfig client;
  public final f_2 errorReporter;
  /**
   * The callback receives this before the constructor body runs, and it reads the state only when
   * a response arrives.
   */
  public final ProductsCallback callback = new ProductsCallback(this);

  public StateHolder holder;

  public String afterCursor;

  public String query;

  public GraphCall listener;

  public RetailShopState(t4_2 theme, SortConfig sortConfig) {
    this.config = theme;
    this.client = sortConfig;
    this.errorReporter = new f_2();
  }

  /**
   * Writes title and description, then image and variant selections, for each product node.
   */
  public static void writeTitleAndDescription(RetailShopState receiver, QueryNode writer) {
    receiver.getClass();
    writer.startField("title");
    writer.startField("description");
    new HashSet<>();
    writer.images(new h_2(21),
        new h_2(22));
    writer.variants(new h_2(23), new h_2(24));
  }
}
