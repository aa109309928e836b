/*
 * Event describing a cart change: an int action fixed at construction, plus a position and product
 * details that callers set afterwards. equals and hashCode both cover all three values.
 */
package com.fentazo.auctions.retail.shop.cart;

import app.velocity.StringUtils;

import androidx.compose.animation.core.IntEnums;

import com.fentazo.auctions.retail.entities.RetailProductDetails;

public final class CartUpdatedMessage {
    public CartUpdatedMessage(int action) {
        this.action = action;
    }

    public final int action;

    /**
     * Mutable and part of equals and hashCode, so set it before the message is compared or hashed.
     */
    public int position;

    public RetailProductDetails retailProductDetails;

    @Override
    public String toString() {
        return "CartUpdatedMessage{" +
                "action=" + StringUtils.changeTypeName(action) +
                ", position=" + position +
                ", retailProductDetails=" + retailProductDetails +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        CartUpdatedMessage other = (CartUpdatedMessage) o;

        if (position != other.position) {
            return false;
        }

        if (action != other.action) {
            return false;
        }
        return retailProductDetails != null
                ? retailProductDetails.equals(other.retailProductDetails)
                : other.retailProductDetails == null;
    }

    @Override
    public int hashCode() {
        // Starts from IntEnums.ordinal(action) and folds in position and details with the
        // multiplier 31. For example, if that call returns 1, position is 2 and details are null,
        // the result is (31*1+2)*31 = 1023. Position and details are hashed but mutable, so change
        // them only while the message is outside any hash-based collection.
        int result = IntEnums.ordinal(action);
        result = 31 * result + position;
        result = 31 * result + (retailProductDetails != null ? retailProductDetails.hashCode() : 0);
        return result;
    }
}
