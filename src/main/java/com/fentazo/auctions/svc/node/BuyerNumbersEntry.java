/*
 * Adds an int array of buyer numbers to ItemEntry; getNumbers returns the array itself, not a
 * copy.
 */
package com.fentazo.auctions.svc.node;

public class BuyerNumbersEntry extends ItemEntry {
    private int[] numbers;

    public int[] getNumbers() {
        return numbers;
    }
}
