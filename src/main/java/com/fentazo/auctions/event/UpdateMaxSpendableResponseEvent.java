/*
 * Event carrying a maximum spendable amount, held as a string in a single public final field.
 */
package com.fentazo.auctions.event;

public final class UpdateMaxSpendableResponseEvent {

    public final String maxSpendable;

    public UpdateMaxSpendableResponseEvent(String maxSpendable) {
        this.maxSpendable = maxSpendable;
    }
}
