package com.fentazo.auctions.util;

/**
 * Allow fragments to update the amount of currently selected lots
 *
 */
public interface SelectedLotCount {
  /**
   * quantity is the current number of selected lots, not a change from the previous count.
   */
  public void setSelectedLotCount(int quantity);
}
