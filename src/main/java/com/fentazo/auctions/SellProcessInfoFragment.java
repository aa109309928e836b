package com.fentazo.auctions;

/**
 * The sell step before the categories: the next step is the category step when the build has
 * one, the photos otherwise.
 */
public abstract class SellProcessInfoFragment extends SellProcessStepFragment {
}
