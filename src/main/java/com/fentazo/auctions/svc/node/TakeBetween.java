/*
 * Holds a min and max integer pair. With no setters, both stay 0 unless something sets them
 * reflectively.
 */
package com.fentazo.auctions.svc.node;

public class TakeBetween {
  private int min;
  private int max;

  @Override
  public String toString() {
    return "TakeBetween{" +
        "min=" + min +
        ", max=" + max +
        '}';
  }

  public int getMax() {
    return max;
  }

  public int getMin() {
    return min;
  }
}
