/*
 * Wraps the view store into which ProductsCallback writes each loaded page.
 */
package retail.shop;

import pager.ViewStore;

public final class StateHolder {
  public final ViewStore holder;

  public StateHolder(ViewStore viewStore) {
    this.holder = viewStore;
  }
}
