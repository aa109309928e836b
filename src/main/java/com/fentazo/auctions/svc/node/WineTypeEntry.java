/*
 * Pairs a wine type name with a checked flag, which starts false and changes only through
 * setIsChecked.
 */
package com.fentazo.auctions.svc.node;

public class WineTypeEntry {
    private String name;

    public WineTypeEntry(String string) {
        this.name = string;
    }

    public String getName() { return this.name; }

    public void setName(String string)  {
        this.name = string;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.mIsChecked = isChecked;
    }

    private boolean mIsChecked;
}
