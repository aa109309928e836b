package com.fentazo.auctions;

/**
 * The last sell step: once its input is valid, next submits the consignment.
 */
public abstract class SellProcessReviewFragment extends SellProcessStepFragment {

    /**
     * Whether the input may be sent; an invalid field is marked on screen.
     */
    public abstract boolean isValid();
}
