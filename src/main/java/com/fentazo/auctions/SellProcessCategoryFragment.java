package com.fentazo.auctions;

/**
 * The sell step that picks the item's category; the photos come next.
 */
public abstract class SellProcessCategoryFragment extends SellProcessStepFragment {
}
